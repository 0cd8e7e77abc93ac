package com.evsanor.dravino.android.core.catalog.trx;

import android.database.sqlite.SQLiteDatabase;

/**
 * The latest_dates table of a service's catalog, which a catalog delete clears.
 */
public class LatestDatesDbAdapter extends BaseDbAdapter {

    public static final String TABLE_NAME = "latest_dates";

    public static final String CREATE_TABLE = "CREATE TABLE latest_dates (service_id INTEGER NOT NULL,cid TEXT NOT NULL,date_latest INTEGER);";

    public static void deleteAll(SQLiteDatabase db, long serviceId) {
        db.delete(TABLE_NAME, "service_id=?", new String[]{String.valueOf(serviceId)});
    }
}
