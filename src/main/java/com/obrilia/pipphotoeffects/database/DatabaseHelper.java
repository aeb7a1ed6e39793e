package com.obrilia.pipphotoeffects.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one database: the stored apps (AppsAdTable) and the ad server's config id (SaveConfigId).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "pipphotoeffects.db";
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + AppsAdTable.TABLE_NAME + " (appname TEXT, apppackage TEXT, appurl TEXT, slno TEXT, appicon BLOB)");
		db.execSQL("CREATE TABLE " + SaveConfigId.TABLE_NAME + " (config_id TEXT)");
	}

	/** Inserts one row and closes the database; returns the row id, or -1. */
	long insert(String table, ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			return db.insert(table, null, values);
		} finally {
			db.close();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
