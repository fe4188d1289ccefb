/*
 * Supplies the app's prebuilt SQLite file "msgsdatabase" from the assets folder, copying it into
 * the app's databases directory the first time createDataBase finds no file there. The constructor
 * computes the path into a static field. openDataBase opens that file directly, and close shuts
 * both that handle and the one SQLiteOpenHelper manages.
 */
package com.lorsalix.lovemessages.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBaseHelper extends SQLiteOpenHelper {

	private static String TAG = "DataBaseHelper";

	private static String DATABASE_NAME = "msgsdatabase";
	/**
	 * Static, so the most recently constructed helper sets it for all instances; it ends with a
	 * slash so the file name can be appended.
	 */
	private static String databasePath = "";

	private final Context context;
	private SQLiteDatabase database;

	public DataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, 1);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
	        databasePath = context.getApplicationInfo().dataDir + "/databases/";
		}
	    else{
	    	databasePath = "/data/data/" + context.getPackageName() + "/databases/";
		}

		this.context = context;
	}

	public void createDataBase() throws IOException {
		boolean mDataBaseExist = checkDataBase();
		// getReadableDatabase creates an empty database, running onCreate, so the databases
		// directory exists; it is closed before the asset overwrites the file.
		if (!mDataBaseExist) {
			this.getReadableDatabase();
			this.close();
			try {
				copyDataBase();
				Log.e(TAG, "createDatabase database created");
			} catch (IOException mIOException) {
				throw new Error("ErrorCopyingDataBase");
			}
		}
	}

	private boolean checkDataBase() {
		File dbFile = new File(databasePath + DATABASE_NAME);
		return dbFile.exists();
	}

	private void copyDataBase() throws IOException {
		InputStream mInput = context.getAssets().open(DATABASE_NAME);
		String outFileName = databasePath + DATABASE_NAME;
		OutputStream mOutput = new FileOutputStream(outFileName);

		byte mBuffer[] = new byte[1024];
		int mLength;
		// Copies in 1024-byte chunks until read returns -1 at the end of the stream.
		while ((mLength = mInput.read(mBuffer)) > 0) {
			mOutput.write(mBuffer, 0, mLength);
		}

		mOutput.flush();
		mOutput.close();
		mInput.close();
	}

	public boolean openDataBase() {
		String mPath = databasePath + DATABASE_NAME;
		database = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
		return database != null;
	}

	@Override
	public synchronized void close() {
		if (database != null)
			database.close();

		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE statusmessagestable(msgs TEXT,msgtype)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS statusmessagestable");
		onCreate(db);

	}
}
