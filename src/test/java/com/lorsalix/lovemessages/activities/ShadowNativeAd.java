package com.lorsalix.lovemessages.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.ViewGroup;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.lorsalix.lovemessages.R;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Keeps the listener that a screen gives its native ad, so a test can fail the load as the ad service would. */
@Implements(NativeAd.class)
public class ShadowNativeAd {

    /**
     * Holds only the listener of the ad set up most recently. Each setAdListener overwrites it.
     */
    private static NativeAdListener listener;

    @Implementation
    protected void setAdListener(NativeAdListener listener) {
        ShadowNativeAd.listener = listener;
    }

    private static void failLoad() {
        // The ad argument is null, so the screen's onError must not rely on it.
        listener.onError(null, new AdError());
    }

    /** Fails the screen's native ad twice: only the first failure asks again, in place of its layout. */
    static void assertRetriedOnceInPlace(Activity screen) {
        NativeAdListener first = listener;
        failLoad();
        NativeAdListener retry = listener;
        // A new listener shows the first failure built a fresh ad. The same one after the second
        // failure shows no further retry.
        assertNotSame(first, retry);
        failLoad();
        assertSame(retry, listener);
        // One child means the retry's layout replaced the old one rather than being added beside
        // it.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.native_fb_container)).getChildCount());
    }
}
