/*
 * Handles full-screen interstitial events for VideoPlayerActivity. Dismissal resumes playback. A
 * failed show clears the shared view model's hasPendingDelete flag. A successful show sets that
 * flag, stores the next allowed interstitial time and logs an analytics event. Because of this,
 * the flag reads true only while a shown ad is in progress.
 */
package app.music.ui

import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.ui.navigation_drawer.videos.VideoPlayerActivity
import com.bridelin.jdmusicplayer.utils.AppApplication
import preferences.PreferenceHelper
import java.util.Locale

class AdFullScreenCallback(private val activity: VideoPlayerActivity) :
    FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        activity.resumePlayback()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        activity.shareViewModel.hasPendingDelete = false
    }

    override fun onAdShowedFullScreenContent() {

        // This will be used for Interstitial Unit:: Setting Initial Time for Interstitial Ads
        val initialInterstitialTime = System.currentTimeMillis()
        AppApplication()
        // The stored time is the show moment plus this interval: shown at 1,000,000 ms with a
        // 60,000 ms interval gives 1,060,000.
        val adInterval: Long = PreferenceHelper.getAdInterval(activity)
        PreferenceHelper.getEditor(activity)
            .putLong("ShowInterstitialTime", (initialInterstitialTime + adInterval))
            .apply()

        activity.shareViewModel.hasPendingDelete = true

        // Any exception while reading the locale or logging is caught and dropped, so the callback
        // still completes when analytics throws.
        try {

            val analytics = activity.firebaseAnalytics
            val adsFlow = Bundle()
            val countryLocale = activity.getSharedPreferences(
                activity.getString(R.string.app_name),
                Context.MODE_PRIVATE
            ).getString(
                "country_locale", null
            )
            adsFlow.putString(
                "AdsFlow",
                "event is "
                        + "onAdDisplayed" + " and country locale is "
                        + (countryLocale ?: "IN") + " and country name is " + Locale.getDefault().displayCountry
            )
            analytics.logEvent("VideoPlayerActivity", adsFlow)
        }catch (e: java.lang.Exception){

        }



    }
}
