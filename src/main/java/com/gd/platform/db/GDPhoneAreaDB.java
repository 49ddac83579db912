/*
 * Stores a list of phone area codes in a single-column SQLite table, packing each record's name,
 * value and comments into one comma-joined string. save replaces the whole table with the given
 * list, and query splits each stored string back into a record. Both open the database through the
 * helper first and close it when done. clear runs only between those two calls.
 */
package com.gd.platform.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gd.platform.dto.GDPhoneAreaCodeInfo;
import com.gd.sdk.db.GDSQLiteHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 描述：电话号码所有区号
 */
public class GDPhoneAreaDB {
	public static final String TABLE_NAME = "gd_phone_area";

	public static String PHONE_AREA_CODE = "phone_area_code";
	private static final int VERSION = 1;
	public static String sql = " CREATE TABLE " + TABLE_NAME + " (" + GDSQLiteHelper.ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + PHONE_AREA_CODE + " varchar );";

	private GDSQLiteHelper dbHelper;
	private SQLiteDatabase database;

	public GDPhoneAreaDB(Context context, boolean isCache) {
		String path = "phone_area_code.db";
		dbHelper = new GDSQLiteHelper(context, VERSION, path, TABLE_NAME, sql, isCache);
	}

	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * 保存数据
	 */
	public void save(List<GDPhoneAreaCodeInfo> list) {
		open();
		clear();
		for (GDPhoneAreaCodeInfo record : list) {
			ContentValues values = new ContentValues();
			// Null comments become empty, so a record with name "a", value "b" and no comments is
			// stored as "a,b,".
			values.put(PHONE_AREA_CODE, record.getName() + "," + record.getValue() + "," + (record.getComments() == null ? "" : record.getComments()));
			database.insert(TABLE_NAME, null, values);
		}
		close();
	}

	/**
	 * 查询
	 */
	public List<GDPhoneAreaCodeInfo> query() {
		open();
		List<GDPhoneAreaCodeInfo> list = new ArrayList<GDPhoneAreaCodeInfo>();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from " + TABLE_NAME, null);
			while (cursor.moveToNext()) {
				GDPhoneAreaCodeInfo record = new GDPhoneAreaCodeInfo();
				String token = cursor.getString(cursor.getColumnIndex(PHONE_AREA_CODE));
				// split drops trailing empty strings, so "a,b," gives two parts and comments stays
				// unset; an exception while reading ends the loop, and the records read so far are
				// returned.
				String[] split = token.split(",");
				record.setName(split[0]);
				record.setValue(split[1]);
				if (split.length > 2) {
					record.setComments(split[2]);
				}
				list.add(record);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		close();
		return list;
	}

	/**
	 * 删除
	 */
	private void clear() {
		String sql = "DELETE FROM " + TABLE_NAME + ";";
		database.execSQL(sql);
		// Resetting the AUTOINCREMENT counter makes the ids of the next inserted rows restart at
		// 1.
		sql = "update sqlite_sequence set seq=0 where name='" + TABLE_NAME + "'";
		database.execSQL(sql);
	}
}
