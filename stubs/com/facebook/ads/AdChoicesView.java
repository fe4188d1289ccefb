// Stand-in for Facebook Audience Network (an ad service, not rebuilt): a load never calls back.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** The AdChoices view of a native ad. */
public class AdChoicesView extends View {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
