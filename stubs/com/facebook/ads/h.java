// Stand-in for Facebook Audience Network under its shortened names (an ad service, not rebuilt):
// a load never calls back.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Banner ad view. */
public class h extends FrameLayout {

    public h(Context context, String placementId, g size) {
        super(context);
    }

    public void setAdListener(d listener) {
    }

    /** Loads the ad. */
    public void a() {
    }
}
