// Stand-in for Facebook Audience Network under its shortened names (an ad service, not rebuilt):
// a load never calls back.
package com.facebook.ads;

/** Interstitial ad listener. */
public interface p {
    void a(a_2 ad, c error);

    void a(a_2 ad);

    void b(a_2 ad);

    void c(a_2 ad);

    void d(a_2 ad);

    void e(a_2 ad);
}
