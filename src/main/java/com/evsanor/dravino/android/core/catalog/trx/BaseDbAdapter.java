package com.evsanor.dravino.android.core.catalog.trx;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.dravino.android.di.ServiceLocator;

/**
 * Base of the kit's table adapters: queries on the kit's one database (DatabaseHelper). Both give
 * null when the database cannot be opened, and the adapters then skip their work.
 */
public abstract class BaseDbAdapter {

    public static Cursor getEntities(SQLiteDatabase db, String table, String[] columns, String selection,
                                     String[] selectionArgs, String orderBy) {
        if (db == null) {
            return null;
        }
        return db.query(table, columns, selection, selectionArgs, null, null, orderBy);
    }

    public static Cursor getRaw(String sql, String[] selectionArgs) {
        SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        if (db == null) {
            return null;
        }
        return db.rawQuery(sql, selectionArgs);
    }

    /** The number of the table's rows that match the selection (0 when the database cannot be opened). */
    public static int getCount(String table, String selection, String[] selectionArgs) {
        SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        return db == null ? 0 : (int) DatabaseUtils.queryNumEntries(db, table, selection, selectionArgs);
    }
}
