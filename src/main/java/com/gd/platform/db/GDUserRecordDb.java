/*
 * Keeps a list of logged-in accounts in one SQLite table, one row per pair of user id and user
 * name, holding a session token, a login type and the value named fbUserID. save inserts a new
 * pair or rewrites the name, login type and token of an existing one. update does the same rewrite
 * alone, delete removes a pair, and the two public query methods read one matching account or all
 * of them. Each public method opens the database through the helper and closes it when done;
 * queryInner and updateInner use the already open database and are called only from save.
 */
package com.gd.platform.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gd.platform.dto.GDUserRecordInfo;
import com.gd.sdk.db.GDSQLiteHelper;

import java.util.ArrayList;
import java.util.List;

/**************************************************************************************
 * 描述： “登录用户”记录
 **************************************************************************************/

public class GDUserRecordDb {
	public static final String TABLE_NAME = "gd_user_account";

	public static String USER_ACCOUNT_ID = "gd_user_id";
	public static String USER_ACCOUNT_NAME = "gd_user_name";
	public static String USER_ACCOUNT_TOKAN = "gd_user_token";
	public static String USER_ACCOUNT_TYPE = "gd_user_login_type";
	public static String USER_FB_USER_ID = "fbUserID";
	private static final int VERSION = 1;
	public static String sql = " CREATE TABLE " + TABLE_NAME + " (" + GDSQLiteHelper.ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + USER_ACCOUNT_ID + " varchar ," + USER_ACCOUNT_NAME
			+ " varchar ," + USER_ACCOUNT_TOKAN + " varchar ," + USER_FB_USER_ID + " varchar ,"
			+ USER_ACCOUNT_TYPE + " integer );";
	private GDSQLiteHelper dbHelper;
	private SQLiteDatabase database;

	public GDUserRecordDb(Context context, boolean isCache) {
		String path = "login_record.db";
		dbHelper = new GDSQLiteHelper(context, VERSION, path, TABLE_NAME, sql, isCache);
	}

	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public void save(GDUserRecordInfo user) {
		open();
		// queryInner serves here only as an existence check, so the fields it fills are not read.
		GDUserRecordInfo account = queryInner(user);
		if (account != null) {
			// An existing row keeps its stored fbUserID, since updateInner does not write that
			// column.
			updateInner(user);
		} else {
			ContentValues values = new ContentValues();
			values.put(USER_ACCOUNT_ID, user.getUserId());
			values.put(USER_ACCOUNT_NAME, user.getUserName());
			values.put(USER_ACCOUNT_TOKAN, user.getUserSessionid());
			values.put(USER_ACCOUNT_TYPE, user.getUserLoginType());
			values.put(USER_FB_USER_ID, user.getFbUserID());
			database.insert(TABLE_NAME, null, values);
		}
		close();
	}

	private void updateInner(GDUserRecordInfo user) {
		ContentValues values = new ContentValues();
		values.put(USER_ACCOUNT_NAME, user.getUserName());
		values.put(USER_ACCOUNT_TYPE, user.getUserLoginType());
		values.put(USER_ACCOUNT_TOKAN, user.getUserSessionid());
		// The user name is both set and matched, so it stays the same; rows of other pairs are
		// untouched.
		database.update(TABLE_NAME, values, USER_ACCOUNT_ID + "=? and " + USER_ACCOUNT_NAME + "=?", new String[] {
				user.getUserId(), user.getUserName() });
	}

	/**
	 * Same rewrite as updateInner, but this method opens and closes the database itself; a pair
	 * not yet stored matches no row and nothing is inserted.
	 */
	public void update(GDUserRecordInfo user) {
		open();
		ContentValues values = new ContentValues();
		values.put(USER_ACCOUNT_NAME, user.getUserName());
		values.put(USER_ACCOUNT_TYPE, user.getUserLoginType());
		values.put(USER_ACCOUNT_TOKAN, user.getUserSessionid());
		database.update(TABLE_NAME, values, USER_ACCOUNT_ID + "=? and " + USER_ACCOUNT_NAME + "=?", new String[] {
				user.getUserId(), user.getUserName() });
		close();
	}

	/**
	 * 返回一条
	 */
	public GDUserRecordInfo query(GDUserRecordInfo u) {
		open();
		GDUserRecordInfo user = null;
		Cursor cursor = null;
		try {
			// Unlike queryInner, this also matches the login type, bound as text by concatenating
			// it with an empty string; for type 2 the argument is "2".
			cursor = database.rawQuery("select * from " + TABLE_NAME + " where " + USER_ACCOUNT_ID + "=? and "
					+ USER_ACCOUNT_NAME + "=? and " + USER_ACCOUNT_TYPE + " =? ", new String[] { u.getUserId(),
					u.getUserName(), "" + u.getUserLoginType() });
			// Returns null when nothing matches; with several matches, the last row read wins.
			while (cursor.moveToNext()) {
				user = new GDUserRecordInfo();
				user.setUserId(cursor.getString(cursor.getColumnIndex(USER_ACCOUNT_ID)));
				user.setUserName(cursor.getString(cursor.getColumnIndex(USER_ACCOUNT_NAME)));
				user.setUserSessionid(cursor.getString(cursor.getColumnIndex(USER_ACCOUNT_TOKAN)));
				user.setUserLoginType(cursor.getInt(cursor.getColumnIndex(USER_ACCOUNT_TYPE)));
				user.setFbUserID(cursor.getString(cursor.getColumnIndex(USER_FB_USER_ID)));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		close();
		return user;
	}

	/**
	 * 返回一条数据
	 */
	private GDUserRecordInfo queryInner(GDUserRecordInfo u) {
		GDUserRecordInfo user = null;
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from " + TABLE_NAME + " where " + USER_ACCOUNT_ID + "=? and "
					+ USER_ACCOUNT_NAME + "=?", new String[] { u.getUserId(), u.getUserName() });
			while (cursor.moveToNext()) {
				// The user id column is not copied into this result.
				user = new GDUserRecordInfo();
				user.setUserName(cursor.getString(cursor.getColumnIndex(USER_ACCOUNT_NAME)));
				user.setUserSessionid(cursor.getString(cursor.getColumnIndex(USER_ACCOUNT_TOKAN)));
				user.setUserLoginType(cursor.getInt(cursor.getColumnIndex(USER_ACCOUNT_TYPE)));
				user.setFbUserID(cursor.getString(cursor.getColumnIndex(USER_FB_USER_ID)));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return user;
	}

	/**
	 * 返回多条
	 */
	public List<GDUserRecordInfo> query() {
		open();
		List<GDUserRecordInfo> list = new ArrayList<GDUserRecordInfo>();
		Cursor cursor = null;
		try {
			// Descending autoincrement id lists the most recently inserted accounts first; an
			// account rewritten through save keeps its old position.
			cursor = database.rawQuery("select * from " + TABLE_NAME + " ORDER BY " + GDSQLiteHelper.ID + " DESC",
					null);
			while (cursor.moveToNext()) {
				GDUserRecordInfo user = new GDUserRecordInfo();
				user.setUserId(cursor.getString(cursor.getColumnIndex(USER_ACCOUNT_ID)));
				user.setUserName(cursor.getString(cursor.getColumnIndex(USER_ACCOUNT_NAME)));
				user.setUserSessionid(cursor.getString(cursor.getColumnIndex(USER_ACCOUNT_TOKAN)));
				user.setUserLoginType(cursor.getInt(cursor.getColumnIndex(USER_ACCOUNT_TYPE)));
				user.setFbUserID(cursor.getString(cursor.getColumnIndex(USER_FB_USER_ID)));
				list.add(user);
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
	 * Returns the number of rows removed, 0 when the pair is not stored.
	 */
	public int delete(String uid, String name) {
		open();
		int num = database.delete(TABLE_NAME, USER_ACCOUNT_ID + "=? and " + USER_ACCOUNT_NAME + "=?", new String[] {
				uid, name });
		close();
		return num;
	}
}
