/*
 * Wraps DataBaseHelper for reading messages. Callers must call createDatabase, then open, then
 * getMessagesByType, then close, because the query runs on the database that open stores in db.
 */
package com.lorsalix.lovemessages.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DataAdapter {

	private DataBaseHelper dbHelper;

	private SQLiteDatabase db;

	private final Context context;

	public DataAdapter(Context _context) {
		this.context = _context;
		dbHelper = new DataBaseHelper(context);
	}

	/**
	 * Turns a failed copy into an Error, which ordinary Exception handlers do not catch.
	 */
	public DataAdapter createDatabase() {
		try {
			dbHelper.createDataBase();
		} catch (IOException mIOException) {
			Log.e("DataAdapter", mIOException.toString() + "  UnableToCreateDatabase");
			throw new Error("UnableToCreateDatabase");
		}
		return this;
	}

	/**
	 * Opens and closes the file directly, then keeps the helper's readable database for queries.
	 */
	public DataAdapter open() {
		try {
			dbHelper.openDataBase();
			dbHelper.close();
			db = dbHelper.getReadableDatabase();
		} catch (SQLException mSQLException) {
			Log.e("DataAdapter", "open >>" + mSQLException.toString());
			throw mSQLException;
		}
		return this;
	}

	public void close() {
		dbHelper.close();
	}
	
	public List<Message> getMessagesByType(String category) {
		List<Message> messages = new ArrayList<Message>();
		// LIKE without wildcards matches the whole value, ignoring ASCII case, so type "1" matches
		// "1" but not "11".
		String selectQuery = "SELECT msgs FROM statusmessagestable WHERE msgtype LIKE ?";
		Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(category)});
		// An empty result gives an empty list, not null.
		if (c.moveToFirst()) {
			do {
				Message message = new Message();
				message.setMsg(c.getString(0));
				messages.add(message);
			} while (c.moveToNext());
		}
		c.close();

		return messages;
	}

}
