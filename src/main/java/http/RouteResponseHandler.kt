/*
 * Contract for handling a Response received over a Route, with one shared
 * DefaultRouteResponseHandler exposed as DEFAULT.
 */
package http

import common.DefaultRouteResponseHandler
import java.io.IOException

interface RouteResponseHandler {
    @Throws(IOException::class)
    fun handle(route: Route, response: Response)

    companion object {
        @JvmField
        val DEFAULT = DefaultRouteResponseHandler()
    }
}
