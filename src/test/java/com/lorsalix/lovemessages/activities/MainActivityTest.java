/*
 * Robolectric tests of the category list screen. It must lay out nine rows whose title and count
 * texts match MainActivity.titles and main.numbers. A tap on a row must set the selected type and
 * open the messages screen, and a native ad that fails to load must be requested once more.
 */
package com.lorsalix.lovemessages.activities;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorsalix.lovemessages.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The tall screen qualifier gives the RecyclerView room to lay out all nine rows;
     * getChildCount counts only rows that were laid out.
     */
    @Test
    @Config(qualifiers = "h1500dp")
    public void listsTheNineCategoriesAndOpensTheTappedOne() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.data_list);
        assertEquals(9, list.getChildCount());
        for (int i = 0; i < 9; i++) {
            assertEquals(MainActivity.titles[i],
                    ((TextView) list.getChildAt(i).findViewById(R.id.msgType)).getText().toString());
            assertEquals(main.numbers[i],
                    ((TextView) list.getChildAt(i).findViewById(R.id.count)).getText().toString());
        }

        list.getChildAt(4).performClick();

        // The test expects row 4 to select type code "11", and the messages screen to title that
        // type as shown below.
        assertEquals("11", MainActivity.selectedType);
        MessagesActivity messages = Flow.follow(main, MessagesActivity.class);
        assertEquals("I Love You Quotes", messages.titleText.getText().toString());
    }

    @Test
    @Config(shadows = ShadowNativeAd.class)
    public void aNativeAdThatFailsToLoadIsAskedForOnceMore() {
        ShadowNativeAd.assertRetriedOnceInPlace(Robolectric.setupActivity(MainActivity.class));
    }
}
