// Stand-in for Facebook Audience Network under its shortened names (an ad service, not rebuilt):
// a load never calls back.
package com.facebook.ads;

/** A banner size. */
public class g {
    public static final g c = new g();
}
