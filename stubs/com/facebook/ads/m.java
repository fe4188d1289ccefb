// Stand-in for Facebook Audience Network under its shortened names (an ad service, not rebuilt):
// a load never calls back.
package com.facebook.ads;

import android.content.Context;

/** Interstitial ad. */
public class m {

    public m(Context context, String placementId) {
    }

    /** Sets the listener. */
    public void a(p listener) {
    }

    /** Loads the ad. */
    public void a() {
    }

    /** Shows the ad. */
    public void d() {
    }
}
