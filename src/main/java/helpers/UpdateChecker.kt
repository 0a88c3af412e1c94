package helpers

import android.content.Context
import appstore.AppStoreClient

/**
 * Asks the app store which version of the app it offers; when that is newer than the installed
 * one, the listener gets the store page to update from.
 */
class UpdateChecker {

    interface Listener {
        fun onUpdateAvailable(version: String?)
    }

    class Builder(private val context: Context) {

        var listener: Listener? = null

        fun check() {
            val offered = AppStoreClient.getOfferedVersion(context)
            val installed = AppStoreClient.getInstalledVersion(context)
            if (isNewer(offered, installed)) {
                listener?.onUpdateAvailable(AppStoreClient.getStoreUrl(context))
            }
        }
    }

    companion object {
        /** Compares dotted version names part by part as numbers ("1.10" is newer than "1.9"). */
        @JvmStatic
        fun isNewer(offered: String?, installed: String?): Boolean {
            if (offered.isNullOrBlank() || installed.isNullOrBlank()) {
                return false
            }
            val offeredParts = offered.trim().split(".")
            val installedParts = installed.trim().split(".")
            for (i in 0 until maxOf(offeredParts.size, installedParts.size)) {
                val a = offeredParts.getOrNull(i)?.filter { it.isDigit() }?.toIntOrNull() ?: 0
                val b = installedParts.getOrNull(i)?.filter { it.isDigit() }?.toIntOrNull() ?: 0
                if (a != b) {
                    return a > b
                }
            }
            return false
        }
    }
}
