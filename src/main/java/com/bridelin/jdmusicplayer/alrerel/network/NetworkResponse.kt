package com.bridelin.jdmusicplayer.alrerel.network

import retrofit2.Response

/**
 * State of one request: Loading, then Success with its data or Error with its exception.
 */
sealed class NetworkResponse<T>(val data: T? = null) {

    class Success<T>(data: T) : NetworkResponse<T>(data)

    class Loading<T>(data: T? = null) : NetworkResponse<T>(data)

    class Error<T>(data: T? = null, exception: Exception? = null) : NetworkResponse<T>(data) {
        val exception: Exception = exception ?: Exception()

        constructor(error: Exception?) : this(null, error)

        /** A reply with an error status or no body. */
        constructor(response: Response<*>) : this(null, Exception("HTTP ${response.code()}"))
    }
}
