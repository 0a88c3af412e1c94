/*
 * Supplies the socket-specific hooks that AsyncTimeout calls when a deadline passes: building a
 * SocketTimeoutException that carries the optional cause, and closing the wrapped socket.
 */
package netio

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

class SocketTimeout(@JvmField val socket: Socket) : AsyncTimeout() {
    public override fun newTimeoutException(cause: IOException?): IOException {
        val ioe = SocketTimeoutException("timeout")
        if (cause != null) {
            ioe.initCause(cause)
        }
        return ioe
    }

    public override fun closeSocket() {
        try {
            socket.close()
        } catch (e: Exception) {
            IoLogger.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e)
        } catch (e: AssertionError) {
            if (SocketErrors.isIgnorable(e)) {
                IoLogger.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e)
            } else {
                throw e
            }
        }
    }
}
