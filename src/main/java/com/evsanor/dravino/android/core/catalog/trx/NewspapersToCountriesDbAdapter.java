package com.evsanor.dravino.android.core.catalog.trx;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.dravino.android.core.catalog.Country;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.di.ServiceLocator;

import java.util.List;

import javax.inject.Inject;

/**
 * The newspapers_to_countries table: each title's countries (lower-case ISO codes), which the
 * newspapers filter and the country lists join through.
 */
public class NewspapersToCountriesDbAdapter extends BaseDbAdapter {

    public static final String TABLE_NAME = "newspapers_to_countries";

    public static final String CREATE_TABLE = "CREATE TABLE newspapers_to_countries (newspaper_cid TEXT NOT NULL,newspaper_service_id INTEGER NOT NULL,country_iso_code TEXT NOT NULL);";

    public static final String[] CREATE_INDEXES = new String[]{"CREATE INDEX newspapers_to_countries_idx_by_country ON newspapers_to_countries(country_iso_code);"};

    @Inject
    public NewspapersToCountriesDbAdapter() {
    }

    public void insert(SQLiteDatabase database, List<Newspaper> newspapers) {
        for (Newspaper newspaper : newspapers) {
            if (newspaper.countries == null) {
                continue;
            }
            for (Country country : newspaper.countries) {
                ContentValues values = new ContentValues();
                values.put("newspaper_cid", newspaper.getCid());
                values.put("newspaper_service_id", newspaper.getServiceId());
                values.put("country_iso_code", country.getISOCode());
                database.insert(TABLE_NAME, null, values);
            }
        }
    }

    /**
     * The countries of one title in the service's catalog, as Country.getCountries reads them.
     */
    public Cursor getCountries(long serviceId, String cid) {
        return getRaw("SELECT C.service_id, C.iso_code, C.name FROM countries C INNER JOIN newspapers_to_countries NC"
                        + " ON C.iso_code=NC.country_iso_code AND C.service_id=NC.newspaper_service_id"
                        + " WHERE NC.newspaper_service_id=? AND NC.newspaper_cid=?",
                new String[]{String.valueOf(serviceId), cid});
    }

    public void deleteAll(SQLiteDatabase db, long serviceId) {
        db.delete(TABLE_NAME, "newspaper_service_id=?", new String[]{String.valueOf(serviceId)});
    }
}
