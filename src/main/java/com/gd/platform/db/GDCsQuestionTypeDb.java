/*
 * Caches the customer-service question types as name/value string pairs in a local SQLite table.
 * save replaces the whole table with the given list, and query returns every stored pair in table
 * order. Each public method opens the database, works on the shared handle and closes it again, so
 * the database is never left open between calls.
 */
package com.gd.platform.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gd.platform.dto.GDQuestionType;
import com.gd.sdk.db.GDSQLiteHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances hold their own helper and handle; interleaving calls on one instance would close the
 * handle mid-use.
 */
public class GDCsQuestionTypeDb {
    public static final String NAME = "gd_name";
    public static final String VALUE = "gd_value";
    public static final String TABLE_NAME = "gd_cs_request_type";
    /**
     * Column and table names are public statics, so other code can refer to the same columns.
     */
    public static String sql = " CREATE TABLE " + TABLE_NAME + " ("
            + GDSQLiteHelper.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + NAME + " varchar ,"
            + VALUE + " varchar );";
    private static final int VERSION = 1;
    private SQLiteDatabase database;
    private GDSQLiteHelper dbHelper;

    public GDCsQuestionTypeDb(Context context, boolean isCache) {
        // isCache and the database file name are passed through to the helper as they stand.
        dbHelper = new GDSQLiteHelper(context, VERSION, "cs_quesiton_type.db", TABLE_NAME, sql, isCache);
    }

    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Returns an empty list when the table is empty or the query fails before the first row.
     */
    public List<GDQuestionType> query() {
        open();
        List<GDQuestionType> list = new ArrayList<GDQuestionType>();
        // Local sql shadows the static create statement within this method.
        StringBuffer sql = new StringBuffer("");
        sql.append("SELECT * FROM ").append(TABLE_NAME);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql.toString(), null);
            while (cursor.moveToNext()) {
                GDQuestionType questionType = new GDQuestionType();
                questionType.setName(cursor.getString(cursor.getColumnIndex(NAME)));
                questionType.setValue(cursor.getString(cursor.getColumnIndex(VALUE)));
                list.add(questionType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        close();
        return list;
    }

    /**
     * Replace-all: an empty list leaves the table empty, and rows are inserted one by one in list
     * order with no transaction around them.
     */
    public void save(List<GDQuestionType> list) {
        open();
        // Runs on the connection opened above, so old rows are gone before the first insert.
        clear();
        StringBuffer sql = null;
        for (GDQuestionType questionType : list) {
            sql = new StringBuffer("");
            sql.append("INSERT INTO ").append(TABLE_NAME);
            sql.append(" (").append(NAME).append(", ").append(VALUE).append(") ");
            sql.append("VALUES (?, ?)");
            // Bound arguments keep names and values out of the SQL text, so quotes in them need no
            // escaping.
            database.execSQL(sql.toString(), new Object[]{
                    questionType.getName(),
                    questionType.getValue()
            });
        }
        close();
    }

    /**
     * Empties the table and resets its AUTOINCREMENT counter to zero, so the ids of a fresh save
     * start at 1.
     */
    private void clear() {
        String sqlDeleteTable = "DELETE FROM " + TABLE_NAME + ";";
        database.execSQL(sqlDeleteTable);
        String sqlSet = "update sqlite_sequence set seq=0 where name='"
                + TABLE_NAME + "'";
        database.execSQL(sqlSet);
    }

}
