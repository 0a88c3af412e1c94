/*
 * Loads interstitials for VideoPlayerActivity. On success the ad is shown at once and given an
 * AdFullScreenCallback for its later events. On failure the shared hasPendingDelete flag is
 * cleared, matching AdFullScreenCallback's handling of a failed show.
 */
package app.music.ui

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.bridelin.jdmusicplayer.ui.navigation_drawer.videos.VideoPlayerActivity

class AdLoadCallback(private val activity: VideoPlayerActivity) :
    InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        activity.shareViewModel.hasPendingDelete = false
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        super.onAdLoaded(ad)
        ad.show(activity)
        ad.fullScreenContentCallback = AdFullScreenCallback(activity)
    }
}
