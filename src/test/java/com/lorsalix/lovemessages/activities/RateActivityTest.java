/*
 * Robolectric tests of the rating screen, reached by pressing back on a single message. Five stars
 * open the app's own store page, a lower nonzero rating shows a thank-you toast and returns to the
 * messages list, zero stars only asks for a rating, and the close button returns to the list. The
 * answer is stored in the default shared preferences under "posi", and after five stars back on a
 * message no longer asks again.
 */
package com.lorsalix.lovemessages.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.RatingBar;

import com.lorsalix.lovemessages.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RateActivityTest {

    /** Opens one message and presses back on it, which asks for a rating. */
    private static RateActivity backOnAMessage(SingleMessageActivity single) {
        single.onBackPressed();
        return Flow.follow(single, RateActivity.class);
    }

    private static void rate(RateActivity rate, int stars) {
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(stars);
        rate.findViewById(R.id.rate_button).performClick();
    }

    /**
     * Reads the stored rating state; the default of 0 is what remains when the screen is closed
     * with back.
     */
    private static int rateStatus(RateActivity rate) {
        return PreferenceManager.getDefaultSharedPreferences(rate).getInt("posi", 0);
    }

    @Test
    public void fiveStarsOpenTheStorePageAndStopTheQuestion() {
        RateActivity rate = backOnAMessage(Flow.openMessage(0, 0));

        rate(rate, 5);

        Intent store = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.lorsalix.lovemessages", store.getDataString());
        assertTrue(rate.isFinishing());
        // After five stars, a fresh message screen no longer asks: back goes to the messages list
        // and finishes the message screen.
        SingleMessageActivity single = Flow.openMessage(0, 0);
        single.onBackPressed();
        Flow.follow(single, MessagesActivity.class);
        assertTrue(single.isFinishing());
    }

    @Test
    public void fiveStarsWithoutAnAppStoreStillStopTheQuestion() {
        RateActivity rate = backOnAMessage(Flow.openMessage(0, 0));
        // With activity checking on, the store intent has no handler, so this test shows the
        // preference is still written when the store cannot open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        rate(rate, 5);

        assertEquals(51, rateStatus(rate));
        assertTrue(rate.isFinishing());
    }

    @Test
    public void fewerStarsThankAndReturnToTheListAndNoStarsAsksForARating() {
        RateActivity rate = backOnAMessage(Flow.openMessage(0, 0));

        // A rating of zero is refused with a toast, and the screen stays open with nothing
        // started.
        rate(rate, 0);
        assertEquals("Please select rating", ShadowToast.getTextOfLatestToast());
        assertFalse(rate.isFinishing());
        assertNull(shadowOf(rate).getNextStartedActivity());

        rate(rate, 4);
        assertEquals("Thank you for your feedback.We will look into this.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rateStatus(rate));
        Flow.follow(rate, MessagesActivity.class);
        assertTrue(rate.isFinishing());
    }

    @Test
    public void closeReturnsToTheListAndBackJustClosesIt() {
        SingleMessageActivity single = Flow.openMessage(0, 0);
        RateActivity rate = backOnAMessage(single);
        // Moving to the rating screen finishes the message screen behind it.
        assertTrue(single.isFinishing());
        rate.findViewById(R.id.close_rate).performClick();
        Flow.follow(rate, MessagesActivity.class);
        assertTrue(rate.isFinishing());

        RateActivity again = backOnAMessage(Flow.openMessage(0, 0));
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(0, rateStatus(again));
    }
}
