/*
 * Ring buffer storage: Long positions map to slots by masking with the array size minus one, so
 * array sizes must be powers of two.
 */
package app.state

import androidx.activity.result.b_2
import kotlinx.coroutines.channels.BufferOverflow

internal class RingBuffer<T> (
    val capacity: Int,
    bufferCapacity: Int,
    onBufferOverflow: BufferOverflow?
) : b_2() {
    var head = 0L

    var tail = 0L

    var buffered = 0

    var buffer: Array<Any?>? = null

    fun startIndex(): Long = minOf(tail, head)

    /**
     * Throws for a non-positive newSize; otherwise it stores a new array in buffer and copies
     * currentSize items from startIndex. For example, with start 6, old size 4 and new size 8, old
     * slots 2,3,0 go to new slots 6,7,0.
     */
    fun resizeBuffer(
        currentSize: Int,
        newSize: Int,
        oldBuffer: Array<Any?>?
    ): Array<Any?>? {
        if (newSize <= 0)
            error("Buffer size overflow")
        val newBuffer = arrayOfNulls<Any?>(newSize).also { buffer = it }
        if (oldBuffer == null) return newBuffer

        // Copy elements from the old buffer into the new one
        var i = 0
        val start = startIndex()
        while (i < currentSize) {
            val baseIndex = (start + i).toInt()
            newBuffer[baseIndex and /* modulo */ (newBuffer.size - 1)] =
                oldBuffer[baseIndex and /* modulo */ (oldBuffer.size - 1)]
            i++
        }

        return newBuffer
    }
}
