// Stand-in for Facebook Audience Network (an ad service, not rebuilt): a load never calls back.
package com.facebook.ads;

/** The ad handed to the listeners. */
public interface Ad {
}
