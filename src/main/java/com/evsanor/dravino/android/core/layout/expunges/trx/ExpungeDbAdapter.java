/*
 * Stores and reads expunge records in an SQLite table keyed by library item id, fetching the
 * database from ServiceLocator on every call. insert writes a batch of Expunge objects in one
 * transaction, getExpunges returns a cursor over one item's rows, and delete removes that item's
 * rows. The table has no primary or unique key and insert does not clear existing rows, so
 * inserting the same item's expunges twice stores each row twice unless delete runs first. Border
 * style and thickness enums are stored by ordinal, and the rectangles as one Gson JSON text value.
 */
package com.evsanor.dravino.android.core.layout.expunges.trx;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.google.gson.Gson;
import com.evsanor.dravino.android.core.catalog.trx.BaseDbAdapter;
import com.evsanor.dravino.android.core.layout.expunges.Expunge;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import timber.log.Timber;

import com.evsanor.dravino.android.di.ServiceLocator;

import java.util.List;

public class ExpungeDbAdapter extends BaseDbAdapter {

    public static final String TABLE_NAME = "expunges";

    /**
     * Every column is NOT NULL, so SQLite rejects a row whose entity returns null for a text field
     * such as the label or the font name.
     */
    public static final String CREATE_TABLE = "CREATE TABLE expunges ("
            + Columns.MY_LIBRARY_ITEM_ID + " INTEGER NOT NULL,"
            + Columns.PAGE_NUMBER + " INTEGER NOT NULL,"
            + Columns.LABEL + " TEXT NOT NULL,"
            + Columns.LABEL_ORIENTATION + " INTEGER NOT NULL,"
            + Columns.FONTNAME + " TEXT NOT NULL,"
            + Columns.FONTSIZE + " INTEGER NOT NULL,"
            + Columns.FONTCOLOR + " INTEGER NOT NULL,"
            + Columns.BORDER_STYLE + " TEXT NOT NULL,"
            + Columns.BORDER_THICKNESS + " TEXT NOT NULL,"
            + Columns.BORDER_COLOR + " INTEGER NOT NULL,"
            + Columns.FILL_COLOR + " INTEGER NOT NULL,"
            + Columns.RECTS + " TEXT NOT NULL"
            + ");";

    /**
     * The single non-unique index covers the item id column, the only column that getExpunges and
     * delete filter on.
     */
    public static final String[] CREATE_INDEXES = {
            "CREATE INDEX " + TABLE_NAME + "_idx_by_" + Columns.MY_LIBRARY_ITEM_ID + " ON " + TABLE_NAME + "(" + Columns.MY_LIBRARY_ITEM_ID + ");"
    };

    public static final class Columns {
        public static final String MY_LIBRARY_ITEM_ID = "my_library_item_id";
        public static final String PAGE_NUMBER = "page_number";
        public static final String LABEL = "label";
        public static final String LABEL_ORIENTATION = "label_orientation";
        public static final String FONTNAME = "font_name";
        public static final String FONTSIZE = "font_size";
        public static final String FONTCOLOR = "font_color";
        public static final String BORDER_STYLE = "border_style";
        public static final String BORDER_THICKNESS = "border_thickness";
        public static final String BORDER_COLOR = "border_color";
        public static final String FILL_COLOR = "fill_color";
        public static final String RECTS = "rects";
    }

    /**
     * The numeric id is concatenated into the where clause. When the database helper returns null
     * the call does nothing, and SQLite errors are only logged.
     */
    public static void delete(MyLibraryItem item) {
        SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        if (db != null) {
            try {
                db.delete(TABLE_NAME, Columns.MY_LIBRARY_ITEM_ID + " = " + item.getId(), null);
            } catch (SQLiteException e) {
                Timber.e(e);
            }
        }
    }

    /**
     * The item id is bound as a selection argument, and the projection is left null so the cursor
     * carries every column of the matching rows; the caller owns the returned cursor and closes
     * it.
     */
    public static Cursor getExpunges(MyLibraryItem item) {
        return getEntities(ServiceLocator.getInstance().getDatabaseHelper().getDatabase(),
                TABLE_NAME,
                null,
                Columns.MY_LIBRARY_ITEM_ID + " = ?",
                new String[]{String.valueOf(item.getId())},
                null);
    }

    public static void insert(List<Expunge> entities) {
        // One ContentValues is reused for every row and cleared at the top of each iteration, so
        // no field carries over from the previous entity.
        ContentValues values = new ContentValues();
        SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();

        if (db != null) {
            try {
                db.beginTransaction();
                for (Expunge entity : entities) {
                    values.clear();

                    values.put(Columns.MY_LIBRARY_ITEM_ID, entity.getMyLibraryItemId());
                    values.put(Columns.PAGE_NUMBER, entity.getPageNumber());
                    values.put(Columns.LABEL, entity.getLabel());
                    values.put(Columns.LABEL_ORIENTATION, entity.getOrientation());
                    values.put(Columns.FONTNAME, entity.getFontName());
                    values.put(Columns.FONTSIZE, entity.getFontSize());
                    values.put(Columns.FONTCOLOR, entity.getFontColor());
                    // Enums are stored by ordinal, so reordering the border style or thickness
                    // constants changes the meaning of numbers already stored; for example, the
                    // third constant is stored as 2.
                    values.put(Columns.BORDER_STYLE, entity.getBorderStyle().ordinal());
                    values.put(Columns.BORDER_THICKNESS, entity.getBorderThickness().ordinal());
                    values.put(Columns.BORDER_COLOR, entity.getBorderColor());
                    values.put(Columns.FILL_COLOR, entity.getFillColor());
                    // A new Gson instance serializes each entity's rectangles into one JSON text
                    // value.
                    values.put(Columns.RECTS, new Gson().toJson(entity.getRects()));

                    db.insert(TABLE_NAME, null, values);
                }
                // Success is marked only after the loop, so an exception thrown mid-batch skips
                // this line and endTransaction in the finally block rolls back every row inserted
                // so far.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Timber.e(e);
            } finally {
                db.endTransaction();
            }
        }
    }
}
