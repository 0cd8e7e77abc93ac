package com.evsanor.dravino.android.core.catalog.bundles.trx;

import android.database.sqlite.SQLiteDatabase;

import com.evsanor.dravino.android.core.catalog.trx.BaseDbAdapter;

/**
 * The newspapers_to_bundles table of a service's catalog (titles in bundles), which a catalog
 * delete clears.
 */
public class NewspapersToBundlesDbAdapter extends BaseDbAdapter {

    public static final String TABLE_NAME = "newspapers_to_bundles";

    public static final String CREATE_TABLE = "CREATE TABLE newspapers_to_bundles (service_id INTEGER NOT NULL,newspaper_cid TEXT NOT NULL,bundle_id TEXT NOT NULL);";

    public static void deleteAll(SQLiteDatabase db, long serviceId) {
        db.delete(TABLE_NAME, "service_id=?", new String[]{String.valueOf(serviceId)});
    }
}
