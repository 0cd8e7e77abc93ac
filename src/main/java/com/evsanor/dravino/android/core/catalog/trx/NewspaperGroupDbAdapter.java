/*
 * Saves newspaper groups one row at a time and reads them back from a cursor. insert flattens the
 * cid list into one comma-joined string and load splits it again, so a list round-trips only when
 * it is not empty and no cid holds a comma. deleteAll clears one service's groups through a
 * database the caller passes.
 */
package com.evsanor.dravino.android.core.catalog.trx;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evsanor.dravino.android.core.catalog.NewspaperGroup;
import com.evsanor.dravino.android.di.ServiceLocator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * The newspaper_group table: one row a group and service, its cids joined by commas (cids are
 * lower-case title ids without commas).
 */
public class NewspaperGroupDbAdapter extends BaseDbAdapter {

    public static final String TABLE_NAME = "newspaper_group";

    public static final String CREATE_TABLE = "CREATE TABLE newspaper_group (service_id INTEGER NOT NULL,name TEXT NOT NULL,min_items INTEGER NOT NULL,cids TEXT NOT NULL);";

    @Inject
    public NewspaperGroupDbAdapter() {
    }

    /**
     * Opens the shared database itself and returns silently when it cannot; no transaction is
     * opened here.
     */
    public void insert(NewspaperGroup group) {
        SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        if (db == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("service_id", group.serviceId);
        values.put("name", group.name);
        values.put("min_items", group.minItems);
        // For example cids a, b and c become "a,b,c"; an empty list becomes an empty string.
        values.put("cids", TextUtils.join(",", group.cids));
        db.insert(TABLE_NAME, null, values);
    }

    /**
     * Reads the groups of a newspaper_group query and closes the cursor; a null cursor gives none.
     */
    public List<NewspaperGroup> load(Cursor cursor) {
        List<NewspaperGroup> groups = new ArrayList<>();
        if (cursor == null) {
            return groups;
        }
        try {
            // getColumnIndex gives -1 for a missing column, so the query must select all four
            // columns.
            int serviceIdIndex = cursor.getColumnIndex("service_id");
            int nameIndex = cursor.getColumnIndex("name");
            int minItemsIndex = cursor.getColumnIndex("min_items");
            int cidsIndex = cursor.getColumnIndex("cids");
            while (cursor.moveToNext()) {
                NewspaperGroup group = new NewspaperGroup();
                group.serviceId = cursor.getLong(serviceIdIndex);
                group.name = cursor.getString(nameIndex);
                group.minItems = cursor.getInt(minItemsIndex);
                // split drops trailing empty pieces, so "a,b," reads back as a and b, while an
                // empty string reads back as one empty cid.
                group.cids.addAll(Arrays.asList(cursor.getString(cidsIndex).split(",")));
                groups.add(group);
            }
        } finally {
            // Closed even when reading throws, so callers must not use the cursor after load.
            cursor.close();
        }
        return groups;
    }

    public static void deleteAll(SQLiteDatabase db, long serviceId) {
        db.delete(TABLE_NAME, "service_id=?", new String[]{String.valueOf(serviceId)});
    }
}
