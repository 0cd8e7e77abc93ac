/*
 * Persists an item's page metadata in the pages table, fetching the database from ServiceLocator
 * on each call. insert replaces all pages of an item in one transaction: it deletes the rows of
 * the item that owns the first page, then writes each page. getPages reads the rows back through
 * getEntities, and delete clears an item's rows. Page size is stored as separate width and height
 * columns, and zoom scales as the string the page itself formats.
 */
package com.evsanor.dravino.android.core.layout.pages.trx;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.evsanor.dravino.android.core.catalog.trx.BaseDbAdapter;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import timber.log.Timber;

import com.evsanor.dravino.android.di.ServiceLocator;

import java.util.List;

public class PageDbAdapter extends BaseDbAdapter {

    public static final String CREATE_TABLE = "CREATE TABLE pages ("
            + Columns.MY_LIBRARY_ITEM_ID + " INTEGER NOT NULL,"
            + Columns.PAGE_NUMBER + " INTEGER NOT NULL,"
            + Columns.PAGE_NAME + " TEXT NOT NULL,"
            + Columns.SECTION_NAME + " TEXT NOT NULL,"
            + Columns.WIDTH + " INTEGER NOT NULL,"
            + Columns.HEIGHT + " INTEGER NOT NULL,"
            + Columns.ZOOM_SCALES + " TEXT NOT NULL"
            + ");";

    public static final String TABLE_NAME = "pages";

    /**
     * Indexes the item id column, the only column that delete, getPages and the delete inside
     * insert filter on.
     */
    public static final String[] CREATE_INDEXES = {
            "CREATE INDEX " + TABLE_NAME + "_idx_by_" + Columns.MY_LIBRARY_ITEM_ID + " ON " + TABLE_NAME + "(" + Columns.MY_LIBRARY_ITEM_ID + ");"
    };

    public static final class Columns {
        public static final String MY_LIBRARY_ITEM_ID = "my_library_item_id";
        public static final String PAGE_NUMBER = "page_number";
        public static final String PAGE_NAME = "page_name";
        public static final String SECTION_NAME = "section_name";
        public static final String WIDTH = "width";
        public static final String HEIGHT = "height";
        public static final String ZOOM_SCALES = "zoom_scales";
    }

    /**
     * Deletes all page rows of the item; it does nothing when no database is available and only
     * logs SQLite errors.
     */
    public static void delete(MyLibraryItem myLibraryItem){
        SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        if(db != null){
            try {
                db.delete(TABLE_NAME, Columns.MY_LIBRARY_ITEM_ID + " = " + myLibraryItem.getId(), null);
            } catch (SQLiteException e) {
                Timber.e(e);
            }
        }
    }

    public static Cursor getPages(MyLibraryItem myLibraryItem){
        // This projection yields SELECT DISTINCT page_number, *. DISTINCT applies to the whole
        // selected row, so only rows identical in every column collapse into one, and page_number
        // appears twice in the cursor.
        String[] projection = {"DISTINCT " + Columns.PAGE_NUMBER, "*"};

        return getEntities(
                ServiceLocator.getInstance().getDatabaseHelper().getDatabase(),
                TABLE_NAME,
                projection,
                Columns.MY_LIBRARY_ITEM_ID + " = ?",
                new String[]{String.valueOf(myLibraryItem.getId())},
                Columns.PAGE_NUMBER);
    }

    public static void insert(List<Page> entities) {
        ContentValues values = new ContentValues();
        SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        if (db != null) {
            try {
                db.beginTransaction();

                // The delete uses only the first page's item, so every page in the list is
                // expected to belong to that item. An empty list skips the delete, writes nothing
                // and still commits an empty transaction.
                if (!entities.isEmpty()) {
                    db.delete(TABLE_NAME, Columns.MY_LIBRARY_ITEM_ID + "=?",
                            new String[]{String.valueOf(entities.get(0).getLayout().getMyLibraryItem().getId())});
                }

                for (Page e : entities) {
                    values.clear();

                    values.put(Columns.MY_LIBRARY_ITEM_ID, e.getLayout().getMyLibraryItem().getId());
                    values.put(Columns.PAGE_NUMBER, e.getNumber());
                    values.put(Columns.PAGE_NAME, e.getName());
                    values.put(Columns.SECTION_NAME, e.getSection());
                    // Only the rect's width and height are kept; its origin is not stored.
                    values.put(Columns.WIDTH, e.getRect().width);
                    values.put(Columns.HEIGHT, e.getRect().height);
                    values.put(Columns.ZOOM_SCALES, e.getZoomScalesString());

                    db.insert(TABLE_NAME, null, values);
                }
                // The delete and the inserts share this transaction, so an exception leaves the
                // item's old rows in place rather than a half-replaced set.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Timber.e(e);
            } finally {
                db.endTransaction();
            }
        }
    }
}
