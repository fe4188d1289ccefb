// Stand-in for Facebook Audience Network (an ad service, not rebuilt): a load never calls back.
package com.facebook.ads;

/** Native ad listener. */
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
