/*
 * Robolectric tests of the messages screen, reached through Flow with AsyncTask work run inline so
 * the database load finishes during setup. They check the loaded list, tapping through to one
 * message, and the empty-category text. They also check back, which shows a promotional dialog
 * unless the promoted package is installed, in which case it goes straight to the category list.
 * The dialog's close button and image both lead back to the list, and the image also opens a store
 * page.
 */
package com.lorsalix.lovemessages.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsalix.lovemessages.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest {

    /**
     * Package name the back-press dialog promotes; both the expected store link and the
     * installed-package case use it.
     */
    private static final String PROMOTED_APP = "com.lorsalix.mobilenumberlocator";

    /**
     * Reads which drawable resource an ImageView inside the dialog was created from, through the
     * Robolectric drawable shadow.
     */
    private static int drawableOf(Dialog dialog, int id) {
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsTheChosenCategorysMessagesAndOpensOne() {
        MessagesActivity messages = Flow.openCategory(8);

        // The progress dialog keeps its message, but the inline load has already dismissed it by
        // the time setup returns.
        assertEquals("Please wait...", shadowOf(messages.progressDialog).getMessage().toString());
        assertFalse(messages.progressDialog.isShowing());
        assertEquals("Love SMS in Hindi", messages.titleText.getText().toString());
        RecyclerView list = messages.findViewById(R.id.msgs_list);
        // This category is expected to hold three messages, each row a plain TextView.
        assertEquals(3, list.getChildCount());
        assertEquals("तुम मेरी हर सुबह की पहली मुस्कान हो।", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, messages.emptyText.getVisibility());

        list.getChildAt(1).performClick();

        SingleMessageActivity single = Flow.follow(messages, SingleMessageActivity.class);
        assertEquals("तुम्हारे बिना यह दिल अधूरा है।", ((TextView) single.findViewById(R.id.msgval)).getText().toString());
    }

    @Test
    public void aCategoryWithNoMessagesSaysSo() {
        // Flow is not used here, so this test sets the inline executor and the static selection
        // that MainActivity would normally set by hand.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity.selectedIndex = 0;
        MainActivity.selectedType = "6";
        MessagesActivity messages = Robolectric.setupActivity(MessagesActivity.class);

        assertEquals(0, ((RecyclerView) messages.findViewById(R.id.msgs_list)).getChildCount());
        assertEquals(View.VISIBLE, messages.emptyText.getVisibility());
        assertEquals("No contacts Exists.", messages.emptyText.getText().toString());
    }

    @Test
    public void backShowsThePromoDialogWhoseCloseButtonFadesInAndReturnsToTheList() {
        MessagesActivity messages = Flow.openCategory(0);
        messages.onBackPressed();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(R.style.Theme_Transparent_dialog, ((ContextThemeWrapper) dialog.getContext()).getThemeResId());
        assertEquals(R.drawable.ad_1, drawableOf(dialog, R.id.offline_ad1));
        View close = dialog.findViewById(R.id.offline_ad1_close);
        // The close button changes at two seconds: at 1900 ms it still shows the transparent
        // drawable and has no animation, and 100 ms later it shows the close image and has started
        // an alpha fade.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(R.drawable.transpa, drawableOf(dialog, R.id.offline_ad1_close));
        assertTrue(shadowOf(close).getAnimations().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(R.drawable.close_ad1, drawableOf(dialog, R.id.offline_ad1_close));
        assertTrue(shadowOf(close).getAnimations().get(0) instanceof AlphaAnimation);

        close.performClick();

        assertFalse(dialog.isShowing());
        // Closing must start exactly one activity, the category list; the null check proves no
        // second intent was queued.
        Flow.follow(messages, MainActivity.class);
        assertNull(shadowOf(messages).getNextStartedActivity());
    }

    @Test
    public void thePromoImageReturnsToTheListAndOpensItsStorePage() {
        MessagesActivity messages = Flow.openCategory(0);
        messages.onBackPressed();

        ShadowDialog.getLatestDialog().findViewById(R.id.offline_ad1).performClick();

        Intent store = shadowOf(messages).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + PROMOTED_APP, store.getDataString());
        Flow.follow(messages, MainActivity.class);
    }

    @Test
    public void backGoesStraightToTheListWhenThePromotedAppIsInstalled() {
        // Registering the promoted package with the shadow package manager makes the screen treat
        // it as installed, so back skips the dialog.
        PackageInfo promoted = new PackageInfo();
        promoted.packageName = PROMOTED_APP;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(promoted);
        MessagesActivity messages = Flow.openCategory(0);

        messages.onBackPressed();

        assertFalse(messages.offlineAdDialog.isShowing());
        Flow.follow(messages, MainActivity.class);
    }
}
