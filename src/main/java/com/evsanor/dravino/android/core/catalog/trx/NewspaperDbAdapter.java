/*
 * Stores newspaper catalog rows in a SQLite table keyed by service id and cid, and turns query
 * results back into Newspaper objects. Writes go through insertNewspapers, which bulk-inserts rows
 * and then fills the country and category link tables, and through small update methods for
 * favorites, featured order, dates, visibility and preview size. Most reads go through
 * filterLoadCursor, which builds SQL from a NewspaperFilter using buildWhereClause. getNewspapers
 * then maps the rows, and filter post-processes them: it merges duplicate cids, folds supplements,
 * attaches night editions, applies featured ordering, adds supplement counts and builds groups.
 * The facet and count queries (countries, types, languages, categories, counts) call the same
 * buildWhereClause, so they apply the same filter conditions. The Rx wrappers run filter on the io
 * scheduler and pass the emitter down; the long-running stages check whether it was disposed, and
 * if so they stop and return an empty list.
 */
package com.evsanor.dravino.android.core.catalog.trx;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evsanor.dravino.android.core.Optional;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.catalog.Category;
import com.evsanor.dravino.android.core.catalog.Country;
import com.evsanor.dravino.android.core.catalog.Language;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.NewspaperFilterKt;
import com.evsanor.dravino.android.core.catalog.NewspaperGroup;
import com.evsanor.dravino.android.core.catalog.NightEditionRepository;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.di.ServiceLocator;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.schedulers.Schedulers;



import app.di.CommonUtils;


import timber.log.Timber;


import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import logging.ErrorLogger;


public class NewspaperDbAdapter extends BaseDbAdapter {
    /**
     * Schema of the newspapers table. The primary key is (service_id, cid), so one cid can be
     * stored once per service; filter later merges such rows into one item by cid. Columns
     * declared NOT NULL must be bound by insertNewspapers for every row, which is why it
     * substitutes an empty country code instead of null.
     */
    public static final String CREATE_TABLE = "CREATE TABLE newspapers (service_id INTEGER NOT NULL,cid TEXT NOT NULL,title TEXT NOT NULL,parent_name TEXT,reading_allowed INTEGER NOT NULL,printing_allowed INTEGER NOT NULL,export_allowed INTEGER NOT NULL,enable_smart INTEGER NOT NULL,background_color INTEGER NOT NULL,media TEXT NOT NULL,is_right_to_left INTEGER NOT NULL,rate INTEGER NOT NULL,supplement_name TEXT,schedule TEXT NOT NULL,subscribed INTEGER NOT NULL,country_iso_code TEXT NOT NULL,title_is_free INTEGER,title_is_favorite INTEGER,language TEXT NOT NULL,parent_cid TEXT,type INTEGER,order_num INTEGER,regional_parent_cid TEXT,regional_parent_name TEXT,is_language_supported INTEGER,language_iso TEXT NOT NULL,date_latest INTEGER,date_activated INTEGER,preview_width INTEGER,preview_height INTEGER,layout_version INTEGER,radio_disabled INTEGER,expunge_version TEXT,issue_version INTEGER,title_is_featured INTEGER,featured_order_num INTEGER,alternative_name TEXT,slug TEXT,visibility INTEGER,CONSTRAINT primary_key_constraint PRIMARY KEY (service_id,cid));";
    public static final String TABLE_NAME = "newspapers";
    /**
     * Default projection that filterLoadCursor uses when the filter names no columns. It leaves
     * out reading_allowed, printing_allowed, export_allowed, media, is_right_to_left, subscribed,
     * regional_parent_name and visibility. For those columns getNewspapers finds no index and
     * leaves the Newspaper defaults untouched.
     */
    public static final String[] LOCALSTORE_COLUMNS = new String[]{"service_id", "cid", "title", "parent_name", "rate", "supplement_name", "country_iso_code", "title_is_free", "title_is_favorite", "language", "parent_cid", "regional_parent_cid", "type", "order_num", "language_iso", "date_latest", "date_activated", "preview_width", "preview_height", "layout_version", "issue_version", "expunge_version", "radio_disabled", "title_is_featured", "featured_order_num", "is_language_supported", "enable_smart", "schedule", "alternative_name", "slug", "background_color"};
    /**
     * Secondary indexes on the columns that buildWhereClause and the facet queries filter or group
     * by.
     */
    public static final String[] CREATE_INDEXES = new String[]{"CREATE INDEX newspapers_idx_by_language_iso ON newspapers(language);", "CREATE INDEX newspapers_idx_by_cid ON newspapers(cid);", "CREATE INDEX newspapers_idx_by_parent_cid ON newspapers(parent_cid);", "CREATE INDEX newspapers_idx_by_country_iso_code ON newspapers(country_iso_code);", "CREATE INDEX newspapers_idx_by_title_is_free ON newspapers(title_is_free);", "CREATE INDEX newspapers_idx_by_title_is_favorite ON newspapers(title_is_favorite);", "CREATE INDEX newspapers_idx_by_rate ON newspapers(rate);", "CREATE INDEX newspapers_idx_by_title ON newspapers(title);", "CREATE INDEX newspapers_idx_by_title_is_featured ON newspapers(title_is_featured);", "CREATE INDEX newspapers_idx_by_alternative_name ON newspapers(alternative_name);"};
    /**
     * Projection entry that filterLoadCursor emits without the "newspapers." prefix. getCount uses
     * it to turn the filter query into a row count.
     */
    private static final String COLUMN_COUNT = "COUNT(*)";
    /**
     * Alias that filterLoadCursor gives to the recent-order issue date in Recently mode. When this
     * column is present and non-zero, getNewspapers reads it in preference to date_latest.
     */
    private static final String COLUMN_RECENTLY_DATE = "recently_date";
    /**
     * Column that getNewspapers prefers over service_id when a cursor carries it.
     */
    private static final String COLUMN_RECENTLY_SERVICE_ID = "recently_service_id";
    /**
     * Alias for the per-context ordering column: the category order or the edition order. When
     * present, getNewspapers uses it instead of order_num.
     */
    private static final String CONTEXT_ORDER = "context_order";
    private final AppConfiguration mAppConfiguration;
    private final NewspaperGroupDbAdapter mNewspaperGroupDbAdapter;
    /**
     * Maps a title cid to a night-edition cid; replaceWithNightEditions reads it.
     */
    private final NightEditionRepository mNightEditionRepository;
    private final ServiceManager mServiceManager;

    /**
     * Holds the collaborators. Service lookups, night-edition mapping, build flags and group
     * loading are all delegated to them rather than read from the database directly.
     */
    public NewspaperDbAdapter(ServiceManager serviceManager, NightEditionRepository nightEditionRepository, AppConfiguration appConfiguration, NewspaperGroupDbAdapter newspaperGroupDbAdapter) {
        mServiceManager = serviceManager;
        mNightEditionRepository = nightEditionRepository;
        mAppConfiguration = appConfiguration;
        mNewspaperGroupDbAdapter = newspaperGroupDbAdapter;
    }

    /**
     * For each title that the repository maps to a different cid, loads that cid through
     * getNewspaper, which runs a full filter query per title. The loaded newspaper is attached
     * only if it has a latest issue date that is newer than the title's, or if the title has none.
     * Example: title dated 3 May, night edition dated 4 May, so it is attached; a night edition
     * dated 2 May is ignored.
     */
    private void replaceWithNightEditions(List<Newspaper> titles) {
        if (mNightEditionRepository.hasItems()) {
            for (Newspaper title : titles) {
                String cid = mNightEditionRepository.get(title.getCid());
                // Skips empty mappings and mappings back to the same cid; the latter would load
                // the title itself as its own night edition.
                if (!TextUtils.isEmpty(cid) && !cid.equals(title.getCid())) {
                    Newspaper nightEdition = getNewspaper(cid);
                    if (nightEdition != null
                            && nightEdition.latestIssueDate != null
                            && (title.latestIssueDate == null
                            || nightEdition.latestIssueDate.after(title.latestIssueDate))) {
                        title.nightEdition = nightEdition;
                    }
                }
            }
        }
    }

    /**
     * Same selection as the two-argument overload, keyed on the unprefixed service_id column.
     */
    public static String getServicesSelection(Long[] serviceIds) {
        return getServicesSelection(serviceIds, Columns.SERVICE_ID);
    }

    /**
     * Builds an OR of equality tests on the given column, skipping null ids. The ids are Long
     * values and are appended directly into the SQL text. If the array is null, empty or all null,
     * the result is "1=1 ", which matches every row. Example: {1, null, 7} gives " ( service_id=1
     * OR service_id=7  ) ".
     */
    public static String getServicesSelection(Long[] serviceIds, String key) {
        if (serviceIds != null && serviceIds.length > 0) {
            StringBuilder serviceIdSelection = new StringBuilder();

            for (Long serviceId : serviceIds) {
                if (serviceId != null) {
                    if (serviceIdSelection.length() > 0) {
                        serviceIdSelection.append(" OR ");
                    }
                    serviceIdSelection.append(key).append("=").append(serviceId).append(" ");
                }
            }

            if (serviceIdSelection.length() > 0) {
                return " ( " + serviceIdSelection.toString() + " ) ";
            }
        }

        return "1=1 ";
    }

    /**
     * Looks up every column index once, then for each item binds its values and executes one
     * insert. Optional text and number columns are bound only when they have a value, so rows
     * without them leave those columns unset. After the helper is closed, the same list is written
     * to the country and category link tables. getLanguage() must be non-null, because its name
     * feeds the NOT NULL language column.
     */
    public void insertNewspapers(SQLiteDatabase database, List<Newspaper> issueList) {
        DatabaseUtils.InsertHelper insertHelper = new DatabaseUtils.InsertHelper(database, TABLE_NAME);
        try {
            int index_service_id = insertHelper.getColumnIndex(Columns.SERVICE_ID);
            int index_cid = insertHelper.getColumnIndex(Columns.CID);
            int index_title = insertHelper.getColumnIndex(Columns.TITLE);
            int index_parent_name = insertHelper.getColumnIndex(Columns.PARENT_NAME);
            int index_reading_allowed = insertHelper.getColumnIndex(Columns.READING_ALLOWED);
            int index_printing_allowed = insertHelper.getColumnIndex(Columns.PRINTING_ALLOWED);
            int index_export_allowed = insertHelper.getColumnIndex(Columns.EXPORT_ALLOWED);
            int index_enable_smart = insertHelper.getColumnIndex(Columns.ENABLE_SMART);
            int index_background_color = insertHelper.getColumnIndex(Columns.BACKGROUND_COLOR);
            int index_media = insertHelper.getColumnIndex(Columns.MEDIA);
            int index_is_right_to_left = insertHelper.getColumnIndex(Columns.IS_RIGHT_TO_LEFT);
            int index_rate = insertHelper.getColumnIndex(Columns.RATE);
            int index_supplement_name = insertHelper.getColumnIndex(Columns.SUPPLEMENT_NAME);
            int index_schedule = insertHelper.getColumnIndex(Columns.SCHEDULE);
            int index_subscribed = insertHelper.getColumnIndex(Columns.SUBSCRIBED);
            int index_country_iso_code = insertHelper.getColumnIndex(Columns.COUNTRY_ISO_CODE);
            int index_title_is_free = insertHelper.getColumnIndex(Columns.TITLE_IS_FREE);
            int index_title_is_favorite = insertHelper.getColumnIndex(Columns.TITLE_IS_FAVORITE);
            int index_title_is_featured = insertHelper.getColumnIndex(Columns.TITLE_IS_FEATURED);
            int index_language = insertHelper.getColumnIndex(Columns.LANGUAGE);
            int index_parent_cid = insertHelper.getColumnIndex(Columns.PARENT_CID);
            int index_regional_parent_cid = insertHelper.getColumnIndex(Columns.REGIONAL_PARENT_CID);
            int index_regional_parent_name = insertHelper.getColumnIndex(Columns.REGIONAL_PARENT_NAME);
            int index_is_language_supported = insertHelper.getColumnIndex(Columns.IS_LANGUAGE_SUPPORTED);
            int index_language_iso = insertHelper.getColumnIndex(Columns.LANGUAGE_ISO);
            int index_preview_width = insertHelper.getColumnIndex(Columns.PREVIEW_WIDTH);
            int index_preview_height = insertHelper.getColumnIndex(Columns.PREVIEW_HEIGHT);
            int index_date_latest = insertHelper.getColumnIndex(Columns.DATE_LATEST);
            int index_date_activated = insertHelper.getColumnIndex(Columns.DATE_ACTIVATED);
            int index_type = insertHelper.getColumnIndex(Columns.TYPE);
            int index_layout_version = insertHelper.getColumnIndex(Columns.LAYOUT_VERSION);
            int index_expunge_version = insertHelper.getColumnIndex(Columns.EXPUNGE_VERSION);
            int index_radio_disabled = insertHelper.getColumnIndex(Columns.RADIO_DISABLED);
            int index_issue_version = insertHelper.getColumnIndex(Columns.ISSUE_VERSION);
            int index_featured_order_num = insertHelper.getColumnIndex(Columns.FEATURED_ORDER);
            int index_alternative_name = insertHelper.getColumnIndex(Columns.ALTERNATIVE_NAME);
            int index_slug = insertHelper.getColumnIndex(Columns.SLUG);
            int index_order_num = insertHelper.getColumnIndex(Columns.ORDER);

            for (Newspaper item : issueList) {
                insertHelper.prepareForInsert();

                insertHelper.bind(index_service_id, item.getServiceId());
                insertHelper.bind(index_cid, item.getCid());
                insertHelper.bind(index_title, item.getTitle());
                insertHelper.bind(index_alternative_name, item.getAlternativeNames());
                insertHelper.bind(index_slug, item.getSlug());
                insertHelper.bind(index_order_num, item.getOrder());
                // An empty or null parent name is not bound, so no empty string is stored for it;
                // the same pattern is used for supplement name and parent cid below.
                if (!TextUtils.isEmpty(item.getParentName())) {
                    insertHelper.bind(index_parent_name, item.getParentName());
                }
                insertHelper.bind(index_reading_allowed, item.getReadingAllowed());
                insertHelper.bind(index_printing_allowed, item.getPrintingAllowed());
                insertHelper.bind(index_export_allowed, item.getExportAllowed());
                insertHelper.bind(index_enable_smart, item.getEnableSmart());
                insertHelper.bind(index_background_color, item.getBackgroundColor());
                insertHelper.bind(index_media, item.getMedia());
                insertHelper.bind(index_is_right_to_left, item.isRightToLeft());
                insertHelper.bind(index_rate, item.getRate());
                if (!TextUtils.isEmpty(item.getSupplementName())) {
                    insertHelper.bind(index_supplement_name, item.getSupplementName());
                }
                insertHelper.bind(index_schedule, item.getSchedule());
                insertHelper.bind(index_subscribed, item.getSubscribed());
                // country_iso_code is NOT NULL in the schema, so a missing code is stored as an
                // empty string. getNewspapers treats an empty code as having no country.
                insertHelper.bind(index_country_iso_code,
                        item.getCountryISOCode() == null ? "" : item.getCountryISOCode());
                insertHelper.bind(index_title_is_free, item.isFree());
                insertHelper.bind(index_title_is_favorite, item.isFavorite());
                insertHelper.bind(index_title_is_featured, item.isFeatured());
                insertHelper.bind(index_regional_parent_cid, item.getRegionalParentCid());
                insertHelper.bind(index_regional_parent_name, item.getRegionalParentName());
                insertHelper.bind(index_language, item.getLanguage().getName());
                if (!TextUtils.isEmpty(item.getParentCid())) {
                    insertHelper.bind(index_parent_cid, item.getParentCid());
                }
                insertHelper.bind(index_is_language_supported, item.isLanguageSupported());
                insertHelper.bind(index_language_iso, item.getLanguageIso());
                // Preview sizes of zero or below are not bound.
                if (item.getPreviewWidth() > 0) {
                    insertHelper.bind(index_preview_width, item.getPreviewWidth());
                }
                if (item.getPreviewHeight() > 0) {
                    insertHelper.bind(index_preview_height, item.getPreviewHeight());
                }
                // Dates are stored as epoch milliseconds. When they are absent nothing is bound,
                // and getNewspapers reads such a column as 0 and treats it as no date.
                if (item.latestIssueDate != null) {
                    insertHelper.bind(index_date_latest, item.latestIssueDate.getTime());
                }
                if (item.latestIssueActivationDate != null) {
                    insertHelper.bind(index_date_activated, item.latestIssueActivationDate.getTime());
                }
                // The type is stored as its enum ordinal, and getNewspapers and getTypes map it
                // back with values()[ordinal]. Reordering NewspaperType would therefore change the
                // meaning of stored rows.
                insertHelper.bind(index_type, item.getType().ordinal());
                insertHelper.bind(index_expunge_version, item.mExpungeVersion);
                insertHelper.bind(index_layout_version, item.mLayoutVersion);
                insertHelper.bind(index_radio_disabled, item.mRadioDisabled);
                insertHelper.bind(index_issue_version, item.mIssueVersion);
                // The featured order is bound only when it is set.
                if (item.getFeaturedOrder() != null) {
                    insertHelper.bind(index_featured_order_num, item.getFeaturedOrder().intValue());
                }

                insertHelper.execute();
            }
        } finally {
            // The helper is closed in finally even if an insert throws. In that case the
            // link-table inserts below are not reached.
            insertHelper.close();
        }

        // The link rows are written after the main rows, using the same database and the same
        // list.
        ServiceLocator locator = ServiceLocator.getInstance();
        locator.getNewspapersToCountriesDbAdapter().insert(database, issueList);
        locator.getNewspapersToCategoriesDbAdapter().insert(database, issueList);
    }

    /**
     * Deletes from the newspapers table the rows matched by a where clause built from serviceId.
     * The link rows written by insertNewspapers are not touched by this method.
     */
    public void deleteAll(SQLiteDatabase db, long serviceId) {
        db.delete("newspapers", CommonUtils.appendLong(serviceId, "service_id="), null);
    }

    /**
     * EXISTS yields 1 when at least one row matches, so the method returns true only when the
     * query returns 0. If the cursor is null or has no row, it returns false. A null serviceId is
     * skipped by getServicesSelection, which makes the check run over the whole table.
     */
    public boolean isEmpty(Long serviceId) {
        Cursor cursor = BaseDbAdapter.getRaw("SELECT EXISTS(SELECT 1 FROM newspapers WHERE " + getServicesSelection(new Long[]{
                serviceId}) + " LIMIT 1)", null);
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    return cursor.getLong(0) != 1L;
                }
            } finally {
                cursor.close();
            }
        }

        return false;
    }

    /**
     * Sets the favorite flag of one cid within one service. Returns true when at least one row
     * changed. Returns false when there is no database, when no row matched, or when the update
     * threw, in which case the exception is logged.
     */
    public boolean updateFavorite(String cid, Service service, boolean favorite) {
        ContentValues content = new ContentValues();
        content.put(Columns.TITLE_IS_FAVORITE, favorite ? 1 : 0);
        SQLiteDatabase database = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        if (database == null) {
            return false;
        } else {
            try {
                int updated = database.update("newspapers", content, "cid=? and service_id=?",
                        new String[]{cid, String.valueOf(service.getId())});
                return updated > 0;
            } catch (Exception ex) {
                ErrorLogger.log(ex);
                return false;
            }
        }
    }

    /**
     * Inside one transaction, clears the featured flag and order for every row of the service. It
     * then flags each listed cid, giving it its 1-based position as featured order. Example:
     * ["a","b"] gives a=1 and b=2. A null list only clears. A cid with no row is silently
     * unmatched, and a repeated cid keeps its last position. If any step throws, the exception is
     * logged, false is returned, and endTransaction rolls back because setTransactionSuccessful
     * was never reached.
     */
    public boolean updateFeatured(List<String> cids, Service service) {
        SQLiteDatabase database = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        if (database == null) {
            return false;
        } else {
            try {
                ContentValues content = new ContentValues();
                content.put(Columns.TITLE_IS_FEATURED, 0);
                content.put(Columns.FEATURED_ORDER, 0);
                database.beginTransaction();
                database.update("newspapers", content, "service_id=?",
                        new String[]{String.valueOf(service.getId())});
                if (cids != null) {
                    // The same ContentValues is reused. The featured flag is set to 1 once, and
                    // each iteration only replaces the order value.
                    content.put(Columns.TITLE_IS_FEATURED, 1);
                    Iterator<String> iterator = cids.iterator();
                    int currentIndex = 1;

                    while (iterator.hasNext()) {
                        String item = iterator.next();
                        content.put(Columns.FEATURED_ORDER, currentIndex);
                        database.update("newspapers", content, "cid=? AND service_id=?",
                                new String[]{item, String.valueOf(service.getId())});
                        ++currentIndex;
                    }
                }

                database.setTransactionSuccessful();
            } catch (Exception ex) {
                ErrorLogger.log(ex);
                return false;
            } finally {
                database.endTransaction();
            }

            return true;
        }
    }

    /**
     * Writes the latest-issue dates, the version fields and the preview sizes, matched on cid and
     * service. Items missing either date are skipped, and preview sizes are written even when
     * zero, unlike insertNewspapers. Updates are committed in batches of 500. Example: 1200
     * eligible items commit after the 500th and the 1000th, and the final 200 commit at the end.
     * If a later batch fails, the earlier batches stay committed; the exception is logged and not
     * rethrown.
     */
    public void updateLatestIssueInfo(Long serviceId, Collection<Newspaper> titles) {
        if (!titles.isEmpty()) {
            SQLiteDatabase database = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
            if (database != null) {
                try {
                    database.beginTransaction();
                    // One ContentValues is reused for all items. Every key is overwritten on each
                    // eligible item, so no value carries over from the previous title.
                    ContentValues content = new ContentValues();
                    Iterator<Newspaper> iterator = titles.iterator();
                    int counter = 0;

                    while (iterator.hasNext()) {
                        Newspaper item = iterator.next();
                        if (item.latestIssueDate != null && item.latestIssueActivationDate != null) {
                            content.put(Columns.DATE_LATEST, item.latestIssueDate.getTime());
                            content.put(Columns.DATE_ACTIVATED, item.latestIssueActivationDate.getTime());
                            content.put(Columns.EXPUNGE_VERSION, item.mExpungeVersion);
                            content.put(Columns.LAYOUT_VERSION, item.mLayoutVersion);
                            content.put(Columns.RADIO_DISABLED, item.mRadioDisabled);
                            content.put(Columns.ISSUE_VERSION, item.mIssueVersion);
                            content.put(Columns.PREVIEW_WIDTH, item.getPreviewWidth());
                            content.put(Columns.PREVIEW_HEIGHT, item.getPreviewHeight());
                            database.update("newspapers", content, "cid=? AND service_id=?",
                                    new String[]{item.getCid(), String.valueOf(serviceId)});
                            ++counter;
                            // Commits every 500 updates and pauses briefly before starting a new transaction
                            if (counter >= 500) {
                                database.setTransactionSuccessful();
                                database.endTransaction();
                                Thread.sleep(100L);
                                database.beginTransaction();
                                counter = 0;
                            }
                        }
                    }

                    database.setTransactionSuccessful();
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                } finally {
                    database.endTransaction();
                }
            }
        }
    }

    /**
     * Copies stored date and version data onto in-memory items of one service, matched by cid; if
     * the list repeats a cid, the last item wins. A stored date is applied only if it is positive
     * and later than the item's current date, so dates only move forward. Example: item at 10:00
     * with a stored value of 09:00 keeps 10:00. The version fields are overwritten
     * unconditionally. Items need non-null cids, because Hashtable rejects null keys.
     */
    public void readDates(long serviceId, List<Newspaper> result) {
        if (result != null) {
            if (!result.isEmpty()) {
                Hashtable<String, Newspaper> newspapers = new Hashtable();
                Iterator iterator = result.iterator();

                while (iterator.hasNext()) {
                    Newspaper item = (Newspaper) iterator.next();
                    newspapers.put(item.getCid(), item);
                }

                SQLiteDatabase database = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
                // The projection order fixes the positional indexes 0 to 6 read in the loop below.
                Cursor cursor = BaseDbAdapter.getEntities(database, "newspapers", new String[]{Columns.CID, Columns.DATE_LATEST, Columns.DATE_ACTIVATED, Columns.ISSUE_VERSION, Columns.EXPUNGE_VERSION, Columns.RADIO_DISABLED, Columns.LAYOUT_VERSION}, getServicesSelection(new Long[]{serviceId}), null, null);
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String cid = cursor.getString(0);
                            long dateLatest = cursor.getLong(1);
                            long dateActivated = cursor.getLong(2);
                            int version = cursor.getInt(3);
                            String expungeVersion = cursor.getString(4);
                            int radioDisabled = cursor.getInt(5);
                            int layoutVersion = cursor.getInt(6);
                            Newspaper item = newspapers.get(cid);
                            if (item != null) {
                                if (dateLatest > 0L && (item.latestIssueDate == null || item.latestIssueDate.getTime() < dateLatest)) {
                                    item.latestIssueDate = new Date(dateLatest);
                                }

                                if (dateActivated > 0L && (item.latestIssueActivationDate == null || item.latestIssueActivationDate.getTime() < dateActivated)) {
                                    item.latestIssueActivationDate = new Date(dateActivated);
                                }

                                item.mIssueVersion = version;
                                item.mExpungeVersion = expungeVersion;
                                item.mRadioDisabled = radioDisabled;
                                item.mLayoutVersion = layoutVersion;
                            }
                        }
                    } finally {
                        cursor.close();
                    }

                }
            }
        }
    }

    /**
     * Uses "newspapers" as the table prefix for every column condition.
     */
    private void buildWhereClause(NewspaperFilter filter, StringBuilder selection, List<String> selectionArgs) {
        buildWhereClause(filter, selection, selectionArgs, "newspapers");
    }

    // Joins the cids as escaped SQL string literals separated by commas
    private static String joinQuoted(Collection<String> cids) {
        // An empty collection yields one empty-string literal, so the IN list that callers write
        // always has at least one element.
        if (cids.isEmpty()) {
            return "''";
        }
        StringBuilder builder = new StringBuilder();
        for (String cid : cids) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            // Each cid is single-quoted with embedded quotes doubled. A null cid becomes the text
            // "null" through String.valueOf.
            DatabaseUtils.appendEscapedSQLString(builder, String.valueOf(cid));
        }
        return builder.toString();
    }

    /**
     * Appends " AND ..." conditions to selection and pushes the bound values to selectionArgs in
     * the same order their "?" placeholders appear. Callers may already have added join arguments,
     * which come first in the SQL text. The group condition comes first and can end the clause
     * early. Then exactly one cid branch runs: a single cid, a cid list, or the full set of
     * filters. With a single cid or a cid list and no keyword, the language, type, country,
     * category and mode conditions are not added.
     */
    private void buildWhereClause(NewspaperFilter filter, StringBuilder selection, List<String> selectionArgs, String table) {
        // An empty selection gets a true seed, so every condition below can start with " AND".
        if (selection.length() == 0) {
            selection.append(" 1=1 ");
        }

        // Loads the groups with this name within the filter's services. If none exist, an
        // always-false condition is added and the method returns, so no other condition matters.
        // Otherwise one placeholder is added per cid of every matching group. Example: groups with
        // 2 and 3 cids give 5 placeholders and 5 arguments.
        if (!TextUtils.isEmpty(filter.getGroup())) {
            List<NewspaperGroup> groups = mNewspaperGroupDbAdapter.load(BaseDbAdapter.getRaw(
                    "SELECT * FROM newspaper_group WHERE name=? AND " + getServicesSelection(filter.getServicesIds(),
                            "newspaper_group.service_id"), new String[]{
                            filter.getGroup()}));
            if (groups.isEmpty()) {
                selection.append(" AND 1!=1 ");
                return;
            }

            ArrayList<String> args = new ArrayList();
            Iterator groupIterator = groups.iterator();

            while (groupIterator.hasNext()) {
                NewspaperGroup group = (NewspaperGroup) groupIterator.next();
                int i = 0;

                while (i < group.cids.size()) {
                    args.add("?");
                    ++i;
                }
                selectionArgs.addAll(group.cids);
            }
            selection.append(com.google.android.libraries.places.internal.a_2.r(" AND ", table, ".cid in (").append(
                    TextUtils.join(",", args)).append(") ").toString());
        }


        // A single cid is compared lowercased. This only applies when there is no keyword; a
        // keyword sends the filter to the general branch instead.
        if (!TextUtils.isEmpty(filter.getCid()) && TextUtils.isEmpty(filter.getFilterKeyword())) {
            selectionArgs.add(filter.getCid().toLowerCase());
            selection.append(" AND ");
            selection.append(table);
            selection.append(".").append(Columns.CID).append("=?");
        } else if (!filter.getCidList().isEmpty() && TextUtils.isEmpty(filter.getFilterKeyword())) {
            CommonUtils.appendAll(selection, " AND ", table, ".", Columns.CID);
            selection.append(" IN (");
            selection.append(joinQuoted(filter.getCidList()));
            selection.append(") ");
        } else {
            // The visibility=1 restriction applies only when the build reports isKyoskoymas, and
            // only when the filter targets no single cid, no editions parent and no parent item.
            // updateVisibilityOrder sets this flag.
            boolean isKyKoskoyPlugin = mAppConfiguration.getAppBuild().isKyoskoymas();
            if (isKyKoskoyPlugin && filter.getCid() == null && filter.getParentForEditions() == null && filter.getParentItem() == null) {
                CommonUtils.appendAll(selection, " AND ", table, ".", Columns.VISIBILITY);
                selection.append("=1");
            }

            // Restricts the results to the featured-by-hot-spot cids when that list is non-empty.
            if (!filter.getFeaturedByHotSpotCidList().isEmpty()) {
                CommonUtils.appendAll(selection, " AND ", table, ".", Columns.CID);
                selection.append(" IN (");
                selection.append(joinQuoted(filter.getFeaturedByHotSpotCidList()));
                selection.append(") ");
            }

            // For a parent item that is not a group, restricts the results to the parent's
            // supplement cids from newspaper_supplement. When searching by keyword, the parent's
            // own cid is added so it can match too. If the supplements query returns no cursor, no
            // restriction is added.
            if (filter.getParentItem() != null && !filter.getParentItem().isGroup()) {
                Cursor supplementsCursor = BaseDbAdapter.getRaw(
                        "SELECT cid  FROM newspaper_supplement WHERE parent_cid=?",
                        new String[]{filter.getParentItem().getCid()});
                if (supplementsCursor != null) {
                    Set<String> filterCIDs = new HashSet();
                    if (!TextUtils.isEmpty(filter.getFilterKeyword())) {
                        filterCIDs.add(filter.getParentItem().getCid());
                    }

                    try {
                        while (supplementsCursor.moveToNext()) {
                            filterCIDs.add(supplementsCursor.getString(0));
                        }
                    } finally {
                        supplementsCursor.close();
                    }
                    selection.append(" AND ");
                    selection.append(table).append(".").append(Columns.CID);
                    selection.append(" IN (");
                    selection.append(joinQuoted(filterCIDs));
                    selection.append(") ");
                }

                // Without filterSupplements or a keyword, the method stops here. A plain parent
                // listing therefore ignores the language, type, country, region, category and mode
                // conditions; filter relies on this when it reruns the query with
                // filterSupplements set.
                if (!filter.getFilterSupplements() && TextUtils.isEmpty(filter.getFilterKeyword())) {
                    return;
                }
            }

            // The keyword is lowercased and wrapped in wildcards, then matched against title,
            // alternative name and cid with three bound arguments. Example: "Times" becomes
            // "%times%". SQLite LIKE ignores ASCII case by default.
            if (!TextUtils.isEmpty(filter.getFilterKeyword())) {
                String keyword = "%" + filter.getFilterKeyword().toLowerCase() + "%";
                selection.append(" AND (");
                CommonUtils.appendAll(selection, table, ".", Columns.TITLE, " LIKE ?");
                selectionArgs.add(keyword);
                selection.append(" OR ");
                selection.append(table);
                selection.append(".").append(Columns.ALTERNATIVE_NAME).append(" LIKE ?");
                selectionArgs.add(keyword);
                selection.append(" OR ");
                selection.append(table);
                selection.append(".").append(Columns.CID).append(" LIKE ?)");
                selectionArgs.add(keyword);
            } else if (filter.getSkipSupplementsSelection()) {
                CommonUtils.appendAll(selection, " AND ", table, ".", Columns.CID);
                CommonUtils.appendAll(selection, "=", table, ".", Columns.PARENT_CID);
            }

            if (filter.getLanguage() != null && !TextUtils.isEmpty(filter.getLanguage().getIsoName())) {
                CommonUtils.appendAll(selection, " AND ", table, ".", Columns.LANGUAGE_ISO);
                selection.append("=?");
                selectionArgs.add(filter.getLanguage().getIsoName().toLowerCase());
            }

            // The type is bound as the text of its ordinal, which matches how insertNewspapers
            // stores it.
            if (filter.getType() != null) {
                CommonUtils.appendAll(selection, " AND ", table, ".", Columns.TYPE);
                selection.append("=?");
                selectionArgs.add(String.valueOf(filter.getType().ordinal()));
            }

            // Matches titles through the newspapers_to_countries link table using the lowercased
            // ISO code, so only link rows holding that exact lowercase value match.
            if (filter.getCountry() != null) {
                CommonUtils.appendAll(selection, " AND ", table, ".", Columns.CID);
                CommonUtils.appendAll(selection, " in (SELECT ", "newspaper_cid", " FROM ", "newspapers_to_countries");
                selection.append(" WHERE ");
                selection.append("country_iso_code");
                selection.append("=?)");
                selectionArgs.add(filter.getCountry().getISOCode().toLowerCase());
            }

            // A region is matched as a category name in the newspapers_to_categories link table.
            if (filter.getRegion() != null) {
                CommonUtils.appendAll(selection, " AND ", table, ".", Columns.CID);
                CommonUtils.appendAll(selection, " in (SELECT ", "newspaper_cid", " FROM ", "newspapers_to_categories");
                selection.append(" WHERE ");
                selection.append("category_name");
                selection.append("=?)");
                selectionArgs.add(filter.getRegion().getName());
            }

            // With only a category, keeps titles linked to it. With a section as well, the
            // subquery keeps cids with exactly two link rows among the category and the section.
            // Example: a title linked to both "News" and "Sports" has two rows and is kept; a
            // title linked only to "News" has one row and is dropped.
            if (filter.getCategory() != null) {
                CommonUtils.appendAll(selection, " AND ", table, ".", Columns.CID);
                CommonUtils.appendAll(selection, " in (SELECT ", "newspaper_cid", " FROM ", "newspapers_to_categories");
                selection.append(" WHERE ");
                selection.append("category_name");
                selection.append("=? ");
                selectionArgs.add(filter.getCategory().getName());
                if (filter.getSection() != null) {
                    CommonUtils.appendAll(selection, " OR ", "category_name", "=? ", " GROUP BY ");
                    CommonUtils.appendAll(selection, "newspaper_cid", " HAVING COUNT(", "newspaper_cid", ") = 2");
                    selectionArgs.add(filter.getSection().getName());
                }

                selection.append(")");
            }

            // Mode conditions: Recently keeps cids present in the recent-order table for the same
            // services. Free, Favorites and Featured require their flag to be 1. Any other mode
            // adds nothing here.
            switch (filter.getMode()) {
                case Recently:
                    CommonUtils.appendAll(selection, " AND ", table, ".", Columns.CID);
                    CommonUtils.appendAll(selection, " in (SELECT ", "CID", " FROM ", "my_library_recent_orders");
                    selection.append(" WHERE ");
                    selection.append(getServicesSelection(filter.getServicesIds(), "service_id"));
                    selection.append(" )");
                    break;
                case Free:
                    CommonUtils.appendAll(selection, " AND ", table, ".", Columns.TITLE_IS_FREE);
                    selection.append("=1");
                    break;
                case Favorites:
                    CommonUtils.appendAll(selection, " AND ", table, ".", Columns.TITLE_IS_FAVORITE);
                    selection.append("=1");
                    break;
                case Featured:
                    CommonUtils.appendAll(selection, " AND ", table, ".", Columns.TITLE_IS_FEATURED);
                    selection.append("=1");
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Sets order_num for one cid in one service on the caller's database handle, so it can run
     * inside the caller's transaction. Errors are logged through Timber and swallowed.
     */
    public void updateOrder(SQLiteDatabase database, Long serviceId, String cid, int order) {
        ContentValues values = new ContentValues();
        values.put(Columns.ORDER, order);

        try {
            database.update(TABLE_NAME, values, Columns.CID + "=? and " + Columns.SERVICE_ID + "=?", new String[]{cid,
                    String.valueOf(serviceId)
            });
        } catch (Exception ex) {
            Timber.tag(TABLE_NAME);
            Timber.e(ex);
        }
    }

    /**
     * Like updateOrder, but also sets the visibility flag that buildWhereClause checks for
     * isKyoskoymas builds.
     */
    public void updateVisibilityOrder(SQLiteDatabase database, Long serviceId, String cid, boolean visibility, int order) {
        ContentValues values = new ContentValues();
        values.put(Columns.VISIBILITY, visibility ? 1 : 0);
        values.put(Columns.ORDER, order);

        try {
            database.update(TABLE_NAME, values, Columns.CID + "=? and " + Columns.SERVICE_ID + "=?", new String[]{cid,
                    String.valueOf(serviceId)
            });
        } catch (Exception ex) {
            Timber.tag(TABLE_NAME);
            Timber.e(ex);
        }
    }

    /**
     * Runs the pipeline without an emitter, so it cannot be cancelled.
     */
    public List<Newspaper> filter(NewspaperFilter filter) {
        return filter(filter, null);
    }

    /**
     * A null emitter means the work cannot be cancelled; otherwise the work is cancelled once the
     * subscriber has disposed.
     */
    private boolean isUnsubscribed(SingleEmitter emitter) {
        return (emitter != null && emitter.isDisposed());
    }

    /**
     * Pipeline: load rows, optionally narrow to listed cids, apply featured ordering, attach night
     * editions, then branch by mode. The default path merges duplicate cids, folds supplements,
     * marks filter compliance, counts supplements and adds the extra country and group data. Any
     * Throwable is logged and an empty list is returned, so callers see failures as "no results".
     * Each cancellation check also returns an empty list.
     */
    private List<Newspaper> filter(NewspaperFilter filter, SingleEmitter clock) {
        // filterLoadCursor returns null when already disposed. getNewspapers turns a null cursor
        // into an empty list and closes any cursor it reads.
        Cursor cursor = filterLoadCursor(filter, clock);
        List<Newspaper> result = getNewspapers(cursor, clock);
        List<Newspaper> filtered_result = new ArrayList<>();

        try {
            // When both a single cid and a cid list are set, rows are kept only if their cid is in
            // the list or equals the single cid.
            if (filter.getCid() != null && !filter.getCidList().isEmpty()) {
                for (Newspaper item : result) {
                    if (filter.getCidList().contains(item.getCid()) || item.getCid().equals(filter.getCid())) {
                        filtered_result.add(item);
                    }
                }
                result = filtered_result;
            }

            if (isUnsubscribed(clock)) {
                return new ArrayList<>();
            }
            // Featured re-ranking runs before night editions are attached, and can shrink the list
            // to one item per cid.
            addFeaturedAdditionalItems(result, filter, clock);

            replaceWithNightEditions(result);
            if (isUnsubscribed(clock)) {
                return new ArrayList<>();
            }

            // An empty list returns here, skipping addAdditionalData.
            if (result.isEmpty()) {
                return result;
            }

            // Recently mode merges rows by cid plus date and skips the supplement and duplicate
            // handling below.
            if (NewspaperFilter.Mode.Recently.equals(filter.getMode())) {
                return addAdditionalData(filterRecently(result), filter, clock);
            }

            // Sorts by issue date ascending, takes the last, newest date, and keeps only the items
            // from that day. Example: dates [1, 2, 2] keep the two items dated 2. Every item needs
            // a non-null issue date, because Comparator.comparing throws on a null key.
            if (NewspaperFilter.Mode.TodayEditions.equals(filter.getMode())) {
                result.sort(Comparator.comparing(newspaper -> {
                    return newspaper.getIssueDate();
                }));
                Date date = result.get(result.size() - 1).getIssueDate();
                return addAdditionalData(result.stream().filter((item) -> {
                    return item.getIssueDate().equals(date);
                }).collect(Collectors.toList()), filter, clock);
            }

            // Supplements get separate handling only when the filter asks for it and supports it;
            // otherwise they are merged like ordinary titles.
            boolean skipSuppl = filter.getSkipSupplements() && filter.supportsSupplements();
            Map<String, Newspaper> newspaperDict = new HashMap<>(result.size());
            Map<String, Newspaper> supplementsWithMissingParents = new HashMap<>();

            // The first item seen for a cid is kept, and later items with that cid (for example
            // from another service) are added to its merged items. A supplement is dropped if its
            // parent is already in the map. Otherwise it waits in the second map, which is keyed
            // by its own cid, so the result depends on the order of the rows.
            for (Newspaper item : result) {
                if (isUnsubscribed(clock)) {
                    return new ArrayList<>();
                }

                if (skipSuppl && item.isSupplement()) {
                    if (!newspaperDict.containsKey(item.getParentCid())) {
                        if (supplementsWithMissingParents.containsKey(item.getCid())) {
                            supplementsWithMissingParents.get(item.getCid()).getMergedItems().add(item);
                        } else {
                            supplementsWithMissingParents.put(item.getCid(), item);
                        }
                    }
                } else if (newspaperDict.containsKey(item.getCid())) {
                    newspaperDict.get(item.getCid()).getMergedItems().add(item);
                } else {
                    newspaperDict.put(item.getCid(), item);
                }
            }

            // Only supplements whose parent never appeared among the titles are kept, under their
            // own cid.
            for (Newspaper item : supplementsWithMissingParents.values()) {
                if (isUnsubscribed(clock)) {
                    return new ArrayList<>();
                }

                if (!newspaperDict.containsKey(item.getParentCid())) {
                    newspaperDict.put(item.getCid(), item);
                }
            }

            // Reruns the query with filterSupplements set, which makes buildWhereClause continue
            // past the parent block and apply the remaining filters. Items found by that second
            // query get mFilterCompliant=true; ComparatorDate and ComparatorRate sort those items
            // first. The map holds the same instances as result, so the flags carry into
            // finalResult.
            if (filter.getParentItem() != null) {
                NewspaperFilter f = filter.clone();
                f.setFilterSupplements(true);

                Set<String> cids = new HashSet<>();
                if (isUnsubscribed(clock)) {
                    return new ArrayList<>();
                }
                cursor = filterLoadCursor(f, clock);
                for (Newspaper supplement : getNewspapers(cursor, clock)) {
                    cids.add(supplement.getCid());
                    if (isUnsubscribed(clock)) {
                        return new ArrayList<>();
                    }
                }

                for (Newspaper item : result) {
                    if (isUnsubscribed(clock)) {
                        return new ArrayList<>();
                    }
                    item.mFilterCompliant = cids.contains(item.getCid());
                }
            }

            // HashMap iteration order, so the list has no defined order; callers sort it with the
            // comparators at the end of this file.
            List<Newspaper> finalResult = new ArrayList<>(newspaperDict.values());
            if (isUnsubscribed(clock)) {
                return new ArrayList<>();
            }

            // Fills supplement counts from newspaper_supplement, counting distinct supplement cids
            // per parent within the filter's services. Example: a parent with supplement rows x,
            // x, y gets a count of 2. Only parents present in finalResult receive a count.
            if (!finalResult.isEmpty() && filter.getAddSupplementCount()) {
                Map<String, Newspaper> cidDict = new HashMap<>(finalResult.size());
                for (Newspaper item : finalResult) {
                    if (isUnsubscribed(clock)) {
                        return new ArrayList<>();
                    }

                    cidDict.put(item.getCid(), item);
                }
                String where = getServicesSelection(filter.getServicesIds());
                String[] whereArgs = null;
                // With exactly one item, the count query is narrowed to that parent's cid instead
                // of scanning every parent.
                if (finalResult.size() == 1) {
                    where += " AND parent_cid=?";
                    whereArgs = new String[]{finalResult.get(0).getCid()};
                }

                cursor = BaseDbAdapter.getRaw(
                        "SELECT  parent_cid, COUNT(DISTINCT cid) FROM newspaper_supplement WHERE " + where
                                + " GROUP BY parent_cid", whereArgs);
                try {
                    while (cursor.moveToNext()) {
                        if (isUnsubscribed(clock)) {
                            return new ArrayList<>();
                        }

                        String cid = cursor.getString(0);
                        if (!TextUtils.isEmpty(cid)) {
                            Newspaper newspaper = cidDict.get(cid);
                            if (newspaper != null) {
                                newspaper.setSupplementsCount(cursor.getInt(1));
                            }
                        }
                    }
                } finally {
                    cursor.close();
                }
            }

            result = finalResult;
            return addAdditionalData(result, filter, clock);
        } catch (Throwable ex) {
            result = new ArrayList<>();
            ErrorLogger.log(ex);
            return result;
        }
    }

    /**
     * fillCountries runs getCountries once per item with a cloned filter set to that item's cid.
     * Without a keyword, that cid replaces the other filters. Group folding runs only when the
     * filter is not itself limited to a group. For each group with more than one matching item and
     * at least minItems matches, the highest-ranked item by ComparatorRate becomes the group head:
     * it takes the group name as title, is flagged as a group and collects the others, which are
     * removed from the list. Example: minItems 2, three matches with rates 5, 9, 7 make the item
     * with rate 9 the head.
     */
    private List<Newspaper> addAdditionalData(List<Newspaper> newspapers, NewspaperFilter filter, SingleEmitter clock) {

        if (filter.getFillCountries()) {
            for (Newspaper item : newspapers) {
                NewspaperFilter f = filter.clone();
                f.setCid(item.getCid());
                item.countries = getCountries(f);
            }
        }

        if (filter.getGroupData() && TextUtils.isEmpty(filter.getGroup())) {
            if (isUnsubscribed(clock)) {
                return new ArrayList<>();
            }

            List<NewspaperGroup> groups = mNewspaperGroupDbAdapter.load(BaseDbAdapter.getRaw("SELECT * FROM newspaper_group WHERE " + getServicesSelection(
                    filter.getServicesIds(), "newspaper_group.service_id"), null));


            for (NewspaperGroup group : groups) {
                if (isUnsubscribed(clock)) {
                    return new ArrayList<>();
                }
                Set<String> cids = new HashSet<>(group.cids);
                List<Newspaper> groupNewspapers = new ArrayList<>();

                for (Newspaper newspaper : newspapers) {
                    if (isUnsubscribed(clock)) {
                        return new ArrayList<>();
                    }

                    if (cids.contains(newspaper.getCid())) {
                        groupNewspapers.add(newspaper);
                    }
                }


                if (isUnsubscribed(clock)) {
                    return new ArrayList<>();
                }

                if (groupNewspapers.size() > 1 && groupNewspapers.size() >= group.minItems && !groupNewspapers.isEmpty()) {
                    Collections.sort(groupNewspapers, new ComparatorRate());
                    groupNewspapers.get(0).setTitle(group.name);
                    groupNewspapers.get(0).setGroup(true);
                    for (int i = 1; i < groupNewspapers.size(); i++) {
                        groupNewspapers.get(0).getGroupItems().add(groupNewspapers.get(i));
                        newspapers.remove(groupNewspapers.get(i));
                    }
                }
            }
        }
        return newspapers;
    }

    /**
     * In Featured mode with services, adds a service-based offset to each title's stored featured
     * order. Non-primary services get 100, 200 and so on in list order; primary services get
     * (number of services + 1) × 100. Example: [A, B primary, C] gives A 100, C 200 and B 400, so
     * a stored order of 3 under A becomes 103. Offsets stay separated per service only while
     * stored orders are below 100. For each cid the lowest order wins. The list is then replaced
     * by the winners, and titles from services not in the filter are dropped.
     */
    private void addFeaturedAdditionalItems(List<Newspaper> newspapers, NewspaperFilter filter, SingleEmitter clock) {
        if (NewspaperFilter.Mode.Featured.equals(filter.getMode())) {
            if (filter.getServices() != null && !filter.getServices().isEmpty()) {
                Map<String, Newspaper> selected = new HashMap<>(newspapers.size() + 5);
                int priorityCounter = filter.getServices().size() + 1;
                int i = 1;
                for (Service service : filter.getServices()) {
                    if (service.isPrimary()) {
                        for (Newspaper newspaper : newspapers) {

                            if (isUnsubscribed(clock)) {
                                return;
                            }

                            if (newspaper.getServiceId() == service.getId()) {
                                newspaper.setFeaturedOrder(priorityCounter * 100 + newspaper.getFeaturedOrder());
                                newspaper.setTitle(newspaper.getTitle());
                                Newspaper existing = selected.get(newspaper.getCid());
                                if (existing == null || existing.getFeaturedOrder() > newspaper.getFeaturedOrder()) {
                                    selected.put(newspaper.getCid(), newspaper);
                                }
                            }
                        }
                    } else {
                        for (Newspaper newspaper : newspapers) {
                            if (isUnsubscribed(clock)) {
                                return;
                            }

                            if (newspaper.getServiceId() == service.getId()) {

                                if (isUnsubscribed(clock)) {
                                    return;
                                }

                                newspaper.setFeaturedOrder(i * 100 + newspaper.getFeaturedOrder());
                                newspaper.setTitle(newspaper.getTitle());
                                Newspaper existing = selected.get(newspaper.getCid());
                                if (existing == null || existing.getFeaturedOrder() > newspaper.getFeaturedOrder()) {
                                    selected.put(newspaper.getCid(), newspaper);
                                }
                            }
                        }
                        i++;
                    }
                }

                // The list is refilled from a HashMap, so it has no defined order after this
                // point.
                newspapers.clear();
                newspapers.addAll(selected.values());
            }
        }
    }

    /**
     * Builds at most one join, in priority order: recent orders for Recently mode, category order
     * for a category sorted by Order, or editions of a parent. The join's argument is added before
     * buildWhereClause runs, because the join's "?" comes before the WHERE placeholders in the SQL
     * text. It then adds the projection, the mode-specific alias column and the service selection,
     * and runs the query. It returns null without querying if the emitter was already disposed.
     */
    private Cursor filterLoadCursor(NewspaperFilter filter, SingleEmitter clock) {
        StringBuilder joins = new StringBuilder();
        StringBuilder where = new StringBuilder(getServicesSelection(filter.getServicesIds(), "newspapers.service_id"));
        List<String> args = new ArrayList<>();
        if (NewspaperFilter.Mode.Recently.equals(filter.getMode())) {
            joins.append(" INNER JOIN my_library_recent_orders ON newspapers.cid=my_library_recent_orders.CID");
        } else if (filter.getCategory() != null && filter.getSort().equals(NewspaperFilter.SortType.Order)) {
            // A LEFT JOIN keeps titles that have no order row for this category; their
            // context_order is NULL and getNewspapers reads it as 0.
            joins.append(" LEFT JOIN newspapers_to_categories ON newspapers.cid=newspapers_to_categories.newspaper_cid AND newspapers.service_id=newspapers_to_categories.newspaper_service_id AND newspapers_to_categories.category_name=?");
            args.add(filter.getCategory().getName());
        } else if (filter.getParentForEditions() != null) {
            joins.append(" INNER JOIN newspaper_edition ON newspapers.cid=newspaper_edition.cid AND newspapers.service_id=newspaper_edition.service_id AND newspaper_edition.parent_cid=?");
            args.add(filter.getParentForEditions().getCid());
        }
        buildWhereClause(filter, where, args);

        StringBuilder columnsSelection = new StringBuilder();
        List<String> columns = filter.getColumns();
        // An empty column list selects LOCALSTORE_COLUMNS. Every column except COUNT(*) is
        // prefixed with the table name, so it stays unambiguous next to the joined tables.
        for (String column : columns.size() == 0 ? Arrays.asList(LOCALSTORE_COLUMNS) : columns) {
            if (columnsSelection.length() != 0) {
                columnsSelection.append(", ");
            }
            if (COLUMN_COUNT.equals(column)) {
                columnsSelection.append(column);
                continue;
            }
            columnsSelection.append("newspapers.");
            columnsSelection.append(column);
        }

        // Used below both for the recent-date alias and for the extra service restriction on the
        // joined recent-order table.
        NewspaperFilter.Mode mode = NewspaperFilter.Mode.Recently;
        if (mode.equals(filter.getMode())) {
            columnsSelection.append(", my_library_recent_orders.issue_date AS recently_date");
        } else if (filter.getCategory() != null && filter.getSort().equals(NewspaperFilter.SortType.Order)) {
            columnsSelection.append(", newspapers_to_categories.newspaper_order AS context_order");
        } else if (filter.getParentForEditions() != null && filter.getSort().equals(NewspaperFilter.SortType.Order)) {
            columnsSelection.append(", newspaper_edition.order_num AS context_order");
        }

        StringBuilder sql = new StringBuilder(com.google.android.libraries.places.internal.a_2.m(columnsSelection, " SELECT "));
        sql.append(" FROM newspapers");
        sql.append(joins);
        sql.append(" WHERE ");
        sql.append(where);
        // The recent-order rows are also limited to the filter's services. Each recent order of a
        // cid yields its own row, which filterRecently later merges by cid and date.
        if (mode.equals(filter.getMode())) {
            sql.append(" AND ");
            sql.append(getServicesSelection(filter.getServicesIds(), "my_library_recent_orders.service_id"));
        }
        if (isUnsubscribed(clock)) {
            return null;
        }
        return BaseDbAdapter.getRaw(sql.toString(), args.toArray(new String[args.size()]));
    }

    // Merges titles with the same cid and issue date into one item
    private List<Newspaper> filterRecently(List<Newspaper> newspapers) {
        // The key is the cid plus the date's string form, so the same cid with two different dates
        // gives two items. Example: "abc Mon May 04 …" and "abc Tue May 05 …" stay separate. The
        // result comes from a HashMap and has no defined order.
        Map<String, Newspaper> unique = new HashMap<>();
        for (Newspaper item : newspapers) {
            String key = item.getCid() + " " + item.latestIssueDate;
            Newspaper existing = unique.get(key);
            if (existing != null) {
                if (existing.getMergedItems() == null) {
                    existing.setMergedItems(new ArrayList<>());
                }
                existing.getMergedItems().add(item);
                continue;
            }
            unique.put(key, item);
        }
        return new ArrayList<>(unique.values());
    }

    /**
     * A new query runs per subscription on the io scheduler. The emitter is passed down so that
     * disposal stops the work between rows; RxJava ignores the final onSuccess on a disposed
     * emitter.
     */
    public Single<List<Newspaper>> filterObs(NewspaperFilter filter) {
        return Single.<List<Newspaper>>create(emitter -> filterObsImpl(filter, emitter)).subscribeOn(Schedulers.io());
    }

    private void filterObsImpl(NewspaperFilter filter, SingleEmitter emitter) {
        List<Newspaper> newspapers = this.filter(filter, emitter);
        emitter.onSuccess(newspapers);
    }

    /**
     * Runs the same cid lookup as getNewspaper, but on the io scheduler and with cancellation. It
     * wraps the first result, or null when there are none.
     */
    public Single<Optional<Newspaper>> getNewspaperObs(String cid) {
        return Single.<Optional<Newspaper>>create(emitter -> getNewspaperObsImpl(cid, emitter)).subscribeOn(Schedulers.io());
    }

    private void getNewspaperObsImpl(String cid, SingleEmitter emitter) {
        NewspaperFilter filter = NewspaperFilterKt.createEmptyFilter();
        filter.setCid(cid);
        filter.setAddSupplementCount(true);
        List<Newspaper> newspapers = this.filter(filter, emitter);
        Optional<Newspaper> maybeItem = Optional.of(!newspapers.isEmpty() ? newspapers.get(0) : null);
        emitter.onSuccess(maybeItem);
    }

    /**
     * Looks up a cid without setting a service on the filter.
     */
    public Newspaper getNewspaper(String cid) {
        return getNewspaper(null, cid);
    }

    /**
     * Lowercases the cid, which therefore must be non-null, and requests supplement counts.
     * Returns the first item of the result or null. If several services hold the cid, the others
     * are in the returned item's merged items.
     */
    public Newspaper getNewspaper(Service service, String cid) {
        NewspaperFilter filter = NewspaperFilterKt.createEmptyFilter();
        filter.setCid(cid.toLowerCase());
        filter.setAddSupplementCount(true);
        if (service != null) {
            filter.setService(service);
        }
        List<Newspaper> newspapers = this.filter(filter);
        return newspapers.isEmpty() ? null : newspapers.get(0);
    }

    /**
     * No row limit.
     */
    public List<Newspaper> getNewspapers(Cursor cursor, SingleEmitter clock) {
        return getNewspapers(cursor, 0, clock);
    }

    /**
     * Looks up every column index once. Columns missing from the projection get -1 and are
     * skipped, so any subset of columns works. A positive limitDefault stops reading after that
     * many rows; 0 or less reads all rows. Countries are cached per call and cloned per item,
     * while Language instances are shared between items with the same name and ISO code. The
     * cursor is closed in finally, including on cancellation.
     */
    public List<Newspaper> getNewspapers(Cursor cursor, int limitDefault, SingleEmitter clock) {
        if (cursor == null) {
            return new ArrayList<>();
        } else {
            List<Newspaper> newspapers = new ArrayList(Math.min(limitDefault, cursor.getCount()));
            Map<String, Country> countryDict = new HashMap<>();
            Map<String, Language> languageDict = new HashMap<>();

            try {
                // The recently_service_id alias takes precedence over service_id when the cursor
                // carries it.
                int index_service_id = cursor.getColumnIndex(COLUMN_RECENTLY_SERVICE_ID);
                if (index_service_id < 0) {
                    index_service_id = cursor.getColumnIndex(Columns.SERVICE_ID);
                }
                int index_cid = cursor.getColumnIndex(Columns.CID);
                int index_title = cursor.getColumnIndex(Columns.TITLE);
                int index_parent_name = cursor.getColumnIndex(Columns.PARENT_NAME);
                int index_reading_allowed = cursor.getColumnIndex(Columns.READING_ALLOWED);
                int index_printing_allowed = cursor.getColumnIndex(Columns.PRINTING_ALLOWED);
                int index_export_allowed = cursor.getColumnIndex(Columns.EXPORT_ALLOWED);
                int index_enable_smart = cursor.getColumnIndex(Columns.ENABLE_SMART);
                int index_background_color = cursor.getColumnIndex(Columns.BACKGROUND_COLOR);
                int index_media = cursor.getColumnIndex(Columns.MEDIA);
                int index_is_right_to_left = cursor.getColumnIndex(Columns.IS_RIGHT_TO_LEFT);
                int index_rate = cursor.getColumnIndex(Columns.RATE);
                int index_supplement_name = cursor.getColumnIndex(Columns.SUPPLEMENT_NAME);
                int index_schedule = cursor.getColumnIndex(Columns.SCHEDULE);
                int index_subscribed = cursor.getColumnIndex(Columns.SUBSCRIBED);
                int index_country_iso_code = cursor.getColumnIndex(Columns.COUNTRY_ISO_CODE);
                int index_title_is_favorite = cursor.getColumnIndex(Columns.TITLE_IS_FAVORITE);
                int index_title_is_featured = cursor.getColumnIndex(Columns.TITLE_IS_FEATURED);
                int index_language = cursor.getColumnIndex(Columns.LANGUAGE);
                int index_parent_cid = cursor.getColumnIndex(Columns.PARENT_CID);
                int index_title_is_free = cursor.getColumnIndex(Columns.TITLE_IS_FREE);
                int index_is_language_supported = cursor.getColumnIndex(Columns.IS_LANGUAGE_SUPPORTED);
                int index_language_iso = cursor.getColumnIndex(Columns.LANGUAGE_ISO);
                int index_date_latest = cursor.getColumnIndex(Columns.DATE_LATEST);
                int index_recently_date = cursor.getColumnIndex(COLUMN_RECENTLY_DATE);
                int index_date_activated = cursor.getColumnIndex(Columns.DATE_ACTIVATED);
                int index_preview_width = cursor.getColumnIndex(Columns.PREVIEW_WIDTH);
                int index_preview_height = cursor.getColumnIndex(Columns.PREVIEW_HEIGHT);
                int index_layout_version = cursor.getColumnIndex(Columns.LAYOUT_VERSION);
                int index_expunge_version = cursor.getColumnIndex(Columns.EXPUNGE_VERSION);
                int index_radio_disabled = cursor.getColumnIndex(Columns.RADIO_DISABLED);
                int index_issue_version = cursor.getColumnIndex(Columns.ISSUE_VERSION);
                int index_type = cursor.getColumnIndex(Columns.TYPE);
                int index_order = cursor.getColumnIndex(Columns.ORDER);
                int index_context_order = cursor.getColumnIndex(CONTEXT_ORDER);
                int index_featured_order_num = cursor.getColumnIndex(Columns.FEATURED_ORDER);
                int index_regional_parent_cid = cursor.getColumnIndex(Columns.REGIONAL_PARENT_CID);
                int index_regional_parent_name = cursor.getColumnIndex(Columns.REGIONAL_PARENT_NAME);
                int index_slug = cursor.getColumnIndex(Columns.SLUG);
                // moveToNext runs before each row, so an empty cursor ends at once. The loop
                // condition after each add enforces the limit. Example: limit 2 stops after the
                // second item.
                do {
                    if (!cursor.moveToNext()) {
                        break;
                    }

                    if (isUnsubscribed(clock)) {
                        return new ArrayList<>();
                    }

                    Newspaper item = new Newspaper();
                    if (index_service_id >= 0) {
                        item.setServiceId(cursor.getLong(index_service_id));
                    }
                    if (index_cid >= 0) {
                        item.setCid(cursor.getString(index_cid));
                    }
                    if (index_title >= 0) {
                        item.setTitle(cursor.getString(index_title));
                    }
                    if (index_parent_name >= 0) {
                        item.setParentName(cursor.getString(index_parent_name));
                    }
                    if (index_reading_allowed >= 0) {
                        item.setReadingAllowed(cursor.getInt(index_reading_allowed) != 0);
                    }
                    if (index_printing_allowed >= 0) {
                        item.setPrintingAllowed(cursor.getInt(index_printing_allowed) != 0);
                    }
                    if (index_export_allowed >= 0) {
                        item.setExportAllowed(cursor.getInt(index_export_allowed) != 0);
                    }
                    if (index_enable_smart >= 0) {
                        item.setEnableSmart(cursor.getInt(index_enable_smart) != 0);
                    }
                    if (index_background_color >= 0) {
                        item.setBackgroundColor(cursor.getInt(index_background_color));
                    }
                    if (index_media >= 0) {
                        item.setMedia(cursor.getString(index_media));
                    }
                    if (index_is_right_to_left >= 0) {
                        item.setIsRightToLeft(cursor.getInt(index_is_right_to_left) != 0);
                    }
                    if (index_rate >= 0) {
                        item.setRate(cursor.getInt(index_rate));
                    }
                    if (index_supplement_name >= 0) {
                        item.setSupplementName(cursor.getString(index_supplement_name));
                    }
                    if (index_schedule >= 0) {
                        item.setSchedule(cursor.getString(index_schedule));
                    }
                    if (index_subscribed >= 0) {
                        item.setSubscribed(cursor.getInt(index_subscribed) != 0);
                    }
                    // An empty or null code leaves the item without a country. Otherwise each item
                    // receives its own clone of the cached Country rather than the shared
                    // instance.
                    if (index_country_iso_code >= 0) {
                        String iso_code = cursor.getString(index_country_iso_code);
                        if (!TextUtils.isEmpty(iso_code)) {
                            Country source = countryDict.get(iso_code);
                            if (source == null) {
                                source = new Country(cursor.getString(index_country_iso_code), "", 0);
                                countryDict.put(iso_code, source);
                            }
                            item.setCountry((Country) source.clone());
                            item.setCountryISOCode(cursor.getString(index_country_iso_code));
                        }
                    }
                    if (index_title_is_favorite >= 0) {
                        item.setIsFavorite(cursor.getInt(index_title_is_favorite) != 0);
                    }
                    if (index_title_is_featured >= 0) {
                        item.setIsFeatured(cursor.getInt(index_title_is_featured) != 0);
                    }
                    // A language is set only when both name and ISO columns are present. Items
                    // with the same pair share one Language object.
                    if (index_language >= 0 && index_language_iso >= 0) {
                        String key = cursor.getString(index_language) + "_" + cursor.getString(index_language_iso);
                        Language lang = languageDict.get(key);
                        if (lang == null) {
                            lang = new Language(cursor.getString(index_language), cursor.getString(index_language_iso));
                            languageDict.put(key, lang);
                        }
                        item.setLanguage(lang);
                    }
                    if (index_parent_cid >= 0) {
                        item.setParentCid(cursor.getString(index_parent_cid));
                    }
                    if (index_title_is_free >= 0) {
                        item.setIsFree(cursor.getInt(index_title_is_free) != 0);
                    }
                    if (index_is_language_supported >= 0) {
                        item.setIsLanguageSupported(cursor.getInt(index_is_language_supported) != 0);
                    }
                    if (index_language_iso >= 0) {
                        item.setLanguageIso(cursor.getString(index_language_iso));
                    }
                    // The recent-order date takes precedence over date_latest. A stored 0, which
                    // is also how NULL reads, counts as no date.
                    if (index_recently_date >= 0 && cursor.getLong(index_recently_date) != 0L) {
                        item.latestIssueDate = new Date(cursor.getLong(index_recently_date));
                    } else if (index_date_latest >= 0 && cursor.getLong(index_date_latest) != 0L) {
                        item.latestIssueDate = new Date(cursor.getLong(index_date_latest));
                    }
                    if (index_date_activated >= 0 && cursor.getLong(index_date_activated) != 0L) {
                        item.latestIssueActivationDate = new Date(cursor.getLong(index_date_activated));
                    }
                    if (index_preview_width >= 0) {
                        item.setPreviewWidth(cursor.getInt(index_preview_width));
                    }
                    if (index_preview_height >= 0) {
                        item.setPreviewHeight(cursor.getInt(index_preview_height));
                    }
                    if (index_regional_parent_cid >= 0) {
                        item.setRegionalParentCid(cursor.getString(index_regional_parent_cid));
                    }
                    if (index_regional_parent_name >= 0) {
                        item.setRegionalParentName(cursor.getString(index_regional_parent_name));
                    }
                    if (index_type >= 0) {
                        // The stored ordinal is mapped back to the enum; a value outside its range
                        // throws, and filter's catch turns that into an empty result.
                        item.setType(Newspaper.NewspaperType.values()[cursor.getInt(index_type)]);
                    }

                    // The per-context order from the category or edition join takes precedence
                    // over the title's own order_num.
                    if (index_context_order > 0) {
                        item.setOrder(cursor.getLong(index_context_order));
                    } else if (index_order >= 0) {
                        item.setOrder(cursor.getLong(index_order));
                    }

                    if (index_expunge_version >= 0) {
                        item.mExpungeVersion = cursor.getString(index_expunge_version);
                    }

                    // Failures reading the version columns are logged per field, and the row is
                    // still added.
                    if (index_layout_version >= 0) {
                        try {
                            item.mLayoutVersion = cursor.getInt(index_layout_version);
                        } catch (Exception ex) {
                            ErrorLogger.log(ex);
                        }
                    }

                    if (index_radio_disabled >= 0) {
                        try {
                            item.mRadioDisabled = cursor.getInt(index_radio_disabled);
                        } catch (Exception ex) {
                            ErrorLogger.log(ex);
                        }
                    }

                    if (index_issue_version >= 0) {
                        try {
                            item.mIssueVersion = cursor.getInt(index_issue_version);
                        } catch (Exception ex) {
                            ErrorLogger.log(ex);
                        }
                    }

                    if (index_featured_order_num >= 0) {
                        item.setFeaturedOrder(cursor.getInt(index_featured_order_num));
                    }

                    if (index_slug >= 0) {
                        item.setSlug(cursor.getString(index_slug));
                    }

                    newspapers.add(item);
                }
                while (limitDefault <= 0 || newspapers.size() < limitDefault);
            } finally {
                cursor.close();
            }

            return newspapers;
        }
    }

    /**
     * Counts distinct cids across the given services. skipSupplementsSelection keeps only rows
     * whose cid equals their parent_cid.
     */
    public int getNewspapersCount(List<Service> services) {
        NewspaperFilter filter = NewspaperFilterKt.createEmptyFilter();
        filter.setServices(services);
        filter.setSkipSupplementsSelection(true);

        return getNewspapersCount(filter);
    }

    /**
     * A null filter counts every row. Otherwise the services selection is combined with
     * buildWhereClause, without the joins that filterLoadCursor adds. COUNT(DISTINCT cid) counts a
     * cid stored under two services once. Returns 0 when there is no cursor or no row.
     */
    public int getNewspapersCount(NewspaperFilter filter) {
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        if (filter != null) {
            where = new StringBuilder(getServicesSelection(filter.getServicesIds()));
            buildWhereClause(filter, where, args);
        } else {
            where.append("1=1");
        }

        Cursor cursor = BaseDbAdapter.getRaw("SELECT COUNT(DISTINCT " + Columns.CID + ") FROM newspapers WHERE " + where, args.toArray(new String[args.size()]));
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            } else {
                return 0;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Runs the full filter SQL, joins included, with COUNT(*) as the only column. It counts rows,
     * not distinct cids, so one cid stored in two services counts twice. No emitter is passed, so
     * it is not cancellable.
     */
    public int getCount(NewspaperFilter filter) {
        NewspaperFilter f = filter.clone();
        f.setColumns(new String[]{COLUMN_COUNT});
        Cursor cursor = null;
        try {
            cursor = filterLoadCursor(f, null);
            if (cursor != null && cursor.moveToNext()) {
                return cursor.getInt(0);
            }
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Groups the filtered titles by each title's own country_iso_code, joined to the countries
     * table, and counts distinct cids per country. The country whose code is "_i" sorts first; the
     * rest are sorted by name with a SECONDARY collator, which ignores case but not accents. On
     * error it logs and returns what was collected.
     */
    public List<Country> getPublicationCountryList(NewspaperFilter filter) {
        List<Country> countries = new ArrayList<>();
        StringBuilder where = new StringBuilder(getServicesSelection(filter.getServicesIds(), "newspapers.service_id"));
        List<String> args = new ArrayList<>();
        buildWhereClause(filter, where, args);

        String sql = " SELECT iso_code, name, count(distinct newspapers.cid) counter " +
                " FROM countries C " +
                " INNER JOIN newspapers ON newspapers.country_iso_code=C.iso_code WHERE " + where +
                " GROUP BY iso_code";

        try {
            Cursor cursor = BaseDbAdapter.getRaw(sql, args.toArray(new String[args.size()]));
            if (cursor != null) {
                try {
                    int index_iso_code = cursor.getColumnIndex("iso_code");
                    int index_name = cursor.getColumnIndex("name");
                    int index_counter = cursor.getColumnIndex("counter");

                    while (cursor.moveToNext()) {
                        countries.add(new Country(cursor.getString(index_iso_code), cursor.getString(index_name), cursor.getInt(index_counter)));
                    }
                } finally {
                    cursor.close();
                }

                Collator collator = Collator.getInstance();
                collator.setStrength(Collator.SECONDARY);
                Collections.sort(countries, (country, country1) -> {
                    if ("_i".equals(country.getISOCode())) {
                        return -1;
                    }
                    if ("_i".equals(country1.getISOCode())) {
                        return 1;
                    }
                    return collator.compare(country.getName(), country1.getName());
                });
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        return countries;
    }

    /**
     * Counts go through the newspapers_to_countries link table, so one title can count under
     * several countries. addAdditionalData uses this per item to fill Newspaper.countries.
     */
    public List<Country> getCountries(NewspaperFilter filter) {
        List<Country> countries = new ArrayList<>();
        StringBuilder where = new StringBuilder(getServicesSelection(filter.getServicesIds(), "newspapers.service_id"));
        List<String> args = new ArrayList<>();
        buildWhereClause(filter, where, args);

        String sql = " SELECT iso_code, name, count(distinct newspapers.cid) counter " +
                " FROM countries C" +
                " INNER JOIN newspapers_to_countries NC ON C.iso_code=NC.country_iso_code" +
                " INNER JOIN newspapers ON newspapers.cid=NC.newspaper_cid WHERE " + where +
                " GROUP BY iso_code";

        try {
            Cursor cursor = BaseDbAdapter.getRaw(sql, args.toArray(new String[args.size()]));
            if (cursor != null) {
                try {
                    int index_iso_code = cursor.getColumnIndex("iso_code");
                    int index_name = cursor.getColumnIndex("name");
                    int index_counter = cursor.getColumnIndex("counter");

                    while (cursor.moveToNext()) {
                        countries.add(new Country(cursor.getString(index_iso_code), cursor.getString(index_name), cursor.getInt(index_counter)));
                    }
                } finally {
                    cursor.close();
                }

                Collator collator = Collator.getInstance();
                collator.setStrength(Collator.SECONDARY);
                Collections.sort(countries, (country, country1) -> {
                    if ("_i".equals(country.getISOCode())) {
                        return -1;
                    }
                    if ("_i".equals(country1.getISOCode())) {
                        return 1;
                    }
                    return collator.compare(country.getName(), country1.getName());
                });
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        return countries;
    }

    /**
     * Returns the services of every row with exactly this cid, with no lowercasing. Service ids
     * that the ServiceManager does not know are left out.
     */
    public List<Service> getServices(String cid) {
        List<Service> result = new LinkedList<>();
        Cursor cursor = BaseDbAdapter.getEntities(ServiceLocator.getInstance().getDatabaseHelper().getDatabase(), TABLE_NAME, null, Columns.CID + "=?", new String[]{String.valueOf(
                cid)}, null);
        if (cursor == null) {
            return result;
        }

        try {
            int index_service_id = cursor.getColumnIndex(Columns.SERVICE_ID);
            while (cursor.moveToNext()) {
                Service service = mServiceManager.getById(cursor.getLong(index_service_id));
                if (service != null) {
                    result.add(service);
                }
            }
        } finally {
            cursor.close();
        }

        return result;
    }

    /**
     * Counts distinct cids per stored type ordinal under the filter. A row whose ordinal has no
     * enum value is logged and skipped. Results are sorted by localized type name.
     */
    public List<NewspaperTypeItem> getTypes(NewspaperFilter filter) {
        List<NewspaperTypeItem> types = new ArrayList<>();
        StringBuilder where = new StringBuilder(getServicesSelection(filter.getServicesIds(), "newspapers.service_id"));
        List<String> args = new ArrayList<>();
        buildWhereClause(filter, where, args);

        Cursor cursor = BaseDbAdapter.getRaw("SELECT newspapers.type, count(DISTINCT newspapers.cid) FROM newspapers WHERE " + where + " GROUP BY newspapers.type", args.toArray(
                new String[args.size()]));
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    try {
                        NewspaperTypeItem item = new NewspaperTypeItem();
                        item.type = Newspaper.NewspaperType.values()[cursor.getInt(0)];
                        item.count = cursor.getInt(1);
                        types.add(item);
                    } catch (Exception ex) {
                        ErrorLogger.log(ex);
                    }
                }
            } finally {
                cursor.close();
            }
        }

        Collator collator = Collator.getInstance();
        collator.setStrength(Collator.SECONDARY);
        Collections.sort(types, (item, item1) -> collator.compare(item.type.getLocalizedName(), item1.type.getLocalizedName()));
        return types;
    }

    /**
     * Uses the default branch choice of the three-argument overload: children of the filter's
     * category, or top-level categories.
     */
    public List<Category> getCategories(NewspaperFilter filter) {
        return getCategories(filter, false);
    }

    /**
     * Groups the filtered titles by language_iso with distinct cid counts, sorted by language
     * name. Read errors are logged, and any other Throwable is swallowed silently, so the list may
     * be partial or empty.
     */
    public List<Language> getLanguages(NewspaperFilter filter) {
        List<Language> languages = new ArrayList<>();
        StringBuilder where = new StringBuilder(getServicesSelection(filter.getServicesIds()));
        List<String> args = new ArrayList<>();
        buildWhereClause(filter, where, args);

        try {
            Cursor cursor = BaseDbAdapter.getRaw(" SELECT language, language_iso, count(distinct cid) counter" +
                    " FROM newspapers WHERE " + where +
                    " GROUP BY language_iso", args.toArray(new String[args.size()]));

            if (cursor != null) {
                try {
                    int index_language = cursor.getColumnIndex(Columns.LANGUAGE);
                    int index_language_iso = cursor.getColumnIndex(Columns.LANGUAGE_ISO);
                    int index_counter = cursor.getColumnIndex("counter");

                    while (cursor.moveToNext()) {
                        languages.add(new Language(cursor.getString(index_language), cursor.getString(index_language_iso), cursor.getInt(index_counter)));
                    }
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                } finally {
                    cursor.close();
                }

                Collator collator = Collator.getInstance();
                collator.setStrength(Collator.SECONDARY);
                Collections.sort(languages, (language, language1) -> collator.compare(language.getName(), language1.getName()));
            }
        } catch (Throwable throwable) {
        }

        return languages;
    }

    /**
     * Lists each language_iso once, applying the service selection as a HAVING condition on the
     * grouped rows and ordering by language name.
     */
    public List<Language> getLanguages(Long[] serviceIds) {
        List<Language> languages = new ArrayList<>();
        String where = getServicesSelection(serviceIds);

        Cursor cursor = BaseDbAdapter.getRaw("SELECT language, language_iso FROM newspapers GROUP BY language_iso HAVING " + where +
                " ORDER BY language", null);
        if (cursor == null) {
            return languages;
        }

        try {
            int index_language = cursor.getColumnIndex(Columns.LANGUAGE);
            int index_language_iso = cursor.getColumnIndex(Columns.LANGUAGE_ISO);

            while (cursor.moveToNext()) {
                languages.add(new Language(cursor.getString(index_language), cursor.getString(index_language_iso)));
            }
        } finally {
            cursor.close();
        }

        return languages;
    }

    public List<Category> getCategories(NewspaperFilter filter, boolean anyLocation) {
        return getCategories(filter, anyLocation, false);
    }

    /**
     * Chooses which categories to list by their parent_name, in this order: with anyLocation, the
     * children of the filter's region name or country code; with anyCategoryParent, any child
     * category; with a category, that category's children; otherwise top-level categories. The
     * extra argument is added after buildWhereClause's arguments, matching its place at the end of
     * the SQL. Example: category "News" lists News's subcategories, each counting titles linked to
     * both News and that subcategory.
     */
    public List<Category> getCategories(NewspaperFilter filter, boolean anyLocation, boolean anyCategoryParent) {
        List<Category> categories = new ArrayList<>();
        StringBuilder where = new StringBuilder(getServicesSelection(filter.getServicesIds(), "newspapers.service_id"));
        List<String> args = new ArrayList<>();
        buildWhereClause(filter, where, args);
        if (anyLocation && (filter.getRegion() != null || filter.getCountry() != null)) {
            where.append(" AND C." + Columns.PARENT_NAME + "=?");
            args.add(filter.getRegion() != null ? filter.getRegion().getName() : filter.getCountry().getISOCode());
        } else if (anyCategoryParent) {
            where.append(" AND C." + Columns.PARENT_NAME + " IS NOT NULL");
        } else if (filter.getCategory() != null) {
            where.append(" AND C." + Columns.PARENT_NAME + "=?");
            args.add(filter.getCategory().getName());
        } else {
            where.append(" AND C." + Columns.PARENT_NAME + " is null");
        }

        Cursor cursor = BaseDbAdapter.getRaw(
                " SELECT id, name, display_name, C.slug, C.category_order, count(distinct newspapers.cid) counter " +
                        " FROM categories C" +
                        " INNER JOIN newspapers_to_categories NC ON C.name=NC.category_name" +
                        " INNER JOIN newspapers ON newspapers.cid=NC.newspaper_cid WHERE " + where +
                        " GROUP BY name", args.toArray(new String[args.size()]));
        if (cursor == null) {
            return categories;
        }

        try {
            int index_name = cursor.getColumnIndex("name");
            int index_display_name = cursor.getColumnIndex("display_name");
            int index_counter = cursor.getColumnIndex("counter");
            int index_id = cursor.getColumnIndex("id");
            int index_slug = cursor.getColumnIndex("slug");
            int index_order = cursor.getColumnIndex("category_order");

            while (cursor.moveToNext()) {
                categories.add(new Category(cursor.getString(index_id), cursor.getString(index_name), cursor.getString(
                        index_display_name), cursor.getString(index_slug), cursor.getInt(index_order), cursor.getInt(index_counter)));
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        } finally {
            cursor.close();
        }

        Collator collator = Collator.getInstance();
        collator.setStrength(Collator.SECONDARY);
        Collections.sort(categories, (category, category1) -> collator.compare(category.getDisplayName(), category1.getDisplayName()));
        return categories;
    }

    /**
     * Fire-and-forget update on the io scheduler. The subscription is not kept, and errors are
     * only logged at debug level.
     */
    public void updatePreviewSizeAsync(Newspaper item) {
        Completable task = Completable.fromAction(() -> updatePreviewSizeImpl(item)).subscribeOn(Schedulers.io());
        task.subscribe(() -> {
        }, error -> Timber.d(error));
    }

    private void updatePreviewSizeImpl(Newspaper item) {
        this.updatePreviewSize(item);
    }

    /**
     * Writes the preview size to every row with this cid, in every service, in one transaction.
     * Errors are logged and the transaction is rolled back.
     */
    public void updatePreviewSize(Newspaper item) {
        SQLiteDatabase database = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        if (database != null) {
            try {
                database.beginTransaction();
                ContentValues content = new ContentValues();
                content.put(Columns.PREVIEW_WIDTH, item.getPreviewWidth());
                content.put(Columns.PREVIEW_HEIGHT, item.getPreviewHeight());
                database.update(TABLE_NAME, content, Columns.CID + "=?", new String[]{item.getCid()});
                database.setTransactionSuccessful();

            } catch (Exception ex) {
                ErrorLogger.log(ex);
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * Column names of the newspapers table, matching CREATE_TABLE; the SQL strings in this class
     * refer to these names.
     */
    public static final class Columns {
        public static final String ALTERNATIVE_NAME = "alternative_name";
        public static final String BACKGROUND_COLOR = "background_color";
        public static final String CID = "cid";
        public static final String COUNTRY_ISO_CODE = "country_iso_code";
        public static final String DATE_ACTIVATED = "date_activated";
        public static final String DATE_LATEST = "date_latest";
        public static final String ENABLE_SMART = "enable_smart";
        public static final String EXPORT_ALLOWED = "export_allowed";
        public static final String EXPUNGE_VERSION = "expunge_version";
        public static final String FEATURED_ORDER = "featured_order_num";
        public static final String ISSUE_VERSION = "issue_version";
        public static final String IS_LANGUAGE_SUPPORTED = "is_language_supported";
        public static final String IS_RIGHT_TO_LEFT = "is_right_to_left";
        public static final String LANGUAGE = "language";
        public static final String LANGUAGE_ISO = "language_iso";
        public static final String LAYOUT_VERSION = "layout_version";
        public static final String MEDIA = "media";
        public static final String ORDER = "order_num";
        public static final String PARENT_CID = "parent_cid";
        public static final String PARENT_NAME = "parent_name";
        public static final String PREVIEW_HEIGHT = "preview_height";
        public static final String PREVIEW_WIDTH = "preview_width";
        public static final String PRINTING_ALLOWED = "printing_allowed";
        public static final String RADIO_DISABLED = "radio_disabled";
        public static final String RATE = "rate";
        public static final String READING_ALLOWED = "reading_allowed";
        public static final String REGIONAL_PARENT_CID = "regional_parent_cid";
        public static final String REGIONAL_PARENT_NAME = "regional_parent_name";
        public static final String SCHEDULE = "schedule";
        public static final String SERVICE_ID = "service_id";
        public static final String SLUG = "slug";
        public static final String SUBSCRIBED = "subscribed";
        public static final String SUPPLEMENT_NAME = "supplement_name";
        public static final String TITLE = "title";
        public static final String TITLE_IS_FAVORITE = "title_is_favorite";
        public static final String TITLE_IS_FEATURED = "title_is_featured";
        public static final String TITLE_IS_FREE = "title_is_free";
        public static final String TYPE = "type";
        public static final String VISIBILITY = "visibility";
    }

    /**
     * Ranks titles by a comma-separated cid list read from the catalog settings when the
     * comparator is constructed. That list value must be non-null, because split is called on it.
     */
    public static class PrivilegeTitleSort implements Comparator<Newspaper> {
        String cid;
        List<String> privCIDs;

        public PrivilegeTitleSort() {
            cid = ServiceLocator.getInstance().getAppConfiguration().getCatalogSettings().getCidPrivilege();
            privCIDs = Arrays.asList(cid.split(","));
        }

        @Override
        public int compare(Newspaper o1, Newspaper o2) {
            if (privCIDs.size() == 0) {
                return 0;
            }

            int indexO1 = privCIDs.indexOf(o1.getCid());
            int indexO2 = privCIDs.indexOf(o2.getCid());

            // Listed titles come before unlisted ones, and two unlisted titles compare equal.
            // Between two listed cids, the one later in the list sorts first. Example: list "a,b"
            // puts b before a.
            if (indexO1 == indexO2) {
                return 0;
            } else if (indexO1 == -1) {
                return 1;
            } else if (indexO2 == -1) {
                return -1;
            } else {
                return indexO1 < indexO2 ? 1 : -1;
            }
        }
    }

    /**
     * Newest activation date first; both dates must be non-null, because compareTo is called on
     * them directly.
     */
    public static class ComparatorActivationDate implements Comparator<Newspaper> {
        @Override
        public int compare(Newspaper o1, Newspaper o2) {
            return o2.latestIssueActivationDate.compareTo(o1.latestIssueActivationDate);
        }
    }

    /**
     * Puts filter-compliant items first, then sorts by newest group latest-issue date, with a
     * missing date treated as the epoch. Ties go to the higher group rate. Example: equal dates
     * with rates 3 and 8 put the item with rate 8 first.
     */
    public static class ComparatorDate implements Comparator<Newspaper> {
        @Override
        public int compare(Newspaper o1, Newspaper o2) {
            if (o1.mFilterCompliant != o2.mFilterCompliant) {
                return o1.mFilterCompliant ? -1 : 1;
            }
            Date date1IssueDate = o1.getGroupLatestIssueDate();
            if (date1IssueDate == null) {
                date1IssueDate = new Date(0);
            }

            Date date2IssueDate = o2.getGroupLatestIssueDate();
            if (date2IssueDate == null) {
                date2IssueDate = new Date(0);
            }

            int result = date2IssueDate.compareTo(date1IssueDate);
            if (result == 0) {
                Integer rate1 = o2.getGroupRate();
                Integer rate2 = o1.getGroupRate();
                result = rate1.compareTo(rate2);
            }

            return result;
        }
    }

    /**
     * Sorts by simplified title using String's natural order, which is case-sensitive.
     */
    public static class ComparatorTitle implements Comparator<Newspaper> {
        @Override
        public int compare(Newspaper o1, Newspaper o2) {
            return o1.getTitleSimplified().compareTo(o2.getTitleSimplified());
        }
    }

    /**
     * Sorts by stored or context order, ascending.
     */
    public static class ComparatorServerSorting implements Comparator<Newspaper> {
        @Override
        public int compare(Newspaper o1, Newspaper o2) {
            long order1 = o1.getOrder();
            long order2 = o2.getOrder();
            return Long.compare(order1, order2);
        }
    }

    /**
     * Puts filter-compliant items first, then sorts by higher group rate, with ties going to the
     * newer group latest-issue date (missing dates count as the epoch). addAdditionalData uses it
     * to choose each group's head item.
     */
    public static class ComparatorRate implements Comparator<Newspaper> {
        @Override
        public int compare(Newspaper o1, Newspaper o2) {
            if (o1.mFilterCompliant != o2.mFilterCompliant) {
                return o1.mFilterCompliant ? -1 : 1;
            }
            int result = Integer.valueOf(o2.getGroupRate()).compareTo(Integer.valueOf(o1.getGroupRate()));
            if (result == 0) {
                Date date1IssueDate = o1.getGroupLatestIssueDate();
                if (date1IssueDate == null) {
                    date1IssueDate = new Date(0);
                }

                Date date2IssueDate = o2.getGroupLatestIssueDate();
                if (date2IssueDate == null) {
                    date2IssueDate = new Date(0);
                }
                result = date2IssueDate.compareTo(date1IssueDate);
            }

            return result;
        }
    }

    /**
     * One row of getTypes: a newspaper type and the number of distinct cids of that type under the
     * filter.
     */
    public static class NewspaperTypeItem {
        public int count;
        public Newspaper.NewspaperType type;

    }
}
