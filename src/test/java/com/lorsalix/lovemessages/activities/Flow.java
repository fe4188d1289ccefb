package com.lorsalix.lovemessages.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Walks the app's screens the way a user does. */
final class Flow {

    /**
     * Clears the active network, so every screen set up after this in the same test sees no
     * connection.
     */
    static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Asserts that the screen started the given activity, and sets that activity up. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // This takes the intent off the queue, so a second follow on the same screen checks the
        // next start. With no start, next is null and the line below throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Opens a category from the category list and lets its messages load. */
    static MessagesActivity openCategory(int index) {
        // Runs async tasks inline, so the category's messages are loaded before follow hands back
        // the screen.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.openCategory(index);
        return follow(main, MessagesActivity.class);
    }

    /** Opens a category, then taps the message at the given row. */
    static SingleMessageActivity openMessage(int category, int row) {
        MessagesActivity messages = openCategory(category);
        // Row indexes laid-out children only, so it must be a row the list has already bound.
        messages.recyclerView.getChildAt(row).performClick();
        return follow(messages, SingleMessageActivity.class);
    }
}
