// Stand-in for Facebook Audience Network under its shortened names (an ad service, not rebuilt):
// a load never calls back.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/** Native ad. */
public class s {

    public s(Context context, String placementId) {
    }

    /** Sets the listener. */
    public void a(v listener) {
    }

    /** Loads the ad. */
    public void h() {
    }

    /** Unregisters the ad's views. */
    public void x() {
    }

    /** The ad's title. */
    public String n() {
        return "";
    }

    /** The ad's call to action. */
    public String q() {
        return "";
    }

    /** The ad's icon. */
    public void k() {
    }

    /** Registers the ad's views for taps. */
    public void a(View view, MediaView mediaView, ImageView iconView, List<View> clickableViews) {
    }
}
