package com.evsanor.dravino.android.core.catalog.trx;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.dravino.android.core.catalog.Country;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.di.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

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

    /**
     * The titles linked to a country (ISO code, any case) in the given services, with all the
     * newspapers columns, for NewspaperDbAdapter.getNewspapers(Cursor) to read. A language ISO code,
     * free titles only, a category name and an ORDER BY clause narrow or sort the list as the
     * newspapers filter does; null or false leaves each out.
     */
    public Cursor getNewspapers(Long[] serviceIds, String isoCode, String languageIso, boolean freeOnly,
                                String categoryName, String orderBy) {
        StringBuilder sql = new StringBuilder("SELECT N.* FROM newspapers N INNER JOIN newspapers_to_countries NC"
                + " ON N.cid=NC.newspaper_cid AND N.service_id=NC.newspaper_service_id WHERE NC.country_iso_code=? AND ");
        sql.append(NewspaperDbAdapter.getServicesSelection(serviceIds, "N.service_id"));
        List<String> args = new ArrayList<>();
        args.add(isoCode.toLowerCase(Locale.ROOT));
        if (languageIso != null) {
            sql.append(" AND N.language_iso=?");
            args.add(languageIso.toLowerCase(Locale.ROOT));
        }
        if (freeOnly) {
            sql.append(" AND N.title_is_free=1");
        }
        if (categoryName != null) {
            sql.append(" AND N.cid IN (SELECT newspaper_cid FROM newspapers_to_categories WHERE category_name=?)");
            args.add(categoryName);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        return getRaw(sql.toString(), args.toArray(new String[0]));
    }

    public void deleteAll(SQLiteDatabase db, long serviceId) {
        db.delete(TABLE_NAME, "newspaper_service_id=?", new String[]{String.valueOf(serviceId)});
    }
}
