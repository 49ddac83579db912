/*
 * Stores, per user id, the server fields recorded for that user (game code, server code, port,
 * address, status and name) in one SQLite table. save opens the database, looks the user up and
 * either inserts a row or rewrites the existing one, then closes. queryByUid wraps a single lookup
 * the same way. insert, update and query work on whatever database open last set, so callers
 * outside save and queryByUid must call open before them and close after.
 */
package com.gd.platform.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gd.platform.dto.GDUserServer;
import com.gd.sdk.db.GDSQLiteHelper;

public class GDUserServerRecordDb {

	public static final String TABLE_NAME = "gd_server_record";

	public static String USER_ID = "ge_user_id";
	public static String GAME_CODE = "gd_game_code";
	public static String SERVER_CODE = "gd_server_code";
	public static String SERVER_PORT = "gd_server_port";
	public static String SERVER_ADDRESS = "gd_server_address";
	public static String SERVER_STATUS = "gd_server_status";
	public static String SERVER_NAME = "gd_server_name";
	private static final int VERSION = 1;
	public static String sql = " CREATE TABLE " + TABLE_NAME + " (" + GDSQLiteHelper.ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + USER_ID + " varchar ," + GAME_CODE + " varchar ," + SERVER_PORT
			+ " varchar ," + SERVER_CODE + " varchar ," + SERVER_ADDRESS + " varchar ," + SERVER_STATUS + " varchar ,"
			+ SERVER_NAME + " varchar );";
	private String from;

	private GDSQLiteHelper dbHelper;
	private SQLiteDatabase database;

	public GDUserServerRecordDb(Context context, boolean isCache) {
		String path = "user_server_record.db";
		dbHelper = new GDSQLiteHelper(context, VERSION, path, TABLE_NAME, sql, isCache);
		from = isCache ? "cache" : "db";
	}

	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public void save(GDUserServer server) {
		open();
		// A lookup by user id alone decides between insert and update, so a user written only
		// through save keeps at most one row.
		GDUserServer userServer = query(server.getUserid());
		if (userServer == null) {
			insert(server);
		} else {
			update(server);
		}
		close();
	}

	public GDUserServer queryByUid(String uid) {
		open();
		GDUserServer server = query(uid);
		close();
		return server;
	}

	/**
	 * Does not open or close the database; the caller must call open first. Changes every row with
	 * this user id; the user id itself is not rewritten.
	 */
	public void update(GDUserServer server) {
		StringBuffer sql = new StringBuffer();
		sql.append("UPDATE ").append(TABLE_NAME).append(" SET ").append(GAME_CODE).append(" = ?, ").append(SERVER_CODE)
				.append(" = ?, ").append(SERVER_PORT).append(" = ?, ").append(SERVER_ADDRESS).append(" = ?, ")
				.append(SERVER_STATUS).append(" = ?, ").append(SERVER_NAME).append(" = ? ").append(" where ")
				.append(USER_ID).append(" = ?");
		database.execSQL(sql.toString(), new Object[] { server.getGamecode(), server.getServercode(),
				server.getPort(), server.getAddress(), server.getStatus(), server.getServerName(), server.getUserid() });
	}

	/**
	 * Does not open or close the database or check for an existing row; calling it for a user id
	 * already stored adds a second row.
	 */
	public void insert(GDUserServer server) {
		StringBuffer sql = new StringBuffer();
		// The column list here is in a different order from the table definition; the bound values
		// below follow this list, not the table order.
		sql.append("INSERT INTO ").append(TABLE_NAME).append(" ").append("(").append(USER_ID).append(", ")
				.append(GAME_CODE).append(", ").append(SERVER_PORT).append(", ").append(SERVER_CODE).append(", ")
				.append(SERVER_NAME).append(", ").append(SERVER_ADDRESS).append(", ").append(SERVER_STATUS)
				.append(") ").append("VALUES (?, ?, ?, ?, ?, ?, ?)");
		database.execSQL(sql.toString(), new Object[] { server.getUserid(), server.getGamecode(), server.getPort(),
				server.getServercode(), server.getServerName(), server.getAddress(), server.getStatus() });
	}

	/**
	 * Returns null when no row matches; the last row read wins with duplicates.
	 */
	public GDUserServer query(String uid) {
		// Reads through the database field as set by the last open; save and queryByUid open it
		// before calling.
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT * FROM ").append(TABLE_NAME).append(" WHERE ").append(USER_ID).append(" = ?");
		Cursor cursor = null;
		GDUserServer userServer = null;
		try {
			cursor = database.rawQuery(sql.toString(), new String[] { uid });
			while (cursor.moveToNext()) {
				userServer = new GDUserServer();
				userServer.setUserid(cursor.getString(cursor.getColumnIndex(USER_ID)));
				userServer.setGamecode(cursor.getString(cursor.getColumnIndex(GAME_CODE)));
				userServer.setServercode(cursor.getString(cursor.getColumnIndex(SERVER_CODE)));
				userServer.setPort(cursor.getString(cursor.getColumnIndex(SERVER_PORT)));
				userServer.setAddress(cursor.getString(cursor.getColumnIndex(SERVER_ADDRESS)));
				// The status column is declared varchar but is read as an int here.
				userServer.setStatus(cursor.getInt(cursor.getColumnIndex(SERVER_STATUS)));
				userServer.setServerName(cursor.getString(cursor.getColumnIndex(SERVER_NAME)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return userServer;
	}

}
