/*
 * Creates and opens the kit's single SQLite database file at version 1 and hands it out to the
 * table adapters. SQLiteOpenHelper runs onCreate only the first time a database is opened and no
 * file exists yet. getDatabase turns an open failure into null, so every caller has to check for
 * it. cleanupDatabase uses that same database to delete page and expunge rows that point to a
 * library item that no longer exists.
 */
package com.evsanor.dravino.android.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evsanor.dravino.android.core.analytics.storage.AnalyticsOfflineSQLiteDbAdapter;
import com.evsanor.dravino.android.core.catalog.bundles.trx.BundleDbAdapter;
import com.evsanor.dravino.android.core.catalog.bundles.trx.NewspapersToBundlesDbAdapter;
import com.evsanor.dravino.android.core.catalog.data.db.RecentItemsDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.ArticlesDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.BookDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.BooksCatalogDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.CategoryDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.CountryDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.DownloadedArticlesDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.LatestDatesDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperEditionDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperGroupDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperSupplementDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.NewspapersToCategoriesDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.NewspapersToCountriesDbAdapter;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.layout.expunges.trx.ExpungeDbAdapter;
import com.evsanor.dravino.android.core.layout.pages.trx.PageDbAdapter;
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter;
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryStatsDbAdapter;
import com.evsanor.dravino.android.core.trx.ServiceDbAdapter;
import com.evsanor.dravino.android.reading.nativeflow.offline.trx.OfflineActionDbAdapter;

import timber.log.Timber;

/**
 * The kit's one SQLite database. onCreate runs each table adapter's CREATE statements; the
 * adapters reach the open database through getDatabase.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "dravino.db";
    /**
     * SQLiteOpenHelper compares this number with the version stored in the file. If it is raised,
     * existing installs go through onUpgrade instead of onCreate, so any new table must be created
     * there too.
     */
    private static final int DATABASE_VERSION = 1;

    private final UserSettings mUserSettings;
    private final GeneralInfo mGeneralInfo;
    private final AppConfiguration mAppConfiguration;

    /**
     * Creating the helper does not open anything. The file is opened, and onCreate run if needed,
     * on the first getDatabase call.
     */
    public DatabaseHelper(Context context, UserSettings userSettings, GeneralInfo generalInfo, AppConfiguration appConfiguration) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mUserSettings = userSettings;
        mGeneralInfo = generalInfo;
        mAppConfiguration = appConfiguration;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs onCreate inside one transaction. If any statement throws, the
        // whole schema is rolled back and the file keeps version 0, so the next open tries
        // onCreate again from the start.
        db.execSQL(ServiceDbAdapter.CREATE_TABLE);
        db.execSQL(NewspaperDbAdapter.CREATE_TABLE);
        // Each index statement comes after its own table, because CREATE INDEX fails on a table
        // that does not exist yet.
        execAll(db, NewspaperDbAdapter.CREATE_INDEXES);
        db.execSQL(NewspapersToCountriesDbAdapter.CREATE_TABLE);
        execAll(db, NewspapersToCountriesDbAdapter.CREATE_INDEXES);
        db.execSQL(NewspapersToCategoriesDbAdapter.CREATE_TABLE);
        execAll(db, NewspapersToCategoriesDbAdapter.CREATE_INDEXES);
        db.execSQL(CountryDbAdapter.CREATE_TABLE);
        db.execSQL(CategoryDbAdapter.CREATE_TABLE);
        db.execSQL(NewspaperSupplementDbAdapter.CREATE_TABLE);
        db.execSQL(NewspaperGroupDbAdapter.CREATE_TABLE);
        db.execSQL(BundleDbAdapter.CREATE_TABLE);
        db.execSQL(NewspapersToBundlesDbAdapter.CREATE_TABLE);
        db.execSQL(LatestDatesDbAdapter.CREATE_TABLE);
        db.execSQL(RecentItemsDbAdapter.CREATE_TABLE);
        db.execSQL(NewspaperEditionDbAdapter.CREATE_TABLE);
        // This adapter's index statements live in a Kotlin companion object, so Java reaches them
        // through the generated getter.
        execAll(db, NewspaperEditionDbAdapter.Companion.getCREATE_INDEXES());
        db.execSQL(MyLibraryItemDbAdapter.CREATE_TABLE);
        db.execSQL(MyLibraryStatsDbAdapter.CREATE_TABLE);
        db.execSQL(PageDbAdapter.CREATE_TABLE);
        execAll(db, PageDbAdapter.CREATE_INDEXES);
        db.execSQL(ExpungeDbAdapter.CREATE_TABLE);
        execAll(db, ExpungeDbAdapter.CREATE_INDEXES);
        db.execSQL(ArticlesDbAdapter.CREATE_TABLE);
        // execSQL runs only one statement, so this constant has to hold a single CREATE INDEX and
        // not several.
        db.execSQL(ArticlesDbAdapter.CREATE_INDEXES);
        db.execSQL(DownloadedArticlesDbAdapter.CREATE_TABLE);
        db.execSQL(BookDbAdapter.CREATE_TABLE);
        db.execSQL(BooksCatalogDbAdapter.BOOKS_CATALOG_CREATE_TABLE);
        db.execSQL(BooksCatalogDbAdapter.BOOKS_CATALOG_CROSS_REFERENCES_CREATE_TABLE);
        db.execSQL(BooksCatalogDbAdapter.BOOK_ENTITY_CREATE_TABLE);
        db.execSQL(BooksCatalogDbAdapter.BOOK_ENTITY_PUBLISHER_CREATE_TABLE);
        db.execSQL(BooksCatalogDbAdapter.BOOK_ENTITY_REFERENCE_CREATE_TABLE);
        db.execSQL(BooksCatalogDbAdapter.BOOK_ENTITY_CONTENT_CREATE_TABLE);
        db.execSQL(BooksCatalogDbAdapter.BOOK_ENTITY_CONTRIBUTOR_CREATE_TABLE);
        db.execSQL(BooksCatalogDbAdapter.BOOK_ENTITY_SERIES_CREATE_TABLE);
        db.execSQL(BooksCatalogDbAdapter.BOOK_ENTITY_CATEGORY_CREATE_TABLE);
        // The book indexes come after all the book tables they refer to have been created.
        db.execSQL(BooksCatalogDbAdapter.BOOK_ENTITY_CONTENT_CREATE_INDEXES);
        db.execSQL(BooksCatalogDbAdapter.BOOK_ENTITY_CATEGORY_CREATE_INDEXES);
        db.execSQL(BooksCatalogDbAdapter.BOOK_ENTITY_REFERENCE_CREATE_INDEXES);
        db.execSQL(BooksCatalogDbAdapter.BOOK_ENTITY_PUBLISHER_CREATE_INDEXES);
        db.execSQL(OfflineActionDbAdapter.CREATE_TABLE);
        db.execSQL(AnalyticsOfflineSQLiteDbAdapter.CREATE_TABLE);
        db.execSQL(AnalyticsOfflineSQLiteDbAdapter.CREATE_INDEXES);
        // The auto-delivery subscriptions AutoDeliverySubscriptionDbAdapter reads and writes.
        db.execSQL("CREATE TABLE subscriptions (id INTEGER PRIMARY KEY, service_name TEXT, cid TEXT, title TEXT, country TEXT, language TEXT)");
    }

    /**
     * SQLiteOpenHelper calls this only when DATABASE_VERSION is greater than the version stored in
     * the file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    /**
     * The open database, or null when it cannot be opened (the adapters then skip their work).
     */
    public SQLiteDatabase getDatabase() {
        try {
            // The first call may create the file and run onCreate. It throws if the file cannot be
            // opened or created, for example when storage is full or unreadable.
            return getWritableDatabase();
        } catch (Exception e) {
            // The error is logged rather than rethrown, and the caller gets null.
            Timber.e(e);
            return null;
        }
    }

    /**
     * Drops the page and expunge rows whose library item is gone. Runs inside the caller's
     * transaction, if any.
     */
    public void cleanupDatabase() {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            // With no database there is nothing to clean, so the method returns without doing
            // anything.
            return;
        }
        // A page row whose item id is, say, 7 is deleted when no library row has rowid 7. A row
        // whose item id is NULL is kept, because NOT IN gives NULL rather than true for it.
        db.execSQL("DELETE FROM " + PageDbAdapter.TABLE_NAME + " WHERE " + PageDbAdapter.Columns.MY_LIBRARY_ITEM_ID
                + " NOT IN (SELECT rowid FROM " + MyLibraryItemDbAdapter.TABLE_NAME + ")");
        // The same rule applies to expunge rows, which are checked against the library table as it
        // stands after the page delete.
        db.execSQL("DELETE FROM " + ExpungeDbAdapter.TABLE_NAME + " WHERE " + ExpungeDbAdapter.Columns.MY_LIBRARY_ITEM_ID
                + " NOT IN (SELECT rowid FROM " + MyLibraryItemDbAdapter.TABLE_NAME + ")");
    }

    /**
     * Runs the statements in array order, and an empty array runs nothing. The first statement
     * that throws stops the loop and passes the exception to the caller.
     */
    private static void execAll(SQLiteDatabase db, String[] statements) {
        for (String statement : statements) {
            db.execSQL(statement);
        }
    }
}
