/*
 * Character matchers in which a subclass supplies matches(char), and indexIn scans a sequence from
 * a start index for the first match, returning -1 if there is none. NoneCharMatcher never matches
 * and IsCharMatcher matches one exact char. PredicateCharMatcher routes the boxed apply of
 * MatchPredicate to matches.
 */
package text.matcher;

import androidx.activity.m_2;

import checks.Preconditions;

public abstract class CharMatcher implements MatchPredicate<Character> {

    public abstract boolean matches(char c);

    /**
     * The start is checked with Preconditions.checkPositionIndex against the length. For example,
     * is('a') over "abca" from 1 skips b and c and returns 3.
     */
    public int indexIn(int i, CharSequence charSequence) {
        int length = charSequence.length();
        Preconditions.checkPositionIndex(i, length);
        while (i < length) {
            if (matches(charSequence.charAt(i))) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public static final class NoneCharMatcher extends DescribedCharMatcher {
        public static final NoneCharMatcher INSTANCE = new NoneCharMatcher();

        @Override
        public final boolean matches(char c) {
            return false;
        }

        @Override
        public final int indexIn(int i, CharSequence charSequence) {
            Preconditions.checkPositionIndex(i, charSequence.length());
            return -1;
        }
    }

    public static final class IsCharMatcher extends PredicateCharMatcher {
        public final char match;

        public IsCharMatcher(char c) {
            this.match = c;
        }

        @Override
        public final boolean matches(char c) {
            return c == this.match;
        }

        @Override
        public final String toString() {
            char c = this.match;
            // Each pass writes the low hex digit into slots 5 down to 2. So 'A' (0x41) becomes a
            // backslash followed by u0041, giving CharMatcher.is('...') with that escape inside.
            char[] cArr = {'\\', 'u', 0, 0, 0, 0};
            for (int i = 0; i < 4; i++) {
                cArr[5 - i] = "0123456789ABCDEF".charAt(c & 15);
                c = (char) (c >> 4);
            }
            String valueOf = String.copyValueOf(cArr);
            StringBuilder sb = new StringBuilder(m_2.b(valueOf, 18));
            sb.append("CharMatcher.is('");
            sb.append(valueOf);
            sb.append("')");
            return sb.toString();
        }
    }

    public abstract static class DescribedCharMatcher extends PredicateCharMatcher {
        public final String description;

        public DescribedCharMatcher() {
            // The description is fixed as CharMatcher.none() for any subclass.
            this.description = "CharMatcher.none()";
        }

        @Override
        public final String toString() {
            return this.description;
        }
    }

    public abstract static class PredicateCharMatcher extends CharMatcher {
        @Override
        @Deprecated
        public final boolean apply(Character obj) {
            // Unboxes the Character, so a null argument throws a NullPointerException before
            // matches runs.
            return matches(((Character) obj).charValue());
        }
    }
}
