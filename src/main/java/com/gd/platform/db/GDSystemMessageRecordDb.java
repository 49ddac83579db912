/*
 * Keeps a read flag for each message id in one SQLite table. save registers an id as NOTREAD the
 * first time it is seen, update overwrites its flag, isRead reports it and query returns every
 * stored pair. Each public method opens the database through the helper and closes it afterwards.
 * queryInner runs only inside such a call, using the database field that open set.
 */
package com.gd.platform.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gd.platform.dto.GDSystemMessageRecord;
import com.gd.sdk.db.GDSQLiteHelper;

import java.util.ArrayList;
import java.util.List;

/**************************************************************************************
 * 描述： 数据库：系统消息记录
 **************************************************************************************/

public class GDSystemMessageRecordDb {
	public static final String TABLE_NAME = "gd_system_message";

	public static String MESSAGE_ID = "id";
	public static String MESSAGE_ISREAD = "isRead";

	/**
	 * Values written to the isRead column: save stores NOTREAD, while update stores whatever flag
	 * it is given.
	 */
	public static int NOTREAD = 0;
	public static int READ = 1;

	private static final int VERSION = 1;
	public static String sql = " CREATE TABLE " + TABLE_NAME + " (" + GDSQLiteHelper.ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + MESSAGE_ID + " integer ," + MESSAGE_ISREAD + " integer );";
	private GDSQLiteHelper dbHelper;
	private SQLiteDatabase database;

	public GDSystemMessageRecordDb(Context context, boolean isCache) {
		String path = "system_message_record.db";
		dbHelper = new GDSQLiteHelper(context, VERSION, path, TABLE_NAME, sql, isCache);
	}

	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public void save(GDSystemMessageRecord m) {
		open();
		// A result of -1 means no row exists, so a message is inserted once and a read one is
		// never reset.
		int isRead = queryInner(m.getId());
		if (isRead == -1) {
			ContentValues values = new ContentValues();
			values.put(MESSAGE_ID, m.getId());
			values.put(MESSAGE_ISREAD, NOTREAD);
			database.insert(TABLE_NAME, null, values);
		}
		close();
	}

	private int queryInner(int id) {
		int isRead = -1;
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from " + TABLE_NAME + " where " + MESSAGE_ID + "=?",
					new String[] { String.valueOf(id) });
			// With several rows for one id, the flag of the last row read is returned.
			while (cursor.moveToNext()) {
				isRead = cursor.getInt(cursor.getColumnIndex(MESSAGE_ISREAD));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// Returns -1 when nothing is found or the query fails.
		return isRead;
	}

	public List<GDSystemMessageRecord> query() {
		open();
		List<GDSystemMessageRecord> list = new ArrayList<GDSystemMessageRecord>();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from " + TABLE_NAME, null);
			while (cursor.moveToNext()) {
				GDSystemMessageRecord record = new GDSystemMessageRecord();
				// The table's own autoincrement key is not read; records carry only the message id
				// and flag.
				record.setId(cursor.getInt(cursor.getColumnIndex(MESSAGE_ID)));
				record.setIsRead(cursor.getInt(cursor.getColumnIndex(MESSAGE_ISREAD)));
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

	public void update(int id, int isRead) {
		open();
		ContentValues values = new ContentValues();
		values.put(MESSAGE_ISREAD, isRead);
		// An id that save never stored matches no row, so nothing is changed and no row is added.
		database.update(TABLE_NAME, values, MESSAGE_ID + "=?", new String[] { String.valueOf(id) });
		close();
	}

	public int isRead(int id) {
		open();
		int isRead = queryInner(id);
		close();
		// Any positive stored value is reported as READ; a message not stored is NOTREAD.
		return isRead > 0 ? READ : NOTREAD;
	}

}
