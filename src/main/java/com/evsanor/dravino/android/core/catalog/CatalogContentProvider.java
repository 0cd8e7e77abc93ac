/*
 * Serves the catalog of the primary service to other components as read-only cursors over content
 * URIs, under an authority made of the package name plus ".catalogprovider". query passes each URI
 * through the UriMatcher to a builder method. Each builder asks ServiceLocator for newspapers,
 * countries or languages and copies every object into a MatrixCursor row, whose order must match
 * the static column arrays. getType reports a MIME type per match code. delete on the service URI
 * deauthorizes the primary service and broadcasts that, while insert and update always throw. The
 * static helpers turn a languages cursor back into Language objects.
 */
package com.evsanor.dravino.android.core.catalog;

import com.google.android.libraries.places.internal.a_2;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.evsanor.dravino.android.di.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class CatalogContentProvider extends ContentProvider {
    /**
     * These match codes must equal the literal numbers passed to addURI in buildUriMatcher,
     * because query and getType switch on the constants while the matcher is built with literals.
     */
    private static final int NEWSPAPERS = 0;
    /**
     * The dir types describe multi-row results and the item types single-row ones; getType returns
     * one of them for each match code.
     */
    public static final String NEWSPAPERS_MIME_TYPE = "vnd.android.cursor.dir/vnd.evsanor.newspapers";
    private static final int NEWSPAPER_CID = 1;
    public static final String NEWSPAPER_MIME_TYPE = "vnd.android.cursor.item/vnd.evsanor.newspapers";
    private static final int NEWSPAPER_COUNTRIES = 2;
    public static final String NEWSPAPER_COUNTRIES_MIME_TYPE = "vnd.android.cursor.dir/vnd.evsanor.newspapers.countries";
    private static final int COUNTRIES = 3;
    public static final String COUNTRIES_MIME_TYPE = "vnd.android.cursor.dir/vnd.evsanor.countries";
    private static final int COUNTRY_ISO = 4;
    public static final String COUNTRY_MIME_TYPE = "vnd.android.cursor.item/vnd.evsanor.countries";
    private static final int COUNTRY_NEWSPAPERS = 5;
    public static final String COUNTRY_NEWSPAPERS_MIME_TYPE = "vnd.android.cursor.dir/vnd.evsanor.countries.newspapers";
    private static final int LANGUAGES = 6;
    public static final String LANGUAGES_MIME_TYPE = "vnd.android.cursor.dir/vnd.evsanor.languages";
    private static final int SERVICE = 7;
    public static final String SERVICE_MIME_TYPE = "vnd.android.cursor.item/vnd.evsanor.service";

    /**
     * Column order here is the order in which getNewspaperRow adds values. Adding or moving a
     * column means changing both places, or values land under the wrong names.
     */
    private static final String[] newspaperColumns = {"cid", "title", "parent_name", "date_latest", "issue_version", "background_color", "is_right_to_left", "rate", "supplement_name", "schedule", "subscribed", "country_iso_code", "title_is_free", "title_is_favorite", "language", "parent_cid", "language_iso"};
    /**
     * Same order as getCountryRow: ISO code first, then name.
     */
    private static final String[] countryColumns = {"iso_code", "name"};
    /**
     * Set in onCreate; query, getType and delete all read it, so it is only usable after the
     * provider has been created.
     */
    private UriMatcher mUriMatcher;

    /**
     * Builds a two-column cursor, ISO then NAME, from the newspaper provider's languages for the
     * ids returned by getServices. getLanguageFromRow relies on this column order.
     */
    private synchronized Cursor getLanguages() {
        List<Language> languages = ServiceLocator.getInstance().getNewspaperProvider().getLanguages(getServices());
        MatrixCursor cursor = new MatrixCursor(new String[]{"ISO", "NAME"});
        for (Language language : languages) {
            cursor.addRow(getLanguageRow(language));
        }
        return cursor;
    }

    /**
     * Reads from the cursor's current position to its end. A fresh cursor yields every row, while
     * one already moved forward yields only the rest. The cursor is left open and positioned past
     * its last row.
     */
    public static List<Language> getLanguages(Cursor cursor) {
        List<Language> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(getLanguageFromRow(cursor));
        }
        return list;
    }

    public boolean onCreate() {
        // The authority must match the one other components use in their URIs, or every URI falls
        // to the no-match code.
        mUriMatcher = buildUriMatcher(getContext().getPackageName() + ".catalogprovider");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        // A URI that is not registered gets -1 from the matcher and falls to the default branch.
        // The service URI has no case here, so query on it throws too. For the id routes the last
        // segment is the key: newspapers/42 gives match 1 and cid "42".
        int match = this.mUriMatcher.match(uri);
        String lastPathSegment = uri.getLastPathSegment();
        switch (match) {
            case NEWSPAPERS /*0*/:
                cursor = getNewspapers();
                break;
            case NEWSPAPER_CID /*1*/:
                cursor = getNewspaper(lastPathSegment);
                break;
            case NEWSPAPER_COUNTRIES /*2*/:
                cursor = getNewspaperCountries(lastPathSegment);
                break;
            case COUNTRIES /*3*/:
                cursor = getCountries();
                break;
            case COUNTRY_ISO /*4*/:
                cursor = getCountry(lastPathSegment);
                break;
            case COUNTRY_NEWSPAPERS /*5*/:
                cursor = getCountryNewspapers(lastPathSegment);
                break;
            case LANGUAGES /*6*/:
                cursor = getLanguages();
                break;
            default:
                throw new IllegalStateException(a_2.m(uri, "Unknown URL: "));
        }
        // Registers the requesting URI, so observers of it are told when notifyChange is called
        // for that URI.
        if (cursor != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    /**
     * Unlike query, this also knows the service URI; unknown URIs throw IllegalArgumentException
     * here rather than IllegalStateException.
     */
    public String getType(Uri uri) {
        switch (this.mUriMatcher.match(uri)) {
            case NEWSPAPERS /*0*/:
                return NEWSPAPERS_MIME_TYPE;
            case NEWSPAPER_CID /*1*/:
                return NEWSPAPER_MIME_TYPE;
            case NEWSPAPER_COUNTRIES /*2*/:
                return NEWSPAPER_COUNTRIES_MIME_TYPE;
            case COUNTRIES /*3*/:
                return COUNTRIES_MIME_TYPE;
            case COUNTRY_ISO /*4*/:
                return COUNTRY_MIME_TYPE;
            case COUNTRY_NEWSPAPERS /*5*/:
                return COUNTRY_NEWSPAPERS_MIME_TYPE;
            case LANGUAGES /*6*/:
                return LANGUAGES_MIME_TYPE;
            case SERVICE /*7*/:
                return SERVICE_MIME_TYPE;
            default:
                throw new IllegalArgumentException(a_2.m(uri, "Unknown URL: "));
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only the service URI, code 7, is accepted; the selection and its arguments are ignored.
        if (this.mUriMatcher.match(uri) != 7) {
            throw new IllegalStateException(a_2.m(uri, "Unknown Delete URL: "));
        }
        try {
            // The broadcast below is sent only if deauthorizing returns normally. Any exception
            // from either step becomes an IllegalStateException, and on success one row is
            // reported as deleted.
            ServiceLocator.getInstance().getDeviceAuthorizationManager().deauthorize(ServiceLocator.getInstance().getServiceManager().getPrimaryService());
            getContext().sendBroadcast(new Intent("com.evsanor.dravino.android.USER_ACCOUNT_DEAUTHORIZED"));
            return 1;
        } catch (Exception e) {
            throw new IllegalStateException("IOException occurred while deauthorizing user account");
        }
    }

    /**
     * Always throws; rows can only be read through this provider.
     */
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Invalid method: insert(Uri, ContentValues)");
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Invalid method: update(Uri, ContentValues, String, String[])");
    }

    /**
     * Starts from an empty filter and restricts it to the primary service, so every newspaper
     * query here sees only that service's titles.
     */
    private NewspaperFilter createFilter() {
        NewspaperFilter filter = NewspaperFilterKt.createEmptyFilter();
        filter.setService(ServiceLocator.getInstance().getServiceManager().getPrimaryService());
        return filter;
    }

    private Cursor getNewspapers() {
        NewspaperFilter filter = createFilter();
        MatrixCursor cursor = new MatrixCursor(newspaperColumns);
        // Each newspaper the filter returns becomes one row; an empty result gives a cursor with
        // columns but no rows.
        for (Newspaper newspaper : ServiceLocator.getInstance().getNewspaperProvider().filter(filter)) {
            cursor.addRow(getNewspaperRow(newspaper));
        }
        return cursor;
    }

    private Cursor getNewspaper(String cid) {
        // The cid is added to the shared filter, so the cursor has no rows when nothing matches.
        NewspaperFilter filter = createFilter();
        filter.setCid(cid);
        MatrixCursor cursor = new MatrixCursor(newspaperColumns);
        for (Newspaper newspaper : ServiceLocator.getInstance().getNewspaperProvider().filter(filter)) {
            cursor.addRow(getNewspaperRow(newspaper));
        }
        return cursor;
    }

    private Cursor getNewspaperCountries(String cid) {
        // Countries linked to the given cid, read from the newspaper-to-country mapping for the
        // primary service id only.
        List<Country> countries = Country.getCountries(ServiceLocator.getInstance().getNewspapersToCountriesDbAdapter().getCountries(ServiceLocator.getInstance().getServiceManager().getPrimaryService().getId(), cid));
        MatrixCursor cursor = new MatrixCursor(countryColumns);
        for (Country country : countries) {
            cursor.addRow(getCountryRow(country));
        }
        return cursor;
    }

    private Cursor getCountries() {
        // Unlike getCountry, this uses the id array from getServices, which may be empty.
        List<Country> countries = Country.getCountriesByServices(getServices());
        MatrixCursor cursor = new MatrixCursor(countryColumns);
        for (Country country : countries) {
            cursor.addRow(getCountryRow(country));
        }
        return cursor;
    }

    private Cursor getCountry(String iso) {
        // The cursor gets one row when a country with this ISO code exists for the primary
        // service, and none otherwise.
        Country country = Country.getCountry(ServiceLocator.getInstance().getServiceManager().getPrimaryService().getId(), iso);
        MatrixCursor cursor = new MatrixCursor(countryColumns);
        if (country != null) {
            cursor.addRow(getCountryRow(country));
        }
        return cursor;
    }

    private Cursor getCountryNewspapers(String iso) {
        // Looks up the newspapers linked to the ISO code for the ids from getServices, passing
        // null or false for the other options. The result is then resolved into Newspaper objects.
        List<Newspaper> newspapers = ServiceLocator.getInstance().getNewspaperProvider().getNewspapers(ServiceLocator.getInstance().getNewspapersToCountriesDbAdapter().getNewspapers(getServices(), iso, null, false, null, null), null);
        MatrixCursor cursor = new MatrixCursor(newspaperColumns);
        for (Newspaper newspaper : newspapers) {
            cursor.addRow(getNewspaperRow(newspaper));
        }
        return cursor;
    }

    /**
     * Adds 17 values in newspaperColumns order. Booleans become 1 or 0 because cursors have no
     * boolean type.
     */
    private List<Object> getNewspaperRow(Newspaper newspaper) {
        List<Object> row = new ArrayList<>();
        row.add(newspaper.getCid());
        row.add(newspaper.getTitle());
        row.add(newspaper.getParentName());
        row.add(newspaper.getIssueDate().getTime());
        row.add(newspaper.getIssueVersion());
        row.add(newspaper.getBackgroundColor());
        row.add(newspaper.isRightToLeft() ? 1 : 0);
        row.add(newspaper.getRate());
        row.add(newspaper.getSupplementName());
        row.add(newspaper.getSchedule());
        row.add(newspaper.getSubscribed() ? 1 : 0);
        row.add(newspaper.getCountryISOCode());
        row.add(newspaper.isFree() ? 1 : 0);
        row.add(newspaper.isFavorite() ? 1 : 0);
        row.add(newspaper.getLanguage().getName());
        row.add(newspaper.getParentCid());
        row.add(newspaper.getLanguageIso());
        return row;
    }

    private List<Object> getCountryRow(Country country) {
        List<Object> row = new ArrayList<>();
        row.add(country.getISOCode());
        row.add(country.getName());
        return row;
    }

    private List<Object> getLanguageRow(Language language) {
        List<Object> row = new ArrayList<>();
        row.add(language.getIsoName());
        row.add(language.getName());
        return row;
    }

    /**
     * Column 0 holds the ISO code and column 1 the name, as written by getLanguageRow; the
     * Language constructor takes the name first.
     */
    public static Language getLanguageFromRow(Cursor cursor) {
        String name = cursor.getString(1);
        String iso = cursor.getString(0);
        return new Language(name, iso);
    }

    private Long[] getServices() {
        // Yields either an empty array or an array holding only the primary service id, depending
        // on the check on the left. Callers pass the result straight on as the set of service ids
        // to search.
        return com.google.android.libraries.places.internal.a_2.f() != null ? new Long[]{ServiceLocator.getInstance().getServiceManager().getPrimaryService().getId()} : new Long[0];
    }

    private UriMatcher buildUriMatcher(String contentAuthority) {
        // In these patterns # matches only digits and * any single segment, so newspapers/abc
        // matches nothing while countries/abc gives code 4. The nested lists use the singular
        // newspaper/ and country/ prefixes. URIs that match no pattern return -1.
        UriMatcher matcher = new UriMatcher(-1);
        matcher.addURI(contentAuthority, "newspapers", 0);
        matcher.addURI(contentAuthority, "newspapers/#", 1);
        matcher.addURI(contentAuthority, "newspaper/countries/#", 2);
        matcher.addURI(contentAuthority, "countries", 3);
        matcher.addURI(contentAuthority, "countries/*", 4);
        matcher.addURI(contentAuthority, "country/newspapers/*", 5);
        matcher.addURI(contentAuthority, "languages", 6);
        matcher.addURI(contentAuthority, "service", 7);
        return matcher;
    }
}
