package com.evsanor.dravino.android.core.catalog.bundles.trx;

import android.database.sqlite.SQLiteDatabase;

import com.evsanor.dravino.android.core.catalog.trx.BaseDbAdapter;

/**
 * The bundles table of a service's catalog (one row a bundle the service offers), which a catalog
 * delete clears together with newspapers_to_bundles.
 */
public class BundleDbAdapter extends BaseDbAdapter {

    public static final String TABLE_NAME = "bundles";

    public static final String CREATE_TABLE = "CREATE TABLE bundles (service_id INTEGER NOT NULL,bundle_id TEXT NOT NULL,name TEXT);";

    public static void deleteAll(SQLiteDatabase db, long serviceId) {
        db.delete(TABLE_NAME, "service_id=?", new String[]{String.valueOf(serviceId)});
    }
}
