/*
 * Appends each config id as a new row and reads back the most recently inserted one; earlier rows
 * are kept, never replaced.
 */
package com.obrilia.pipphotoeffects.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDoneException;

/**
 * The config ids of the ad server's app lists, the last one saved being in force.
 */
public class SaveConfigId {
	static final String TABLE_NAME = "config";

	public long insertConfig(String configId, Context context) {
		ContentValues values = new ContentValues();
		values.put("config_id", configId);
		return new DatabaseHelper(context).insert(TABLE_NAME, values);
	}

	public String getConfigId(Context context) {
		SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
		try {
			// The highest rowid is the latest insert; on an empty table stringForQuery throws
			// SQLiteDoneException, turned into null here, which callers treat as no id yet.
			return DatabaseUtils.stringForQuery(db, "SELECT config_id FROM " + TABLE_NAME + " ORDER BY rowid DESC LIMIT 1", null);
		} catch (SQLiteDoneException e) {
			return null;
		} finally {
			db.close();
		}
	}
}
