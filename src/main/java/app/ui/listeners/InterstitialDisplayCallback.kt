/*
 * Reacts to an interstitial ad's full-screen events in MainActivity. On display it pushes the next
 * allowed show time forward by the configured interval, raises the view-model flag and logs the
 * event with a country locale. Dismissal hands control back to playback.
 */
package app.ui.listeners

import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.ui.MainActivity
import com.bridelin.jdmusicplayer.utils.AppApplication
import java.util.Locale
import preferences.PreferenceHelper

/**
 * Resumes playback once the ad is closed. A failed show or failed load clears hasPendingDelete, and
 * only a shown ad sets it.
 */
class InterstitialDisplayCallback(private val activity: MainActivity) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        activity.resumePlayback()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
         MainActivity.shareViewModelOf(activity)?.hasPendingDelete = false
    }

    override fun onAdShowedFullScreenContent() {
        val currentTimeMillis = System.currentTimeMillis()
        AppApplication()
        // The stored value is an absolute timestamp: an interval of 60,000 ms shown at time T
        // stores T + 60,000 under ShowInterstitialTime.
        val showTime = PreferenceHelper.getAdInterval(activity) + currentTimeMillis
        PreferenceHelper.getEditor(activity)
            .putLong("ShowInterstitialTime", showTime)
            .apply()
        MainActivity.shareViewModelOf(activity)?.hasPendingDelete = true
        // Any exception thrown while logging is swallowed, and by then the timestamp and flag are
        // already written.
        try {
            val firebaseAnalytics = activity.firebaseAnalytics
            val TAG = activity.tag
            val bundle = Bundle()
            // The message falls back to "IN" when no country_locale is saved in the app-name
            // preferences file, and appends the device's default country name.
            bundle.putString(
                "AdsFlow",
                ("event is " + "onAdDisplayed" + " and country locale is " + (activity.getSharedPreferences(
                    activity.getString(R.string.app_name),
                    Context.MODE_PRIVATE
                ).getString("country_locale", null) ?: "IN") + " and country name is " + Locale.getDefault().displayCountry)
            )
            firebaseAnalytics.logEvent(TAG, bundle)
        } catch (ignored: Exception) {
        }
    }
}
