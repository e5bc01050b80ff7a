/*
 * Stores translation history in one SQLite table and reads it back in pages. Each public method
 * opens a fresh DbHelper on FlowManager's context, runs one insert, query or delete, and closes
 * the helper in finally, so no connection outlives a call. FlowManager.init must therefore have
 * run before any of them is used. Rows keep insertion order through the autoincrement id, and
 * queryPage sorts on it descending to give newest first.
 */
package com.aldevik.translator.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.aldevik.translator.util.LogUtil;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Translation history in SQLite, opened with the context that FlowManager.init kept.
 */
public class HistoryRepository {
    private static final String DB_NAME = "history.db";
    private static final String TABLE = "history";

    /**
     * Schema version 1. onCreate builds the table the first time the database is opened on a
     * device that has none.
     */
    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " fromText TEXT, fromLng TEXT, toText TEXT, toLng TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Returns a new helper on each call, and the caller must close it.
     */
    private static DbHelper openHelper() {
        return new DbHelper(FlowManager.getContext());
    }

    public static void save(String fromText, String fromLng, String toText, String toLng) {
        DbHelper helper = openHelper();
        try {
            ContentValues values = new ContentValues();
            values.put("fromText", fromText);
            values.put("fromLng", fromLng);
            values.put("toText", toText);
            values.put("toLng", toLng);
            // Column names match those created in onCreate. A null argument is stored as SQL NULL.
            helper.getWritableDatabase().insert(TABLE, null, values);
        } finally {
            helper.close();
        }
    }

    /**
     * Page pageNum (from 1) of pageSize rows, newest first.
     */
    public static List<HistoryModel> queryPage(int pageSize, int pageNum) {
        List<HistoryModel> result = new ArrayList<>();
        DbHelper helper = openHelper();
        try {
            // Limit and offset are bound as strings. For pageSize 20 and pageNum 3 the offset is
            // (3-1)*20 = 40, which gives the 41st to 60th newest rows. SQLite treats a negative
            // offset, from pageNum 0 or below, as 0.
            Cursor cursor = helper.getReadableDatabase().rawQuery(
                    "SELECT fromText, fromLng, toText, toLng FROM " + TABLE + " ORDER BY id DESC LIMIT ? OFFSET ?",
                    new String[]{String.valueOf(pageSize), String.valueOf((pageNum - 1) * pageSize)});
            // Indexes 0 to 3 follow the order of the SELECT list, not the table's column order.
            while (cursor.moveToNext()) {
                HistoryModel model = new HistoryModel();
                model.fromText = cursor.getString(0);
                model.fromLng = cursor.getString(1);
                model.toText = cursor.getString(2);
                model.toLng = cursor.getString(3);
                result.add(model);
            }
            cursor.close();
        } finally {
            helper.close();
        }
        return result;
    }

    /**
     * Deletes all history; false when that failed.
     */
    public static boolean initDatabase() {
        DbHelper helper = openHelper();
        try {
            // A null where clause removes every row but keeps the table, and SQLite keeps the
            // AUTOINCREMENT sequence, so new ids continue after the old ones.
            helper.getWritableDatabase().delete(TABLE, null, null);
            return true;
        } catch (Exception e) {
            // Any failure is logged and reported as false, and finally still closes the helper.
            LogUtil.error("HistoryRepository", e.toString());
            return false;
        } finally {
            helper.close();
        }
    }
}
