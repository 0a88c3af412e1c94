/*
 * Splits a character sequence into an unmodifiable list of strings by draining a SplitIterator
 * built from the held strategy. A new Splitter uses NoneCharMatcher as trimmer and
 * Integer.MAX_VALUE as limit. Each iterator copies these along with its input, starting at offset
 * 0 with omitEmptyStrings off.
 */
package text.matcher;

import com.google.common.base.AbstractIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Splitter {
    public final Strategy strategy;
    public final CharMatcher trimmer;
    public final int limit;

    public Splitter(MatcherSplitStrategy matcherSplitStrategy) {
        CharMatcher omitEmptyStrings = CharMatcher.NoneCharMatcher.INSTANCE;
        this.strategy = matcherSplitStrategy;
        this.trimmer = omitEmptyStrings;
        this.limit = Integer.MAX_VALUE;
    }

    public final List<String> split(CharSequence charSequence) {
        // Forces a NullPointerException on null input before any work. The cast below throws
        // ClassCastException if the strategy is not a MatcherSplitStrategy.
        charSequence.getClass();
        MatcherSplitStrategy matcherSplitStrategy = (MatcherSplitStrategy) this.strategy;
        matcherSplitStrategy.getClass();
        AbstractIterator<String> iterator = new SplitIterator(matcherSplitStrategy, this, charSequence);
        ArrayList arrayList = new ArrayList();
        while (iterator.hasNext()) {
            arrayList.add((String) iterator.next());
        }
        // Callers get a read-only view; adding to it throws UnsupportedOperationException.
        return Collections.unmodifiableList(arrayList);
    }

    public interface Strategy {
    }

    public abstract static class SplittingIterator extends AbstractIterator<String> {
        public final CharMatcher trimmer;
        public final boolean omitEmptyStrings;
        public int limit;
        public final CharSequence toSplit;
        public int offset = 0;

        public SplittingIterator(Splitter splitter, CharSequence charSequence) {
            this.trimmer = splitter.trimmer;
            this.omitEmptyStrings = false;
            this.limit = splitter.limit;
            this.toSplit = charSequence;
        }
    }
}
