/*
 * Robolectric tests of the exit screen, which back on the category list opens. The main button and
 * the back image return to the list and finish the screen. The home button leaves to the launcher
 * and kills the process. Back asks in a dialog: its negative button returns to the list and its
 * positive button leaves. The promotional image shows only while offline.
 */
package com.lorsalix.lovemessages.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.lorsalix.lovemessages.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class NativeFullScreenNewTest {

    /** Presses back on the category list, which opens the exit screen. */
    private static NativeFullScreenNew openFromTheList() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.onBackPressed();
        return Flow.follow(main, NativeFullScreenNew.class);
    }

    /**
     * Leaving means a MAIN intent in the home category carrying only FLAG_ACTIVITY_NEW_TASK, then
     * a kill of the current process, which ShadowProcess records.
     */
    private static void assertLeftToTheLauncher(NativeFullScreenNew exit) {
        Intent home = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void theMainButtonAndTheBackImageReturnToTheList() {
        NativeFullScreenNew exit = openFromTheList();
        exit.findViewById(R.id.button2).performClick();
        Flow.follow(exit, MainActivity.class);
        assertTrue(exit.isFinishing());

        exit = openFromTheList();
        exit.findViewById(R.id.back_button).performClick();
        Flow.follow(exit, MainActivity.class);
        assertTrue(exit.isFinishing());
    }

    @Test
    public void theHomeButtonLeavesToTheLauncher() {
        NativeFullScreenNew exit = openFromTheList();
        exit.findViewById(R.id.button1).performClick();
        assertLeftToTheLauncher(exit);
    }

    @Test
    public void backAsksBeforeLeaving() {
        NativeFullScreenNew exit = openFromTheList();
        exit.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // An AlertDialog button delivers its listener through a main-looper message, so the looper
        // is idled before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Flow.follow(exit, MainActivity.class);
        assertTrue(exit.isFinishing());

        exit = openFromTheList();
        exit.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertLeftToTheLauncher(exit);
    }

    @Test
    @Config(shadows = ShadowNativeAd.class)
    public void aNativeAdThatFailsToLoadIsAskedForOnceMore() {
        ShadowNativeAd.assertRetriedOnceInPlace(openFromTheList());
    }

    @Test
    public void thePromoImageShowsOnlyOfflineAndOpensItsStorePage() {
        // With the default connected network the image is hidden.
        assertEquals(View.GONE, openFromTheList().findViewById(R.id.ourimage).getVisibility());

        // goOffline clears the active network, so NetworkChecker reports offline to the screen
        // opened next.
        Flow.goOffline();
        NativeFullScreenNew exit = openFromTheList();
        View image = exit.findViewById(R.id.ourimage);
        assertEquals(View.VISIBLE, image.getVisibility());
        image.performClick();
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.onex.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker",
                store.getDataString());

        // checkActivities makes startActivity fail when no activity handles the intent. The second
        // tap must then start nothing and must not throw out of performClick.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        image.performClick();
        assertNull(shadowOf(exit).getNextStartedActivity());
    }
}
