/*
 * Splitting iterator that keeps its MatcherSplitStrategy alongside the trimmer, limit and input
 * the base class copies from the Splitter.
 */
package text.matcher;

public final class SplitIterator extends Splitter.SplittingIterator {
    public final MatcherSplitStrategy splitter;

    public SplitIterator(MatcherSplitStrategy strategy, Splitter splitter, CharSequence charSequence) {
        super(splitter, charSequence);
        this.splitter = strategy;
    }
}
