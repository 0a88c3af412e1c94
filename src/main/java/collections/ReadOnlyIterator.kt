/*
 * Iterates an IndexedCollection by index from zero, rechecking itemCount on every hasNext.
 */
package collections

internal class ReadOnlyIterator(private val items: IndexedCollection<Any?>) : Iterator<Any?> {
    private var index = 0

    override fun hasNext(): Boolean = index < items.itemCount()

    override fun next(): Any? = items.itemAt(index++)
}
