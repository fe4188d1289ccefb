package com.lorsalix.lovemessages.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.ViewGroup;

import com.facebook.ads.c;
import com.facebook.ads.s;
import com.facebook.ads.v;
import com.lorsalix.lovemessages.R;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Keeps the listener that a screen gives its native ad, so a test can fail the load as the ad service would. */
@Implements(s.class)
public class ShadowNativeAd {

    private static v listener;

    @Implementation
    protected void a(v listener) {
        ShadowNativeAd.listener = listener;
    }

    private static void failLoad() {
        listener.a(null, new c());
    }

    /** Fails the screen's native ad twice: only the first failure asks again, in place of its layout. */
    static void assertRetriedOnceInPlace(Activity screen) {
        v first = listener;
        failLoad();
        v retry = listener;
        assertNotSame(first, retry);
        failLoad();
        assertSame(retry, listener);
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.native_fb_container)).getChildCount());
    }
}
