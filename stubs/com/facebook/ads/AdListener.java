// Stand-in for Facebook Audience Network (an ad service, not rebuilt): a load never calls back.
package com.facebook.ads;

/** Banner ad listener; the native and interstitial listeners extend it. */
public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
