/*
 * Robolectric tests of DataAdapter's message queries. The helper builds an adapter and runs
 * createDatabase, open, the type query and close in that order, then returns the message texts.
 * The tests check filtering by type code and that a later createDatabase keeps a database that
 * already exists.
 */
package com.lorsalix.lovemessages.database;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataAdapterTest {

    /**
     * A fresh adapter for each call means createDatabase runs each time, which the second test
     * relies on.
     */
    private static List<String> messagesOfType(String type) {
        DataAdapter adapter = new DataAdapter(RuntimeEnvironment.getApplication());
        adapter.createDatabase();
        adapter.open();
        List<String> texts = new ArrayList<String>();
        for (Message message : adapter.getMessagesByType(type)) {
            texts.add(message.getMsg());
        }
        adapter.close();
        return texts;
    }

    @Test
    public void returnsOnlyTheMessagesOfTheAskedType() {
        List<String> love = messagesOfType("1");
        assertEquals(3, love.size());
        assertEquals("Every day with you is my favourite day.", love.get(0));
        assertEquals("I love you more than words can hold.", messagesOfType("11").get(0));
        assertEquals(0, messagesOfType("6").size());
    }

    @Test
    public void aDatabaseAlreadyCopiedIsKept() {
        messagesOfType("1");
        String path = RuntimeEnvironment.getApplication().getDatabasePath("msgsdatabase").getPath();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        // A row added directly to the copied file must survive the next createDatabase, which
        // shows the existing database is reused.
        db.execSQL("INSERT INTO statusmessagestable(msgs, msgtype) VALUES (?, ?)", new Object[]{"Added", "6"});
        db.close();

        assertEquals(1, messagesOfType("6").size());
    }
}
