// Stand-in for Facebook Audience Network under its shortened names (an ad service, not rebuilt):
// a load never calls back.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** The AdChoices view of a native ad. */
public class b extends View {

    public b(Context context, s nativeAd, boolean expandable) {
        super(context);
    }
}
