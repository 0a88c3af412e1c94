/*
 * Follows a shown interstitial's full-screen lifecycle for PlayerActivity. Dismissal resumes
 * playback, and a failure to show clears the shared view model's pending-delete flag. A successful
 * show stores the next allowed interstitial time, sets that flag to true and logs an analytics
 * event.
 */
package app.ads

import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.ui.player.PlayerActivity
import com.bridelin.jdmusicplayer.utils.AppApplication
import preferences.PreferenceHelper
import java.util.Locale

class InterstitialShowCallback(val playerActivity: PlayerActivity) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        playerActivity.resumePlayback()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        playerActivity.getShareViewModel()?.hasPendingDelete = false

    }

    override fun onAdShowedFullScreenContent() {
        with(playerActivity){
            // The stored value is the current time plus the interval from a newly constructed
            // AppApplication. For example, an interval of 60000 stores now + 60000 ms under
            // "ShowInterstitialTime".
            PreferenceHelper.getEditor(this).putLong("ShowInterstitialTime",System.currentTimeMillis()+AppApplication().getInterstitialTime(this@with)).apply()
        }
        // The flag becomes true only here; both failure paths reset it to false.
        playerActivity.getShareViewModel()?.hasPendingDelete = true
        // Logs the ad display together with the stored country locale; failures are ignored
        try {
            val analytics = playerActivity.firebaseAnalytics
            val bundle = Bundle()
            // Reads from private preferences named after the app_name string and falls back to
            // "IN" when no country_locale is stored.
            val countryLocale = playerActivity.getSharedPreferences(
                playerActivity.getString(R.string.app_name),
                Context.MODE_PRIVATE
            ).getString("country_locale", null) ?: "IN"
            bundle.putString(
                "AdsFlow",
                "event is onAdDisplayed and country locale is $countryLocale and country name is ${Locale.getDefault().displayCountry}"
            )
            analytics.logEvent("PlayerActivity", bundle)
        } catch (e: Exception) {
        }

    }
}
