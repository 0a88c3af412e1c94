/*
 * Receives the outcome of an enqueued Call, either an IOException or a Response.
 */
package http

import java.io.IOException

interface Callback {
    fun onFailure(call: Call?, e: IOException?)
    @Throws(IOException::class)
    fun onResponse(call: Call?, response: Response?)
}
