package com.example.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: table FinishDate holds one row for each finished session.
 */
public class DBAdapter {

	private static final String DATABASE_NAME = "yoga.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_FINISH_DATE = "FinishDate";

	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;

	public DBAdapter(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	public DBAdapter open() {
		db = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * @param date day of the finished session, yyyy-MM-dd
	 * @return row id of the new row, or -1 on error
	 */
	public long insertDate(String date) {
		ContentValues values = new ContentValues();
		values.put("date", date);
		return db.insert(TABLE_FINISH_DATE, null, values);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_FINISH_DATE
					+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT NOT NULL)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// version 1 is the only one
		}
	}
}
