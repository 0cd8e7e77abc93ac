package com.evsanor.dravino.android.core.analytics.readingmap.trx;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.evsanor.dravino.android.di.ServiceLocator;

import timber.log.Timber;

/**
 * Reading statistics kept while offline, one row per batch: its kind (type) and its serialized
 * frames (message). The table lives in the app database and is created on first use.
 */
public final class ReadingMapDbAdapter {
    public static final String TABLE_NAME = "reading_map";

    public static final class Columns {
        public static final String ID = "_id";
        public static final String TYPE = "type";
        public static final String MESSAGE = "message";
    }

    public static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                    Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    Columns.TYPE + " INTEGER NOT NULL," +
                    Columns.MESSAGE + " TEXT NOT NULL" +
                    ");";

    private ReadingMapDbAdapter() {
    }

    private static SQLiteDatabase database() {
        SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        if (db != null) {
            db.execSQL(CREATE_TABLE);
        }
        return db;
    }

    /** Returns the new row id, or -1 when there is no database or the write failed. */
    public static long insert(int type, String message) {
        try {
            SQLiteDatabase db = database();
            if (db == null) {
                return -1;
            }
            ContentValues values = new ContentValues();
            values.put(Columns.TYPE, type);
            values.put(Columns.MESSAGE, message);
            return db.insert(TABLE_NAME, null, values);
        } catch (SQLiteException e) {
            Timber.e(e);
            return -1;
        }
    }

    /** Every stored row, oldest first; null without a database. The caller closes the cursor. */
    public static Cursor getData() {
        try {
            SQLiteDatabase db = database();
            return db == null ? null : db.query(TABLE_NAME, new String[]{Columns.TYPE, Columns.MESSAGE},
                    null, null, null, null, Columns.ID);
        } catch (SQLiteException e) {
            Timber.e(e);
            return null;
        }
    }

    /** Removes every stored row. */
    public static void delete() {
        try {
            SQLiteDatabase db = database();
            if (db != null) {
                db.delete(TABLE_NAME, null, null);
            }
        } catch (SQLiteException e) {
            Timber.e(e);
        }
    }
}
