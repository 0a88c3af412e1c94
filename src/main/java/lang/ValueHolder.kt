/*
 * Exposes a value together with whether it has been initialized yet.
 */
package lang

interface ValueHolder<T> {
    fun getValue(): T
    fun isInitialized(): Boolean
}
