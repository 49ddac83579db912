package com.gd.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gd.platform.util.GDConfig;

import java.io.File;

/**
 * Opens one store's database and creates its table. With isCache the file lives under
 * GDConfig.GAME_FILE_PATH, outside the app, so it outlives a reinstall; otherwise it is the app's
 * own database file.
 */
public class GDSQLiteHelper extends SQLiteOpenHelper {
    public static final String ID = "_id";
    private String tableName;
    private String createSql;

    public GDSQLiteHelper(Context context, int version, String name, String tableName, String createSql, boolean isCache) {
        // With isCache the name becomes an absolute path, which SQLiteOpenHelper opens as given.
        super(context, isCache ? path(name) : name, null, version);
        this.tableName = tableName;
        this.createSql = createSql;
    }

    private static String path(String name) {
        File dir = new File(GDConfig.GAME_FILE_PATH);
        dir.mkdirs();
        return new File(dir, name).getAbsolutePath();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so stored rows are lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
        onCreate(db);
    }
}
