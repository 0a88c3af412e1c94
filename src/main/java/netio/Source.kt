/*
 * Declares a byte origin that reads into a Buffer for a given byteCount, returns a Long count, and
 * exposes a Timeout and close.
 */
package netio

import java.io.Closeable
import java.io.IOException

interface Source : Closeable {

    @Throws(IOException::class)
    fun read(sink: Buffer, byteCount: Long): Long

    fun timeout(): Timeout

    @Throws(IOException::class)
    override fun close()
}
