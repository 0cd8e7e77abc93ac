/*
 * Records which titles a title is a supplement of, writing one row for each parent cid and
 * clearing the rows per service.
 */
package com.evsanor.dravino.android.core.catalog.trx;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * The newspaper_supplement table: which titles (cid) are supplements of which (parent_cid), for
 * the supplements list and counts of NewspaperDbAdapter.
 */
public class NewspaperSupplementDbAdapter extends BaseDbAdapter {

    public static final String TABLE_NAME = "newspaper_supplement";

    public static final String CREATE_TABLE = "CREATE TABLE newspaper_supplement (service_id INTEGER NOT NULL,cid TEXT NOT NULL,parent_cid TEXT NOT NULL);";

    /**
     * No transaction or de-duplication here: a cid with parents p1 and p2 adds two rows, the same
     * parent listed twice adds two equal rows, and an empty list adds none.
     */
    public static void insertItems(SQLiteDatabase database, String cid, long serviceId, List<String> parentCids) {
        for (String parentCid : parentCids) {
            ContentValues values = new ContentValues();
            values.put("service_id", serviceId);
            values.put("cid", cid);
            values.put("parent_cid", parentCid);
            database.insert(TABLE_NAME, null, values);
        }
    }

    public static void deleteAll(SQLiteDatabase db, long serviceId) {
        db.delete(TABLE_NAME, "service_id=?", new String[]{String.valueOf(serviceId)});
    }
}
