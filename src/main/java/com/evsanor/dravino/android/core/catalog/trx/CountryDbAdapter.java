/*
 * Stores and reads catalog countries per service. Inserts replace a row with the same service and
 * ISO code, and both readers return raw cursors through getRaw, which gives null when the database
 * cannot be opened.
 */
package com.evsanor.dravino.android.core.catalog.trx;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.dravino.android.core.catalog.Country;

import java.util.Collection;
import java.util.Locale;

/**
 * The countries table: the countries of each service's catalog (lower-case ISO code and name), as
 * Country.getCountries reads them.
 */
public class CountryDbAdapter extends BaseDbAdapter {

    public static final String TABLE_NAME = "countries";

    public static final String CREATE_TABLE = "CREATE TABLE countries (service_id INTEGER NOT NULL,iso_code TEXT NOT NULL,name TEXT,CONSTRAINT primary_key_constraint PRIMARY KEY (service_id,iso_code));";

    public static void insertCountries(SQLiteDatabase database, Collection<Country> countries) {
        for (Country country : countries) {
            ContentValues values = new ContentValues();
            values.put("service_id", country.getServiceId());
            values.put("iso_code", country.getISOCode());
            values.put("name", country.getName());
            // CONFLICT_REPLACE on the (service_id, iso_code) key keeps one row: inserting code
            // "fr" for service 3 twice leaves a single row holding the second name.
            database.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public static Cursor getCountries(Long[] serviceIds) {
        // The service filter comes from getServicesSelection and no arguments are bound, so the
        // whole WHERE clause is in the SQL text.
        return getRaw("SELECT service_id, iso_code, name FROM countries WHERE "
                + NewspaperDbAdapter.getServicesSelection(serviceIds, "service_id"), null);
    }

    public static Cursor getCountry(Long serviceId, String isoCode) {
        // Lower-cased with Locale.ROOT so "FR" matches a stored "fr"; a null isoCode throws
        // NullPointerException.
        return getRaw("SELECT service_id, iso_code, name FROM countries WHERE service_id=? AND iso_code=?",
                new String[]{String.valueOf(serviceId), isoCode.toLowerCase(Locale.ROOT)});
    }

    public static void deleteAll(SQLiteDatabase db, long serviceId) {
        db.delete(TABLE_NAME, "service_id=?", new String[]{String.valueOf(serviceId)});
    }
}
