package helpers

import android.content.Context

/**
 * Whether the app shows ads at all (banner and interstitials).
 */
object AdConfig {

    @JvmStatic
    fun isAdEnabled(context: Context): Boolean = true
}
