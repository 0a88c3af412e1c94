package app.ui.listeners

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.bridelin.jdmusicplayer.ui.MainActivity

/**
 * The ad is shown as soon as it loads. A load failure clears hasPendingDelete, so nothing waits on
 * an ad that will not appear.
 */
class InterstitialLoadCallback(private val activity: MainActivity) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
         MainActivity.shareViewModelOf(activity)?.hasPendingDelete = false
    }
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        super.onAdLoaded(interstitialAd)
        interstitialAd.show(activity)
        interstitialAd.fullScreenContentCallback = InterstitialDisplayCallback(activity)
    }
}
