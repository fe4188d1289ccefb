// Stand-in for Facebook Audience Network (an ad service, not rebuilt): a load never calls back.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Banner ad view. */
public class AdView extends FrameLayout {

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Empty here, unlike the SDK, which requests a banner.
     */
    public void loadAd() {
    }
}
