package com.evsanor.dravino.android.core.mylibrary.trx;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.dravino.android.di.ServiceLocator;

import timber.log.Timber;

/**
 * Opens of library issues (open_time in milliseconds) and whether the server has been told of
 * them. get-messages sends the unreported ones as print reports and marks those the server
 * confirms. Without a database every query returns null and every change is skipped.
 */
public class MyLibraryStatsDbAdapter {
    public static final String TABLE_NAME = "mylibrary_stats";
    public static final String CREATE_TABLE = "CREATE TABLE mylibrary_stats (issue_id TEXT NOT NULL,open_time INTEGER NOT NULL,reported INTEGER NOT NULL DEFAULT 0);";

    private static SQLiteDatabase getDatabase() {
        return ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
    }

    private static Cursor query(String reported) {
        SQLiteDatabase database = getDatabase();
        if (database == null) {
            return null;
        }
        return database.query(TABLE_NAME, new String[]{"issue_id", "open_time"}, "reported=?",
                new String[]{reported}, null, null, "open_time");
    }

    public static Cursor getUnreportedItems() {
        return query("0");
    }

    public static Cursor getReportedItems() {
        return query("1");
    }

    public static void markReported(String issueId) {
        SQLiteDatabase database = getDatabase();
        if (database != null) {
            ContentValues values = new ContentValues();
            values.put("reported", 1);
            try {
                database.update(TABLE_NAME, values, "issue_id=?", new String[]{issueId});
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    public static void deleteReported(String issueId) {
        SQLiteDatabase database = getDatabase();
        if (database != null) {
            try {
                database.delete(TABLE_NAME, "issue_id=? and reported=1", new String[]{issueId});
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    /**
     * The latest open of the issue in milliseconds, or 0 when it was never opened.
     */
    public static long getItemOpenDate(String issueId) {
        SQLiteDatabase database = getDatabase();
        if (database == null) {
            return 0;
        }
        try (Cursor cursor = database.query(TABLE_NAME, new String[]{"max(open_time)"}, "issue_id=?",
                new String[]{issueId}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }
}
