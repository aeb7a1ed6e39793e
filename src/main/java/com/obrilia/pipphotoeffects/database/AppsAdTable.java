/*
 * Stores each app as one row, its fields as text and its icon compressed to PNG bytes, and reads
 * the rows back in rowid order, so the list keeps the order of insertion. Every method opens its
 * own DatabaseHelper and closes the database before it returns, so callers need no setup, teardown
 * or order between calls.
 */
package com.obrilia.pipphotoeffects.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obrilia.pipphotoeffects.bean.AppsAdBean;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * The apps of the ad server's list, in the order they came; each icon is kept as a PNG BLOB.
 */
public class AppsAdTable {
	static final String TABLE_NAME = "appsad";

	public int Count(Context context) {
		SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
		try {
			// queryNumEntries returns a long; the cast to int holds up to Integer.MAX_VALUE rows.
			return (int) DatabaseUtils.queryNumEntries(db, TABLE_NAME);
		} finally {
			db.close();
		}
	}

	public ArrayList<AppsAdBean> retreiveAppAddetails(Context context) {
		ArrayList<AppsAdBean> beans = new ArrayList<AppsAdBean>();
		SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME, new String[] { "appname", "apppackage", "appurl", "slno", "appicon" },
				null, null, null, null, "rowid");
		try {
			while (cursor.moveToNext()) {
				// A row stored without an icon has a NULL BLOB and becomes a bean with a null
				// Bitmap instead of a decode of nothing.
				byte[] icon = cursor.getBlob(4);
				beans.add(new AppsAdBean(cursor.getString(0), cursor.getString(1), cursor.getString(2),
						cursor.getString(3), icon == null ? null : BitmapFactory.decodeByteArray(icon, 0, icon.length)));
			}
		} finally {
			cursor.close();
			db.close();
		}
		return beans;
	}

	public long insert(Context context, AppsAdBean bean) {
		ContentValues values = new ContentValues();
		values.put("appname", bean.getAppname());
		values.put("apppackage", bean.getApppackage());
		values.put("appurl", bean.getAppurl());
		values.put("slno", bean.getSlno());
		// With a null icon the column is left out of the values, so the row stores NULL there.
		if (bean.getAppicon() != null) {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument of 100 has no effect.
			bean.getAppicon().compress(Bitmap.CompressFormat.PNG, 100, png);
			values.put("appicon", png.toByteArray());
		}
		return new DatabaseHelper(context).insert(TABLE_NAME, values);
	}

	public int deleteAll(Context context) {
		SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
		try {
			// A null where-clause deletes every row; the number of deleted rows is returned, 0 on
			// an empty table.
			return db.delete(TABLE_NAME, null, null);
		} finally {
			db.close();
		}
	}
}
