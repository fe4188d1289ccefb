/*
 * Opens each of the six screens in turn, once on the default connected network and once after
 * Flow.goOffline. Each screen must not finish itself during setup.
 */
package com.lorsalix.lovemessages.activities;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static final Class<?>[] SCREENS = {SplashNew.class, MainActivity.class, MessagesActivity.class,
            SingleMessageActivity.class, RateActivity.class, NativeFullScreenNew.class};

    private static void openEach() {
        // AsyncTask work runs inline, so screens that load data finish loading inside
        // setupActivity.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        for (Class<?> screen : SCREENS) {
            Activity activity = Robolectric.setupActivity(screen.asSubclass(Activity.class));
            // The simple class name labels whichever screen fails.
            assertFalse(screen.getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void everyScreenOpensOnline() {
        openEach();
    }

    @Test
    public void everyScreenOpensOffline() {
        Flow.goOffline();
        openEach();
    }
}
