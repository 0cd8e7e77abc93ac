/*
 * Links titles to category names so the newspapers filter can find titles by category. insert
 * writes, for each title, one row per category and then one per region, each with the order value
 * it carries. deleteAll removes a service's links by newspaper_service_id, the column this table
 * uses in place of service_id.
 */
package com.evsanor.dravino.android.core.catalog.trx;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.dravino.android.core.catalog.Category;
import com.evsanor.dravino.android.core.catalog.Newspaper;

import java.util.List;

import javax.inject.Inject;

/**
 * The newspapers_to_categories table: each title's categories and regions by name, with the
 * title's order in the category (its order attribute there), which the newspapers filter joins
 * through.
 */
public class NewspapersToCategoriesDbAdapter extends BaseDbAdapter {

    public static final String TABLE_NAME = "newspapers_to_categories";

    public static final String CREATE_TABLE = "CREATE TABLE newspapers_to_categories (newspaper_cid TEXT NOT NULL,newspaper_service_id INTEGER NOT NULL,category_name TEXT NOT NULL,newspaper_order INTEGER);";

    /**
     * Indexes category_name, the column matched when titles are looked up by category name.
     */
    public static final String[] CREATE_INDEXES = new String[]{"CREATE INDEX newspapers_to_categories_idx_by_category ON newspapers_to_categories(category_name);"};

    @Inject
    public NewspapersToCategoriesDbAdapter() {
    }

    public void insert(SQLiteDatabase database, List<Newspaper> newspapers) {
        for (Newspaper newspaper : newspapers) {
            // Categories and regions go into the same table, so a title with two categories and
            // one region gets three rows, all found the same way by name.
            insert(database, newspaper, newspaper.categories);
            insert(database, newspaper, newspaper.regions);
        }
    }

    private static void insert(SQLiteDatabase database, Newspaper newspaper, List<Category> categories) {
        // A title with no list of this kind adds nothing rather than failing.
        if (categories == null) {
            return;
        }
        for (Category category : categories) {
            ContentValues values = new ContentValues();
            values.put("newspaper_cid", newspaper.getCid());
            values.put("newspaper_service_id", newspaper.getServiceId());
            values.put("category_name", category.getName());
            values.put("newspaper_order", category.getOrder());
            database.insert(TABLE_NAME, null, values);
        }
    }

    public void deleteAll(SQLiteDatabase db, long serviceId) {
        db.delete(TABLE_NAME, "newspaper_service_id=?", new String[]{String.valueOf(serviceId)});
    }
}
