// Stand-in for Facebook Audience Network (an ad service, not rebuilt): a load never calls back.
package com.facebook.ads;

/** A banner size. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
