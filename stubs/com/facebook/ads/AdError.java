// Stand-in for Facebook Audience Network (an ad service, not rebuilt): a load never calls back.
package com.facebook.ads;

/** An ad error. */
public class AdError {
}
