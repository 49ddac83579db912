/*
 * Stores status entries keyed by a string id, whose data is AES-decoded whenever it is read back,
 * in a single SQLite table. Like the other stores, every public method opens the database through
 * GDSQLiteHelper, works on the shared handle and closes it. save checks for an existing id through
 * queryInner, then updates or inserts; the two query methods return one entry by id or every entry
 * with the newest first, and delete removes by id.
 */
package com.gd.platform.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gd.platform.dto.GDCoinStatus;
import com.gd.platform.util.AES;
import com.gd.sdk.db.GDSQLiteHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance owns one helper and one database handle; public methods are not meant to overlap on
 * the same instance, since each closes what the other opened.
 */
public class GDCoinDb {
    public static final String TABLE_NAME = "gd_tabale_status";
    public static String STATUS_ID = "gd_status_id";
    /**
     * Holds the stored form of the status data; read paths run non-null values through AES.decode.
     */
    public static String STATUS_DTAA = "gd_data";

    public static String sql = " CREATE TABLE " + TABLE_NAME + " ("
            + GDSQLiteHelper.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + STATUS_ID + " varchar ,"
            + STATUS_DTAA + " varchar );";
    private static final int VERSION = 1;
    private SQLiteDatabase database;
    private GDSQLiteHelper dbHelper;

    public GDCoinDb(Context context) {
        // The cache flag is fixed to true here, unlike the other stores, which take it from the
        // caller.
        dbHelper = new GDSQLiteHelper(context, VERSION, "gd_status", TABLE_NAME, sql, true);
    }

    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * save expects a status id; that id is both the lookup key and the update filter.
     */
    public void save(GDCoinStatus efunfunCoinStatus) {
        open();
        // Expects the database opened on the line above.
        GDCoinStatus ecoin = queryInner(efunfunCoinStatus.getStatusId());
        if (ecoin != null) {
            updateInner(efunfunCoinStatus);
        } else {
            ContentValues values = new ContentValues();
            values.put(STATUS_ID, efunfunCoinStatus.getStatusId());
            // Data is written as getStatusData returns it, with no encoding step in this class.
            values.put(STATUS_DTAA, efunfunCoinStatus.getStatusData());
            database.insert(TABLE_NAME, null, values);
        }
        close();
    }

    /**
     * Expects an open database. A decode failure is caught here; the row then comes back with its
     * id and no data, so save still updates it.
     */
    private GDCoinStatus queryInner(String statusId) {
        GDCoinStatus efunfunCoinStatus = null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from " + TABLE_NAME + " where " + STATUS_ID + "=?",
                    new String[]{statusId});
            while (cursor.moveToNext()) {
                efunfunCoinStatus = new GDCoinStatus();
                efunfunCoinStatus.setStatusId(cursor.getString(cursor.getColumnIndex(STATUS_ID)));
                String data = cursor.getString(cursor.getColumnIndex(STATUS_DTAA));
                if (data != null) {
                    efunfunCoinStatus.setStatusData(AES.decode(data));
                } else {
                    efunfunCoinStatus.setStatusData(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return efunfunCoinStatus;
    }

    /**
     * Rewrites both columns on every row with this status id, so duplicate ids all end up holding
     * the same data.
     */
    private void updateInner(GDCoinStatus efunfunCoinStatus) {
        ContentValues values = new ContentValues();
        values.put(STATUS_ID, efunfunCoinStatus.getStatusId());
        values.put(STATUS_DTAA, efunfunCoinStatus.getStatusData());
        database.update(TABLE_NAME, values, STATUS_ID + "=?", new String[]{efunfunCoinStatus.getStatusId()});
    }

    /**
     * Returns an empty list, never null, when the table is empty or the query throws before the
     * first row.
     */
    public List<GDCoinStatus> query() {
        open();
        List<GDCoinStatus> list = new ArrayList<GDCoinStatus>();
        GDCoinStatus efunfunCoinStatus = null;
        Cursor cursor = null;
        try {
            // Ordered by the autoincrement id descending, so the most recently inserted rows come
            // first.
            cursor = database.rawQuery("select * from " + TABLE_NAME + " ORDER BY " + GDSQLiteHelper.ID + " DESC", null);
            while (cursor.moveToNext()) {
                efunfunCoinStatus = new GDCoinStatus();
                efunfunCoinStatus.setStatusId(cursor.getString(cursor.getColumnIndex(STATUS_ID)));
                String data = cursor.getString(cursor.getColumnIndex(STATUS_DTAA));
                if (data != null) {
                    efunfunCoinStatus.setStatusData(AES.decode(data));
                } else {
                    efunfunCoinStatus.setStatusData(data);
                }
                // A decode failure on any row jumps to the catch, so the list keeps only the rows
                // read before it and that row is dropped.
                list.add(efunfunCoinStatus);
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
     * Returns null when the order id is missing; a row whose data fails to decode comes back with
     * its id and no data.
     */
    public GDCoinStatus query(String orderId) {
        open();
        GDCoinStatus efunfunCoinStatus = null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from " + TABLE_NAME + " where " + STATUS_ID + "=?",
                    new String[]{orderId});
            // With several rows for one id, the last row read is returned.
            while (cursor.moveToNext()) {
                efunfunCoinStatus = new GDCoinStatus();
                efunfunCoinStatus.setStatusId(cursor.getString(cursor.getColumnIndex(STATUS_ID)));
                String data = cursor.getString(cursor.getColumnIndex(STATUS_DTAA));
                if (data != null) {
                    efunfunCoinStatus.setStatusData(AES.decode(data));
                } else {
                    efunfunCoinStatus.setStatusData(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        close();
        return efunfunCoinStatus;
    }

    /**
     * Returns the number of rows removed, 0 when the id is not stored.
     */
    public int delete(String statusId) {
        open();
        int result = database.delete(TABLE_NAME, STATUS_ID + "=?", new String[]{statusId});
        close();
        return result;
    }
}
