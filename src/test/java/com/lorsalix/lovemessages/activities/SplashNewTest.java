/*
 * Robolectric tests of the splash screen. A first launch shows a lets-go button with terms and
 * privacy links. Tapping it hides them, stores isfirst as false and starts the loader, which opens
 * the category list after three to four seconds. A returning user goes straight to the loader.
 * Online, the links open web pages in a dialog; offline, they only show a toast. A granted
 * permission result goes to the list, and a denied one explains itself and then runs the loader
 * again.
 */
package com.lorsalix.lovemessages.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.lorsalix.lovemessages.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashNewTest {

    /**
     * isfirst is written before the activity is built so onCreate sees a returning user; commit
     * writes it synchronously.
     */
    private static ActivityController<SplashNew> returningUserLaunches() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("isfirst", false).commit();
        return Robolectric.buildActivity(SplashNew.class).setup();
    }

    /**
     * The loader must be visible, nothing may start within 3 s, the list must be started by 4 s,
     * and the loader must then be hidden.
     */
    private static void assertOpensCategoryList(SplashNew splash) {
        assertEquals(View.VISIBLE, splash.findViewById(R.id.avi).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Flow.follow(splash, MainActivity.class);
        assertEquals(View.GONE, splash.findViewById(R.id.avi).getVisibility());
    }

    /**
     * Depth-first search of the view tree for the first WebView; returns null when there is none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void assertLinkOpensPage(SplashNew splash, int link, String title, String page) {
        splash.findViewById(link).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is the support-library AlertDialog, so its title view and button come from
        // the appcompat ids.
        assertTrue(dialog instanceof android.support.v7.app.AlertDialog);
        assertTrue(dialog.isShowing());
        TextView shownTitle = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals(title, shownTitle.getText().toString());
        // The page is checked through the WebView shadow's record of the last URL loaded.
        assertEquals(page, shadowOf(findWebView(dialog.getWindow().getDecorView())).getLastLoadedUrl());
        Button close = ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("Close", close.getText().toString());
        close.performClick();
        // The looper is idled so the dismissal posted by the button runs before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void firstLaunchAsksForLetsGoThenOpensTheCategoryList() {
        SplashNew splash = Robolectric.setupActivity(SplashNew.class);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.letsgo).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.terms_and_conditions).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.privacy).getVisibility());

        splash.findViewById(R.id.letsgo).performClick();

        // Tapping lets-go hides all three first-launch views and stores isfirst as false for later
        // launches.
        assertEquals(View.GONE, splash.findViewById(R.id.letsgo).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.terms_and_conditions).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.privacy).getVisibility());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean("isfirst", true));
        assertOpensCategoryList(splash);
    }

    @Test
    public void laterLaunchGoesStraightToTheLoader() {
        SplashNew splash = returningUserLaunches().get();
        assertEquals(View.GONE, splash.findViewById(R.id.letsgo).getVisibility());
        assertOpensCategoryList(splash);
    }

    @Test
    public void aSplashTurnedOrLeftDuringTheDelayOpensTheListOnlyOnce() {
        ActivityController<SplashNew> turned = returningUserLaunches();
        // Recreating during the delay replaces the activity; the new instance must start the list,
        // and no second intent may be queued after it.
        turned.recreate();
        assertOpensCategoryList(turned.get());
        assertNull(shadowOf(turned.get()).getNextStartedActivity());

        // A splash destroyed during the delay must start nothing, even after the full four
        // seconds.
        SplashNew left = returningUserLaunches().pause().stop().destroy().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void termsAndPrivacyOpenTheirPagesOnline() {
        SplashNew splash = Robolectric.setupActivity(SplashNew.class);
        assertLinkOpensPage(splash, R.id.terms_and_conditions, "Terms and Conditions",
                "http://app-cdn.example/moreapps/terms-and-conditions.html");
        assertLinkOpensPage(splash, R.id.privacy, "Privacy Policy",
                "http://app-cdn.example/moreapps/privacy-policy.html");
    }

    @Test
    public void termsAndPrivacyAskForTheInternetOffline() {
        // Offline, each link shows the connect toast and creates no dialog; the toast is reset for
        // each link so each check reads its own toast.
        Flow.goOffline();
        SplashNew splash = Robolectric.setupActivity(SplashNew.class);
        for (int link : new int[]{R.id.terms_and_conditions, R.id.privacy}) {
            ShadowToast.reset();
            splash.findViewById(link).performClick();
            assertEquals("Please Connect to Internet", ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void grantedPermissionsTakeAReturningUserToTheList() {
        SplashNew splash = returningUserLaunches().get();
        // The screen's permissions list is given the same permission that the result reports.
        splash.permissions.add(Manifest.permission.CAMERA);

        // A granted result must start the list at once, with no looper idling and no dialog.
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});

        Flow.follow(splash, MainActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void deniedPermissionsExplainAndOkRestartsTheSplash() {
        SplashNew splash = returningUserLaunches().get();
        // The loader has already started the list here, and follow consumes that intent so the
        // denial below is checked against an empty queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Flow.follow(splash, MainActivity.class);
        splash.permissions.add(Manifest.permission.CAMERA);

        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sorry, Permissions Denied.", shadowOf(dialog).getTitle().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The neutral button continues; after idling, the loader shows and opens the list on the
        // same schedule as a launch.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpensCategoryList(splash);
    }
}
