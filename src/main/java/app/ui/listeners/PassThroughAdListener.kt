/*
 * Ad listener whose five callbacks only forward to AdListener's own implementations, so it behaves
 * like a plain AdListener.
 */
package app.ui.listeners

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class PassThroughAdListener : AdListener() {
    override fun onAdClicked() = super.onAdClicked()
    override fun onAdClosed() = super.onAdClosed()
    override fun onAdFailedToLoad(error: LoadAdError) = super.onAdFailedToLoad(error)
    override fun onAdLoaded() = super.onAdLoaded()
    override fun onAdOpened() = super.onAdOpened()
}
