/*
 * Writes a service's categories and regions, one row per Category, and removes them by service.
 * insertCategories uses the caller's database and opens no transaction of its own, so it runs
 * inside whatever transaction the caller holds.
 */
package com.evsanor.dravino.android.core.catalog.trx;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.dravino.android.core.catalog.Category;

import java.util.Collection;

/**
 * The categories table: each service's categories and regions (a region's parent is its country's
 * ISO code), which NewspaperDbAdapter.getCategories lists by parent.
 */
public class CategoryDbAdapter extends BaseDbAdapter {

    public static final String TABLE_NAME = "categories";

    /**
     * The table has no key, so inserting the same category twice leaves two rows; deleteAll is
     * what clears a service's rows.
     */
    public static final String CREATE_TABLE = "CREATE TABLE categories (service_id INTEGER NOT NULL,id TEXT,name TEXT NOT NULL,display_name TEXT,slug TEXT,category_order INTEGER,parent_name TEXT);";

    public static void insertCategories(SQLiteDatabase database, Collection<Category> categories) {
        for (Category category : categories) {
            ContentValues values = new ContentValues();
            values.put("service_id", category.getServiceId());
            values.put("id", category.getId());
            values.put("name", category.getName());
            values.put("display_name", category.getDisplayName());
            values.put("slug", category.getSlug());
            values.put("category_order", category.getOrder());
            // Keeps only the parent's name; a category without a parent stores NULL.
            values.put("parent_name", category.getParent() != null ? category.getParent().getName() : null);
            database.insert(TABLE_NAME, null, values);
        }
    }

    public static void deleteAll(SQLiteDatabase db, long serviceId) {
        db.delete(TABLE_NAME, "service_id=?", new String[]{String.valueOf(serviceId)});
    }
}
