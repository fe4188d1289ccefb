/*
 * Robolectric tests of the single-message screen opened from the first category, whose three
 * messages are expected in a fixed order. They check the position and total counters, and paging
 * with previous and next, which stops at both ends with a toast. They also check the native ad
 * retry, copying to the clipboard with a confirming dialog, and sharing through a chooser that
 * also copies the text.
 */
package com.lorsalix.lovemessages.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lorsalix.lovemessages.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SingleMessageActivityTest {

    /**
     * The first and third of the three messages in category 0, used as the two ends of paging.
     */
    private static final String FIRST = "Every day with you is my favourite day.";
    private static final String LAST = "My heart found its home the day it found you.";

    private static String text(SingleMessageActivity single, int id) {
        return ((TextView) single.findViewById(id)).getText().toString();
    }

    private static void assertShows(SingleMessageActivity single, String message, String number) {
        assertEquals(message, text(single, R.id.msgval));
        assertEquals(number, text(single, R.id.msgcount));
        // The total stays 3 whichever message is shown, because all three belong to one category.
        assertEquals("3", text(single, R.id.totalcount));
    }

    /**
     * Reads the text of the first item of the primary clip, which both copy and share set.
     */
    private static String clipboard(SingleMessageActivity single) {
        ClipboardManager clipboard = (ClipboardManager) single.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void showsTheMessageAndMovesThroughTheListUpToEitherEnd() {
        SingleMessageActivity single = Flow.openMessage(0, 0);
        assertShows(single, FIRST, "1");
        assertEquals("Love Messages", text(single, R.id.title_name));

        // Previous on message 1 keeps it in place and shows the toast instead of moving before the
        // start.
        single.findViewById(R.id.previous).performClick();
        assertShows(single, FIRST, "1");
        assertEquals("No Messages found.", ShadowToast.getTextOfLatestToast());
        // The toast is reset so the next check proves that moving within the list shows no toast.
        ShadowToast.reset();

        single.findViewById(R.id.next).performClick();
        single.findViewById(R.id.next).performClick();
        assertShows(single, LAST, "3");
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        single.findViewById(R.id.next).performClick();
        assertShows(single, LAST, "3");
        assertEquals("No Messages found.", ShadowToast.getTextOfLatestToast());

        // One step back from the end, paging works again and shows position 2 with the middle
        // message.
        single.findViewById(R.id.previous).performClick();
        assertShows(single, "You are the first thought of my morning and the last of my night.", "2");
    }

    @Test
    @Config(shadows = ShadowNativeAd.class)
    public void aNativeAdThatFailsToLoadIsAskedForOnceMore() {
        ShadowNativeAd.assertRetriedOnceInPlace(Flow.openMessage(0, 0));
    }

    @Test
    public void copyPutsTheMessageOnTheClipboard() {
        SingleMessageActivity single = Flow.openMessage(0, 2);

        single.findViewById(R.id.copy).performClick();

        assertEquals(LAST, clipboard(single));
        assertEquals("Message copied", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void shareOffersThePlainTextMessageAndCopiesIt() {
        SingleMessageActivity single = Flow.openMessage(0, 1);

        single.findViewById(R.id.send).performClick();

        Intent chooser = shadowOf(single).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent as its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String message = "You are the first thought of my morning and the last of my night.";
        assertEquals(message, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(message, clipboard(single));
    }
}
