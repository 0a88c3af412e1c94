/*
 * Handles the result of an interstitial ad load for a PlayerActivity. On failure it clears the
 * shared view model's pending-delete flag. On success it shows the ad at once and attaches an
 * InterstitialShowCallback to follow the rest of the ad's lifecycle.
 */
package app.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.bridelin.jdmusicplayer.ui.player.PlayerActivity

class InterstitialLoadCallback(val playerActivity: PlayerActivity) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        // The ?. call skips the reset when getShareViewModel returns null.
        playerActivity.getShareViewModel()?.hasPendingDelete = false

    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        super.onAdLoaded(interstitialAd)
        with(playerActivity){
            interstitialAd.show(playerActivity)
            interstitialAd.fullScreenContentCallback = InterstitialShowCallback(this)
        }

    }

}
