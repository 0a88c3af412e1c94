/*
 * Split strategy holding one IsCharMatcher for Splitter to hand to SplitIterator.
 */
package text.matcher;

public final class MatcherSplitStrategy implements Splitter.Strategy {
    public final CharMatcher matcher;

    public MatcherSplitStrategy(CharMatcher.IsCharMatcher charMatcher) {
        this.matcher = charMatcher;
    }
}
