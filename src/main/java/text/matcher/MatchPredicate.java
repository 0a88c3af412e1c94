/*
 * Single-method test over values of type T, returning true on a match.
 */
package text.matcher;

public interface MatchPredicate<T> {
    boolean apply(T t);
}
