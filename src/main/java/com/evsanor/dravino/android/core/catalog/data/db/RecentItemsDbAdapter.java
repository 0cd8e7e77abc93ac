/*
 * Rewrites one service's last-read issues in a single transaction that first clears that service's
 * rows, and can clear them alone for a catalog delete.
 */
package com.evsanor.dravino.android.core.catalog.data.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.dravino.android.core.catalog.data.model.RecentlyReadDto;
import com.evsanor.dravino.android.core.catalog.trx.BaseDbAdapter;
import com.evsanor.dravino.android.di.ServiceLocator;

import java.util.List;

/**
 * The my_library_recent_orders table: the issues a service reports as last read (cid and issue
 * date), which the catalog's Recently mode lists. Each insert replaces the service's rows.
 */
public class RecentItemsDbAdapter extends BaseDbAdapter {

    public static final String TABLE_NAME = "my_library_recent_orders";

    public static final String CREATE_TABLE = "CREATE TABLE my_library_recent_orders (service_id INTEGER NOT NULL,CID TEXT NOT NULL,issue_date INTEGER);";

    /**
     * Does nothing when the database cannot be opened; an empty list leaves the service with no
     * rows.
     */
    public static void insert(List<RecentlyReadDto> items, long serviceId) {
        SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        if (db == null) {
            return;
        }
        // The delete and the inserts commit together; if any step throws, endTransaction runs
        // without setTransactionSuccessful and rolls back, so the old rows stay.
        db.beginTransaction();
        try {
            deleteAll(db, serviceId);
            for (RecentlyReadDto item : items) {
                ContentValues values = new ContentValues();
                values.put("service_id", serviceId);
                values.put("CID", item.getCid());
                // Stored as Date.getTime milliseconds since the epoch; a missing date stores NULL
                // instead of failing.
                values.put("issue_date", item.getDate() != null ? item.getDate().getTime() : null);
                db.insert(TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Takes the database from the caller so it can run inside that caller's transaction, as insert
     * does.
     */
    public static void deleteAll(SQLiteDatabase db, long serviceId) {
        db.delete(TABLE_NAME, "service_id=?", new String[]{String.valueOf(serviceId)});
    }
}
