// Stand-in for the Mobile Ads ad request: carries nothing, no ad service is reachable here.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code of a request that no ad filled. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
