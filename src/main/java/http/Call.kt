/*
 * Declares a cloneable, cancellable HTTP call that runs its request either synchronously through
 * execute or asynchronously through enqueue with a Callback.
 */
package http

import calls.RealCall
import java.io.IOException

interface Call : Cloneable {
    fun request(): Request?
    @Throws(IOException::class)
    fun execute(): Response?
    fun enqueue(callback: Callback?)
    fun cancel()
    fun isCanceled(): Boolean
    fun timeout(): RealCall.Timeout?

    interface Factory {
        fun newCall(request: Request?): RealCall?
    }
}
