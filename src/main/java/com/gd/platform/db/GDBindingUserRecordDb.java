/*
 * Keeps, for each user id, which phone, email and Facebook accounts are bound, with an int type
 * marker per channel, in a local SQLite table. Every public method opens the database, does its
 * work and closes it again, so callers never manage the connection. save first looks the user up
 * through queryInner, which expects that already-open connection, and then inserts a new row or
 * merges the new values into the existing one through updateInner. query reads a single user back
 * and returns null when none is stored.
 */
package com.gd.platform.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gd.platform.dto.GDBindingUserRecord;
import com.gd.sdk.db.GDSQLiteHelper;

/**
 * Column names are public statics, so other code can build queries against the same table.
 */
public class GDBindingUserRecordDb {
    public static final String TABLE_NAME = "gd_user_binding_account";
    public static String USER_BINDING_USER_ID = "gd_user_user_id";
    public static String USER_BINDING_TYPE_PHONE = "gd_user_type_phone";
    public static String USER_BINDING_PHONE_ACCOUNT = "gd_user_phone_account";
    public static String USER_BINDING_TYPE_EMAIL = "gd_user_type_email";
    public static String USER_BINDING_EMAIL_ACCOUNT = "gd_user_email_account";
    public static String USER_BINDING_TYPE_FACEBOOK = "gd_user_type_facebook";
    public static String USER_BINDING_FACEBOOK_ACCOUNT = "gd_user_facebook_account";

    /**
     * The type columns are declared varchar but are read back with getInt, relying on SQLite's
     * loose column typing.
     */
    public static String sql = " CREATE TABLE " + TABLE_NAME + " ("
            + GDSQLiteHelper.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + USER_BINDING_USER_ID + " varchar, "
            + USER_BINDING_TYPE_PHONE + " varchar, "
            + USER_BINDING_PHONE_ACCOUNT + " varchar, "
            + USER_BINDING_TYPE_EMAIL + " varchar, "
            + USER_BINDING_EMAIL_ACCOUNT + " varchar, "
            + USER_BINDING_TYPE_FACEBOOK + " varchar, "
            + USER_BINDING_FACEBOOK_ACCOUNT + " varchar );";
    /**
     * Passed to GDSQLiteHelper together with the file name, table name and create statement; its
     * handling of version changes is not shown here.
     */
    private static final int VERSION = 4;
    private SQLiteDatabase database;
    private GDSQLiteHelper dbHelper;

    public GDBindingUserRecordDb(Context context, boolean isCache) {
        // isCache is forwarded unchanged to the helper.
        dbHelper = new GDSQLiteHelper(context, VERSION, "login_binding_record.db", TABLE_NAME, sql, isCache);
    }

    public void open() {
        // Reassigns the shared handle that every query and write method uses; it must run before
        // any of them touch the database.
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        // Closes through the helper rather than the handle, so the handle must be reopened with
        // open before it is used again.
        dbHelper.close();
    }

    public void save(GDBindingUserRecord user) {
        // Must precede queryInner, which uses the database field without opening it.
        open();
        // A null result covers both "no row" and "lookup threw", and either case leads to an
        // insert.
        GDBindingUserRecord userRecord = queryInner(user.getUserId());
        if (userRecord == null) {
            ContentValues values = new ContentValues();
            values.put(USER_BINDING_USER_ID, user.getUserId());
            values.put(USER_BINDING_TYPE_PHONE, user.getUserTypePhone());
            values.put(USER_BINDING_PHONE_ACCOUNT, user.getUserPhoneName());
            values.put(USER_BINDING_TYPE_EMAIL, user.getUserTypeEmail());
            values.put(USER_BINDING_EMAIL_ACCOUNT, user.getUserEmailName());
            values.put(USER_BINDING_TYPE_FACEBOOK, user.getUserTypeFacebook());
            values.put(USER_BINDING_FACEBOOK_ACCOUNT, user.getUserFacebookName());
            database.insert(TABLE_NAME, null, values);
        } else {
            // userRecord is non-null on this path, so the merge always has old values to fall back
            // on.
            updateInner(userRecord, user);
        }
        // Closes even after an insert, so the next public call reopens the database.
        close();
    }

    /**
     * If several rows share the id, the loop leaves the last one read; query errors are printed
     * and yield null or a partly filled record.
     */
    private GDBindingUserRecord queryInner(String userId) {
        GDBindingUserRecord user = null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(
                    "select * from " + TABLE_NAME + " where "
                            + USER_BINDING_USER_ID + "=?", new String[]{userId});
            while (cursor.moveToNext()) {
                user = new GDBindingUserRecord();
                user.setUserId(cursor.getString(cursor.getColumnIndex(USER_BINDING_USER_ID)));
                user.setUserTypePhone(cursor.getInt(cursor.getColumnIndex(USER_BINDING_TYPE_PHONE)));
                user.setUserPhoneName(cursor.getString(cursor.getColumnIndex(USER_BINDING_PHONE_ACCOUNT)));
                user.setUserTypeEmail(cursor.getInt(cursor.getColumnIndex(USER_BINDING_TYPE_EMAIL)));
                user.setUserEmailName(cursor.getString(cursor.getColumnIndex(USER_BINDING_EMAIL_ACCOUNT)));
                user.setUserTypeFacebook(cursor.getInt(cursor.getColumnIndex(USER_BINDING_TYPE_FACEBOOK)));
                user.setUserFacebookName(cursor.getString(cursor.getColumnIndex(USER_BINDING_FACEBOOK_ACCOUNT)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return user;
    }

    /**
     * Merges each channel separately: a non-null account name in the new record wins together with
     * its type, otherwise the stored pair is kept. Example: stored phone "p1" type 1 and email
     * null; incoming phone null, email "e1" type 2 gives a row with phone "p1" type 1 and email
     * "e1" type 2.
     */
    private void updateInner(GDBindingUserRecord oldUser, GDBindingUserRecord user) {
        ContentValues values = new ContentValues();
        GDBindingUserRecord u = new GDBindingUserRecord();
        if (user.getUserPhoneName() != null) {
            u.setUserTypePhone(user.getUserTypePhone());
            u.setUserPhoneName(user.getUserPhoneName());
        } else if (oldUser != null) {
            u.setUserTypePhone(oldUser.getUserTypePhone());
            u.setUserPhoneName(oldUser.getUserPhoneName());
        }
        if (user.getUserEmailName() != null) {
            u.setUserTypeEmail(user.getUserTypeEmail());
            u.setUserEmailName(user.getUserEmailName());
        } else if (oldUser != null) {
            u.setUserTypeEmail(oldUser.getUserTypeEmail());
            u.setUserEmailName(oldUser.getUserEmailName());
        }

        if (user.getUserFacebookName() != null) {
            u.setUserTypeFacebook(user.getUserTypeFacebook());
            u.setUserFacebookName(user.getUserFacebookName());
        } else if (oldUser != null) {
            u.setUserTypeFacebook(oldUser.getUserTypeFacebook());
            u.setUserFacebookName(oldUser.getUserFacebookName());
        }

        // Every channel column is rewritten, even ones carried over unchanged from oldUser.
        values.put(USER_BINDING_TYPE_PHONE, u.getUserTypePhone());
        values.put(USER_BINDING_PHONE_ACCOUNT, u.getUserPhoneName());
        values.put(USER_BINDING_TYPE_EMAIL, u.getUserTypeEmail());
        values.put(USER_BINDING_EMAIL_ACCOUNT, u.getUserEmailName());
        values.put(USER_BINDING_TYPE_FACEBOOK, u.getUserTypeFacebook());
        values.put(USER_BINDING_FACEBOOK_ACCOUNT, u.getUserFacebookName());
        // The user id column is not in values; it only selects which rows change, and every row
        // with that id gets the same values.
        database.update(TABLE_NAME, values, USER_BINDING_USER_ID
                + "=?", new String[]{
                user.getUserId()});
    }

    /**
     * Same lookup as queryInner but opens and closes the database itself, so callers must not rely
     * on it staying open.
     */
    public GDBindingUserRecord query(String userId) {
        open();
        GDBindingUserRecord user = null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(
                    "select * from " + TABLE_NAME + " where "
                            + USER_BINDING_USER_ID + "=?", new String[]{userId});
            while (cursor.moveToNext()) {
                user = new GDBindingUserRecord();
                user.setUserId(cursor.getString(cursor.getColumnIndex(USER_BINDING_USER_ID)));
                user.setUserTypePhone(cursor.getInt(cursor.getColumnIndex(USER_BINDING_TYPE_PHONE)));
                user.setUserPhoneName(cursor.getString(cursor.getColumnIndex(USER_BINDING_PHONE_ACCOUNT)));
                user.setUserTypeEmail(cursor.getInt(cursor.getColumnIndex(USER_BINDING_TYPE_EMAIL)));
                user.setUserEmailName(cursor.getString(cursor.getColumnIndex(USER_BINDING_EMAIL_ACCOUNT)));
                user.setUserTypeFacebook(cursor.getInt(cursor.getColumnIndex(USER_BINDING_TYPE_FACEBOOK)));
                user.setUserFacebookName(cursor.getString(cursor.getColumnIndex(USER_BINDING_FACEBOOK_ACCOUNT)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Runs after the finally block, so the database is closed even when the cursor query
        // failed.
        close();
        return user;
    }

    /**
     * Requires an open database: it empties the table, then sets the AUTOINCREMENT counter in
     * sqlite_sequence back to zero so the next insert gets id 1.
     */
    private void clear() {
        String sqlDeleteTable = "DELETE FROM " + TABLE_NAME + ";";
        database.execSQL(sqlDeleteTable);
        String sqlSet = "update sqlite_sequence set seq=0 where name='"
                + TABLE_NAME + "'";
        database.execSQL(sqlSet);
    }

}
