/*
 * Adapter for app-open ad loads that hands each outcome to the owning AdLoadCoordinator along with
 * the caller's tag.
 */
package app.ads2;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdLoadCoordinator owner;
    public final String adUnitId;
    public final String tag;

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        AdLoadCoordinator coordinator = this.owner;
        String tag = this.tag;
        // The LoadAdError is turned into a description first, so the coordinator receives only
        // that description and the tag.
        coordinator.reportFailure(AdLoadCoordinator.describeError(loadAdError), tag);
    }

    @Override
    public final void onAdLoaded(AppOpenAd appOpenAd) {
        AdLoadCoordinator coordinator = this.owner;
        String tag = this.tag;
        // Success also passes the ad unit id, which failure reports leave out.
        coordinator.onAppOpenAdLoaded(appOpenAd, this.adUnitId, tag);
    }

    public AppOpenLoadCallback(AdLoadCoordinator owner, String adUnitId, String tag) {
        this.owner = owner;
        this.adUnitId = adUnitId;
        this.tag = tag;
    }
}
