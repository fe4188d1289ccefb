package com.lorsalix.lovemessages.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorsalix.lovemessages.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest {

    @Test
    public void listsTheChosenCategorysMessagesAndOpensOne() {
        MessagesActivity messages = Flow.openCategory(8);

        assertEquals("Love SMS in Hindi", messages.titleText.getText().toString());
        assertFalse(messages.progressDialog.isShowing());
        RecyclerView list = messages.findViewById(R.id.msgs_list);
        assertEquals(3, list.getChildCount());
        assertEquals("तुम मेरी हर सुबह की पहली मुस्कान हो।", ((TextView) list.getChildAt(0)).getText().toString());

        list.getChildAt(1).performClick();

        SingleMessageActivity single = Flow.follow(messages, SingleMessageActivity.class);
        assertEquals("तुम्हारे बिना यह दिल अधूरा है।", ((TextView) single.findViewById(R.id.msgval)).getText().toString());
    }
}
