/*
 * Produces a value of type T on each call to get.
 */
package text.matcher;

public interface Supplier<T> {
    T get();
}
