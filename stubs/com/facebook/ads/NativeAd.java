// Stand-in for Facebook Audience Network (an ad service, not rebuilt): a load never calls back.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/** Native ad. */
public class NativeAd {

    /** An image of the ad. */
    public static class Image {
    }

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
    }

    /**
     * Never requests an ad or calls the listener here.
     */
    public void loadAd() {
    }

    /** Unregisters the ad's views. */
    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    /** The ad's icon; there is none without the ad service. */
    public Image getAdIcon() {
        return null;
    }

    /** Registers the ad's views for taps. */
    public void registerViewForInteraction(View view, MediaView mediaView, ImageView iconView,
            List<View> clickableViews) {
    }
}
