package logging

import com.bridelin.jdmusicplayer.utils.AppUtils

/** Logs a failed API call under the caller's tag. */
object ErrorLogger {

    @JvmStatic
    fun logError(error: Throwable, message: CharSequence, utils: AppUtils, tag: String) {
        utils.log(tag, message.toString() + error.message)
    }
}
