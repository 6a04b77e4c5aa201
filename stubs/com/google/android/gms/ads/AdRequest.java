// Stand-in for the Google Mobile Ads SDK's AdRequest (an ad service, not rebuilt here): a request
// carries nothing, for there is no ad network.
package com.google.android.gms.ads;

public class AdRequest {

    /**
     * Only build() exists; the real Builder also takes settings.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
