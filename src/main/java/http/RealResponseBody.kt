/*
 * A ResponseBody whose content type, length and source are fixed at construction and returned
 * unchanged on every call.
 */
package http

import netio.BufferedSource

class RealResponseBody(
    val contentTypeValue: MediaType?,
    val length: Long,
    val source: BufferedSource
) : ResponseBody() {

    override fun contentLength(): Long {
        return length
    }

    override fun contentType(): MediaType? = contentTypeValue

    override fun source(): BufferedSource {
        return source
    }

}
