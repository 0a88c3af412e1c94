package helpers

import android.app.AppOpsManager
import android.content.Context
import android.os.Build
import android.os.Process
import preferences.PreferenceHelper

/**
 * When an interstitial may show, and whether a video may go on in the background.
 */
object AppHelper {

    /**
     * True once the interval after the last shown interstitial ("ShowInterstitialTime", written
     * when an ad shows) has passed. screenName is the screen that asks.
     */
    @JvmStatic
    fun isAdAllowed(context: Context, screenName: String): Boolean {
        val nextShowTime = PreferenceHelper.getPreferences(context).getLong("ShowInterstitialTime", 0L)
        return System.currentTimeMillis() >= nextShowTime
    }

    /** True when the system lets this app play a video in picture-in-picture. */
    @JvmStatic
    fun canPlayInBackground(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false
        }
        val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager? ?: return false
        @Suppress("DEPRECATION")
        val mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(), context.packageName)
        return mode == AppOpsManager.MODE_ALLOWED
    }
}
