/*
 * Maps one value of type F to a value of type T.
 */
package text.matcher;

public interface Transformer<F, T> {
    T apply(F f);
}
