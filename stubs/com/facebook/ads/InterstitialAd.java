// Stand-in for Facebook Audience Network (an ad service, not rebuilt): a load never calls back.
package com.facebook.ads;

import android.content.Context;

/** Interstitial ad. */
public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    /**
     * Requests nothing here, unlike the SDK.
     */
    public void loadAd() {
    }

    /** Shows the ad; none is ever loaded here. */
    public boolean show() {
        return false;
    }
}
