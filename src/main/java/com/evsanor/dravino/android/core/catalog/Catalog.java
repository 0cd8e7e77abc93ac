/*
 * Keeps one service's newspaper catalog in step with the server and the local database.
 * update(boolean) uses per-service timestamps in user settings, the current language and the
 * hotzone status to choose between a full reload, a refresh of latest-issue info only, or nothing.
 * update() zips the catalog XML, auto-delivery subscriptions, an optional custom catalog and
 * latest-issue info into one Single, stores the result through the newspaper provider and posts
 * CatalogUpdated and CatalogReady on RxBus. The volatile flags mIsUpdating and mIsItemsUpdating
 * keep loads from overlapping, and delete() defers itself through mIsDeletePending while a load
 * runs.
 */
package com.evsanor.dravino.android.core.catalog;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.evsanor.dravino.android.core.HandlerHolder;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.autodelivery.repository.AutoDeliverySubscriptionRepository;
import com.evsanor.dravino.android.core.catalog.bundles.trx.BundleDbAdapter;
import com.evsanor.dravino.android.core.catalog.bundles.trx.NewspapersToBundlesDbAdapter;
import com.evsanor.dravino.android.core.catalog.data.db.RecentItemsDbAdapter;
import com.evsanor.dravino.android.core.catalog.data.model.RecentlyReadDto;
import com.evsanor.dravino.android.core.catalog.trx.CategoryDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.CountryDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.LatestDatesDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperGroupDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperSupplementDbAdapter;
import com.evsanor.dravino.android.core.events.CatalogReady;
import com.evsanor.dravino.android.core.events.CatalogUpdated;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.net.CatalogService;
import com.evsanor.dravino.android.core.net.IssueService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.xml.XmlNode;


import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;



import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;

public class Catalog {

    /**
     * Settings key prefix; every key gets "_" plus the service id appended, so each service keeps
     * its own timestamp.
     */
    private static final String CATALOG_UPDATE_DATE = "CatalogUpdateDate";

    /**
     * Replaces the configured update interval when the service is offline: 2 * 60 * 1000 = 120000
     * ms.
     */
    public static final long CATALOG_UPDATE_INTERVAL_OFFLINE  = 2 * 60 * 1000;

    public static final String ALL_ID = "all";

    private static final String TAG = "Catalog";
    private static final String ITEMS_UPDATE_DATE = "ItemsUpdateDate";
    private static final String ITEMS_UPDATE_DATE_LANGUAGE = "ITEMS_UPDATE_DATE_LANGUAGE";
    /**
     * Minimum gap between latest-issue refreshes when no full reload is due: 60 * 60 * 1000 =
     * 3600000 ms.
     */
    public static final long ITEMS_UPDATE_INTERVAL = 60 * 60 * 1000;

    /**
     * Delay before updateLater re-runs update(): 60 * 1000 = 60000 ms.
     */
    private static final int CHECK_NETWORK_CONNECTION_INTERVAL = 60 * 1000;
    /**
     * Poll delay runUpdateCommand uses while a load is still running.
     */
    private static final int RUN_UPDATE_COMMAND_DELAY = 100;

    private final Service mService;

    /**
     * True from the start of a full load until handleUpdateSuccess or handleUpdateFailure;
     * volatile because those callbacks run on computation-scheduler threads.
     */
    private volatile boolean mIsUpdating;

    /**
     * Cached result of the provider's isEmpty; null means unknown and makes isEmpty() query the
     * database again.
     */
    private Boolean mIsEmpty;

    /**
     * Set by delete() while a load runs; handleUpdateSuccess then performs the deferred delete.
     */
    private volatile boolean mIsDeletePending;
    /**
     * Once true, updateLater and runUpdateCommand schedule nothing more.
     */
    private boolean mIsDeleted;
    /**
     * Makes updateDates return an empty list instead of starting a second latest-issue request.
     */
    private volatile boolean mIsItemsUpdating;
    /**
     * Holds every subscription started here so delete() can dispose them all at once.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * The constructor calls update(force) at once, so creating a Catalog can already start network
     * loads.
     */
    public Catalog(Service service, boolean force) {
        mService = service;
        update(force);
    }

    public void update(boolean force) {
        SharedPreferences settings = ServiceLocator.getInstance().getUserSettings().getCustom();
        String catUpdateKey = CATALOG_UPDATE_DATE + "_" + mService.getId();
        String itemsUpdateKey = ITEMS_UPDATE_DATE + "_" + mService.getId();
        String itemsUpdateLang = ITEMS_UPDATE_DATE_LANGUAGE + "_" + mService.getId();
        String currentLanguage = getLocaleKey();

        // A stored language that differs from the current one forces a reload; on first run the
        // stored value is "", so the first update is always forced.
        if (!currentLanguage.equals(settings.getString(itemsUpdateLang, ""))) {
            force = true;
        }

        // Removing both timestamps makes them read as 0 below, so the elapsed time exceeds any
        // timeout and a full update runs; the current language is stored straight away.
        if (force) {
            settings.edit()
                    .remove(catUpdateKey)
                    .remove(itemsUpdateKey)
                    .remove(itemsUpdateLang)
                    .apply();
            ServiceLocator.getInstance().getUserSettings().getCustom().edit()
                    .putString(itemsUpdateLang, currentLanguage)
                    .apply();
        }

        long catalogUpdateDate = settings.getLong(catUpdateKey, 0);
        long catalogUpdateTimeout = ServiceLocator.getInstance().getAppConfiguration().getCatalogSettings().getUpdateInterval();

        if (mService.isOffline()) {
            catalogUpdateTimeout = CATALOG_UPDATE_INTERVAL_OFFLINE;
        }

        boolean sdkMode = ServiceLocator.getInstance().getAppConfiguration().getAppMode().isSdkMode();
        // Radiant expiration is compared in seconds, hence currentTimeMillis() / 1000.
        HotzoneController hotzoneController = ServiceLocator.getInstance().getHotzoneController();
        // In SDK mode an active hotzone with a valid radiant expiration suppresses the update
        if (!force
                && sdkMode
                && hotzoneController.isEnabled()
                && hotzoneController.getLastStatus().getRadiantExpiration() > System.currentTimeMillis() / 1000) {
            return;
        }

        // Math.abs also triggers a reload when the clock has moved backwards. Example: timeout
        // 3600000 and last update 4000000 ms ago gives a full update; an empty catalog of an
        // online service reloads regardless of time.
        if ( Math.abs(System.currentTimeMillis() - catalogUpdateDate) >= catalogUpdateTimeout
                || (!mService.isOffline() && isEmpty()) ) {
            update();
        } else {
            // Otherwise only latest-issue info is refreshed, at most once per
            // ITEMS_UPDATE_INTERVAL; if a refresh is already running, updateDates yields an empty
            // list and nothing is stored.
            long itemsUpdateDate = settings.getLong(itemsUpdateKey, 0);
            if (Math.abs(System.currentTimeMillis() - itemsUpdateDate) >= ITEMS_UPDATE_INTERVAL) {
                Single datesUpdate = updateDates().observeOn(Schedulers.computation());
                Disposable observer = datesUpdate.subscribe(
                        (papers) -> updateItemsFinished((List<Newspaper>)papers),
                        (error) -> resetItemsUpdating((Throwable)error));
                mCompositeDisposable.add(observer);
            }
        }
    }

    /**
     * getISO3Language can throw when no three-letter code exists, so it falls back to the
     * two-letter language and then the full locale string; the result is stored per service to
     * detect language changes.
     */
    private String getLocaleKey() {
        String locale = "";
        try {
            locale = Locale.getDefault().getISO3Language();
        } catch (Throwable t) {
            Timber.e(t);
        }
        if (TextUtils.isEmpty(locale)) {
            locale = Locale.getDefault().getLanguage();
        }
        if (TextUtils.isEmpty(locale)) {
            locale = Locale.getDefault().toString();
        }
        return locale;
    }

    /**
     * Loads only when the online services catalog feature is off or the primary service is
     * offline; otherwise it clears the flags and marks the catalog non-empty without loading
     * anything.
     */
    public void update() {
        if (!ServiceLocator.getInstance().getAppConfiguration().getFeatures().isOnlineServicesCatalogEnabled()
            || ServiceLocator.getInstance().getServiceManager().getPrimaryService().isOffline()) {
            // Returning here keeps a second call from starting an overlapping load.
            if (mIsUpdating) {
                return;
            }
            if (NetworkConnectionManager.isNetworkAvailable()) {
                mIsUpdating = true;
                Single catalogLoad = new CatalogXmlLoader(this).load();
                Single subscriptions = AutoDeliverySubscriptionRepository.getSubscriptions();
                // zip waits for both requests; firstList discards the subscriptions, so that
                // request only has to succeed. The custom catalog is then loaded, its event
                // posted, and the catalog list passed on unchanged.
                Single load = Single.zip(catalogLoad, subscriptions, (catalog, subscribed) -> firstList((List)catalog, (List)subscribed))
                        .flatMap((catalog) -> loadCustomCatalogThen((List)catalog))
                        .observeOn(Schedulers.computation());
                // Offline services request latest-issue info for the freshly loaded catalog list;
                // online ones run updateDates in parallel. Either way updateItemsThenKeepList
                // stores the info and hands the catalog list on.
                if (mService.isOffline()) {
                    load = load.flatMap((catalog) -> combineWithLatestIssue((List)catalog));
                } else {
                    load = Single.zip(load, updateDates(), (catalog, items) -> updateItemsThenKeepList((List)catalog, (List)items));
                }
                // A failure in any zipped source ends in handleUpdateFailure, which schedules a
                // retry.
                Disposable observer = load.subscribe(
                        (items) -> handleUpdateSuccess((List)items),
                        (error) -> handleUpdateFailure((Throwable)error));
                mCompositeDisposable.add(observer);
            } else {
                updateLater();
            }
        } else {
            Log.v(TAG, "Skip Catalog loading");
            mIsUpdating = false;
            mIsEmpty = false;
            mIsItemsUpdating = false;
        }
    }

    /**
     * Clears the flag so a later call can request latest-issue info again; the error itself is not
     * used.
     */
    private void resetItemsUpdating(Throwable error) {
        mIsItemsUpdating = false;
    }

    /**
     * Posts the custom catalog pairs with this Catalog as source and returns the newspaper list,
     * so the chain keeps carrying the catalog.
     */
    private List postCustomCatalogEvent(List newspaperList, List pairs) {
        RxBus.getDefault().postEvent(new CustomCatalogXmlLoader.CustomCatalogLoadedEvent(this, pairs));
        return newspaperList;
    }

    /**
     * Requests latest-issue info for the catalog list directly instead of through updateDates, so
     * mIsItemsUpdating is not checked here.
     */
    private SingleSource combineWithLatestIssue(List catResult) {
        return Single.zip(
                Single.just(catResult),
                updateLatestIssueInfo(catResult),
                (catalog, items) -> updateItemsThenKeepList((List)catalog, (List)items));
    }

    /**
     * When isKyoskoymas is false an empty list is emitted, so the map still runs and the event is
     * posted with no pairs.
     */
    private Single loadCustomCatalog() {
        if (ServiceLocator.getInstance().getAppConfiguration().getAppBuild().isKyoskoymas()) {
            return new CustomCatalogXmlLoader(this).load();
        } else {
            return Single.just(Collections.emptyList());
        }
    }

    /**
     * zip combiner: the result waits until recent items are inserted, but only the parsed list is
     * passed on.
     */
    private static List keepListAfterRecordRecent(List list, Boolean recorded) {
        return list;
    }

    private SingleSource loadCustomCatalogThen(List cats) {
        return loadCustomCatalog().map((pairs) -> postCustomCatalogEvent(cats, (List)pairs));
    }
    
    /**
     * Stores the latest-issue items as a side effect and returns the catalog list for
     * handleUpdateSuccess.
     */
    private List updateItemsThenKeepList(List list, List items) {
        updateItemsFinished(items);
        return list;
    }
    
    /**
     * Always returns true so the insert can take part in a zip.
     */
    private Boolean insertRecentItems(List<RecentlyReadDto> papers) {
        RecentItemsDbAdapter.insert(papers, mService.getId());
        return true;
    }
    
    /**
     * mIsUpdating must be cleared before delete(), otherwise delete() would only mark itself
     * pending again.
     */
    private void handleUpdateSuccess(List items) {
        mIsUpdating = false;
        if (mIsDeletePending) {
            delete();
        } else {
            // null makes isEmpty() re-read the database; the stored timestamp and language keep
            // update(boolean) from reloading until the interval passes.
            mIsEmpty = null;
            ServiceLocator.getInstance().getUserSettings().getCustom().edit()
                    .putLong(CATALOG_UPDATE_DATE + "_" + mService.getId(), new Date().getTime())
                    .putString(ITEMS_UPDATE_DATE_LANGUAGE + "_" + mService.getId(), getLocaleKey())
                    .apply();
            notifyCatalogLoaded(items);
        }
    }

    /**
     * Only the columns the latest-issue request needs are read from the local store.
     */
    private List queryOfflineNewspapers() {
        NewspaperFilter filter = NewspaperFilterKt.createEmptyFilter();
        filter.setService(mService);
        filter.setColumns(new String[] {
                "cid",
                "date_activated",
                "date_latest",
                "expunge_version",
                "layout_version",
                "radio_disabled",
                "issue_version"});
        return ServiceLocator.getInstance().getNewspaperProvider().filter(filter);
    }
    
    /**
     * Timber.tag applies to the next log call only; both flags are cleared so later updates are
     * not blocked.
     */
    private void handleUpdateFailure(Throwable error) {
        Timber.tag(TAG);
        Timber.e(error);
        updateLater();
        mIsUpdating = false;
        mIsItemsUpdating = false;
    }

    /**
     * The flag is set before the request is built, so a call made while this one runs gets an
     * empty list.
     */
    private Single updateDates() {
        if (mIsItemsUpdating) {
            return Single.just(new ArrayList<Newspaper>());
        }
        mIsItemsUpdating = true;
        
        if (mService.isOffline()) {
            return updateLatestIssueInfoOfflineBackwardCompat();
        }
        return updateLatestIssueInfo(new ArrayList<>());
    }
    
    // Reads the locally stored newspapers and requests latest issue info for them
    private Single updateLatestIssueInfoOfflineBackwardCompat() {
        // fromCallable defers the database query until subscription, and subscribeOn runs it on
        // the computation scheduler instead of the caller's thread.
        Single offlineNewspapers = Single.fromCallable(() -> queryOfflineNewspapers());
        Scheduler scheduler = Schedulers.computation();
        return offlineNewspapers
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .flatMap((papers) -> updateLatestIssueInfo((List<Newspaper>)papers));
    }

    /**
     * Retries update() after CHECK_NETWORK_CONNECTION_INTERVAL unless the catalog was deleted
     * meanwhile.
     */
    private void updateLater() {
        if (!mIsDeleted) {
            HandlerHolder.getHandler().postDelayed(() -> update(), CHECK_NETWORK_CONNECTION_INTERVAL);
        }
    }

    /**
     * Parses the issue-info XML into newspapers while recording the latest read issues; the result
     * is the parsed list, and a failure of either request fails the whole Single.
     */
    private Single updateLatestIssueInfo(List<Newspaper> papers) {
        Single infoList = IssueService.getLatestIssueInfo(mService, papers).observeOn(Schedulers.computation());
        SingleSource lastRead = CatalogService.getLatestReadIssue(mService).map((recent) -> insertRecentItems((List<RecentlyReadDto>)recent));
        return Single.zip(infoList.flatMap((root) -> issueNodesSource((XmlNode)root)), lastRead,
                (infoFirst, infoSecond) -> keepListAfterRecordRecent((List)infoFirst, (Boolean)infoSecond));
    }
    
    /**
     * Posts the refreshed latest-issue list for listeners.
     */
    private void notifyDatesLoaded(List<Newspaper> papers) {
        RxBus.getDefault().postEvent(new CatalogUpdated(this, papers));
    }

    /**
     * Posts the finished full load for listeners.
     */
    private void notifyCatalogLoaded(List<Newspaper> papers) {
        RxBus.getDefault().postEvent(new CatalogReady(this, papers));
    }
    
    /**
     * An empty list leaves ITEMS_UPDATE_DATE untouched, so the next update(boolean) tries again
     * instead of waiting an hour.
     */
    private void updateItemsFinished(List newspapers) {
        mIsItemsUpdating = false;
        if (!newspapers.isEmpty()) {
            ServiceLocator.getInstance().getUserSettings().getCustom().edit()
                    .putLong(ITEMS_UPDATE_DATE + "_" + mService.getId(), new Date().getTime())
                    .apply();
            ServiceLocator.getInstance().getNewspaperProvider().updateLatestIssueInfo(mService.getId(), newspapers);
            notifyDatesLoaded(newspapers);
        }
    }

    /**
     * Unlike delete(), this uses the caller's database without its own transaction and leaves
     * bundles, latest dates, recent items, flags and settings untouched.
     */
    public void clear(SQLiteDatabase db) {
        ServiceLocator.getInstance().getNewspapersToCountriesDbAdapter().deleteAll(db, mService.getId());
        ServiceLocator.getInstance().getNewspapersToCategoriesDbAdapter().deleteAll(db, mService.getId());
        ServiceLocator.getInstance().getNewspaperProvider().deleteAll(db, mService.getId());
        NewspaperGroupDbAdapter.deleteAll(db, mService.getId());
        CountryDbAdapter.deleteAll(db, mService.getId());
        NewspaperSupplementDbAdapter.deleteAll(db, mService.getId());
        CategoryDbAdapter.deleteAll(db, mService.getId());
    }

    /**
     * If a load is still flagged as running, the delete is only marked pending and
     * handleUpdateSuccess performs it; otherwise subscriptions are disposed first.
     */
    public void delete() {
        if (mIsUpdating) {
            mIsDeletePending = true;
        } else {
            // Disposing first stops pending callbacks from writing after the rows are gone;
            // mIsDeleted stops further retries.
            mCompositeDisposable.dispose();
            mIsDeleted = true;
            mIsDeletePending = false;
            SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
            if (db != null) {
                try {
                    // All deletes share one transaction: if one throws, setTransactionSuccessful
                    // is skipped, endTransaction rolls everything back and mIsEmpty stays as it
                    // was.
                    db.beginTransaction();
                    ServiceLocator.getInstance().getNewspaperProvider().deleteAll(db, mService.getId());
                    ServiceLocator.getInstance().getNewspapersToCountriesDbAdapter().deleteAll(db, mService.getId());
                    CountryDbAdapter.deleteAll(db, mService.getId());
                    NewspaperSupplementDbAdapter.deleteAll(db, mService.getId());
                    CategoryDbAdapter.deleteAll(db, mService.getId());
                    BundleDbAdapter.deleteAll(db, mService.getId());
                    NewspapersToBundlesDbAdapter.deleteAll(db, mService.getId());
                    NewspaperGroupDbAdapter.deleteAll(db, mService.getId());
                    ServiceLocator.getInstance().getNewspapersToCategoriesDbAdapter().deleteAll(db, mService.getId());
                    LatestDatesDbAdapter.deleteAll(db, mService.getId());
                    RecentItemsDbAdapter.deleteAll(db, mService.getId());
                    db.setTransactionSuccessful();
                    ServiceLocator.getInstance().getDatabaseHelper().cleanupDatabase();
                    mIsEmpty = true;
                } catch (Exception e) {
                    Timber.tag(TAG);
                    Timber.e(e);
                } finally {
                    db.endTransaction();
                }
            }
            // Without the timestamp, a later update(boolean) for this service reads 0 and runs a
            // full reload.
            ServiceLocator.getInstance().getUserSettings().getCustom().edit().remove(CATALOG_UPDATE_DATE + "_" + mService.getId()).apply();
        }
    }

    public Service getService() {
        return mService;
    }

    /**
     * Queries the provider only when the cache is null, then reuses the answer.
     */
    public boolean isEmpty() {
        if (mIsEmpty == null) {
            mIsEmpty = ServiceLocator.getInstance().getNewspaperProvider().isEmpty(mService.getId());
        }
        return mIsEmpty;
    }

    public boolean isUpdating() {
        return mIsUpdating;
    }

    /**
     * Re-checks every RUN_UPDATE_COMMAND_DELAY ms until the running load ends, then starts a fresh
     * one; stops once deleted.
     */
    public void runUpdateCommand() {
        if (!mIsDeleted) {
            if (mIsUpdating) {
                HandlerHolder.getHandler().postDelayed(() -> runUpdateCommand(), RUN_UPDATE_COMMAND_DELAY);
            } else {
                update();
            }
        }
    }

    /**
     * zip combiner that keeps the catalog list and drops the subscriptions.
     */
    private static List firstList(List list, List subscriptions) {
        return list;
    }

    // Builds newspapers from the "cids" node, keeping only those whose latest issue info changed
    private static List buildLatestIssueList(XmlNode root) {
        ArrayList<Newspaper> latest = new ArrayList<Newspaper>();
        // New formatters per call, so concurrent calls share no SimpleDateFormat; Locale.US keeps
        // parsing independent of the device locale.
        SimpleDateFormat formatterA = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat formatterB = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // A missing response yields an empty list, which updateItemsFinished ignores.
        if (root == null) {
            return latest;
        }
        XmlNode cidsNode = root.getChild("cids");
        // Each child of "cids" becomes a fresh Newspaper, so every comparison below is against the
        // values a new Newspaper starts with.
        for (XmlNode current : cidsNode.getChildren()) {
            Newspaper newspaper = new Newspaper();
            boolean newDate = false;
            newspaper.setCid(current.getAttribute("cid").toLowerCase(Locale.US));
            try {
                String dateStr = current.getAttribute("date");
                // An entry with a missing or unparseable date is skipped entirely.
                if (TextUtils.isEmpty(dateStr)) {
                    continue;
                }
                Date latestIssueDate = formatterA.parse(dateStr);
                if (!latestIssueDate.equals(newspaper.latestIssueDate)) {
                    newDate = true;
                    newspaper.latestIssueDate = latestIssueDate;
                }
            } catch (ParseException e) {
                Timber.e(e);
                continue;
            }
            // A missing or unparseable activation time falls back to the current time instead of
            // skipping the entry.
            Date activationDate;
            try {
                String activatedStr = current.getAttribute("activated");
                if (TextUtils.isEmpty(activatedStr)) {
                    activationDate = new Date();
                } else {
                    activationDate = formatterB.parse(activatedStr);
                }
            } catch (ParseException e) {
                activationDate = new Date();
                Timber.e(e);
            }
            if (!activationDate.equals(newspaper.latestIssueActivationDate)) {
                newspaper.latestIssueActivationDate = activationDate;
                newDate = true;
            }
            int value;
            // Integer.parseInt is not caught here, so a non-numeric attribute throws out of the
            // callable and fails the whole Single.
            if (current.getAttribute("layout-version") != null) {
                value = Integer.parseInt(current.getAttribute("layout-version"));
                newDate |= newspaper.mLayoutVersion != value;
                newspaper.mLayoutVersion = value;
            }
            if (current.getAttribute("sound-disabled") != null) {
                value = Integer.parseInt(current.getAttribute("sound-disabled"));
                newDate |= newspaper.mRadioDisabled != value;
                newspaper.mRadioDisabled = value;
            }
            // "expunge-id" takes precedence; "expunge-version" is read only when it is absent.
            if (current.getAttribute("expunge-id") != null) {
                String expungeVersion = current.getAttribute("expunge-id");
                newDate |= !expungeVersion.equals(newspaper.mExpungeVersion);
                newspaper.mExpungeVersion = expungeVersion;
            } else if (current.getAttribute("expunge-version") != null) {
                String expungeVersion = current.getAttribute("expunge-version");
                newDate |= !expungeVersion.equals(newspaper.mExpungeVersion);
                newspaper.mExpungeVersion = expungeVersion;
            }
            if (current.getAttribute("issue-version") != null) {
                value = Integer.parseInt(current.getAttribute("issue-version"));
                newDate |= newspaper.mIssueVersion != value;
                newspaper.mIssueVersion = value;
            }
            if (current.getAttribute("width") != null) {
                value = Integer.parseInt(current.getAttribute("width"));
                newDate |= newspaper.getPreviewWidth() != value;
                newspaper.setPreviewWidth(value);
            }
            if (current.getAttribute("height") != null) {
                value = Integer.parseInt(current.getAttribute("height"));
                newDate |= newspaper.getPreviewHeight() != value;
                newspaper.setPreviewHeight(value);
            }
            if (newDate) {
                latest.add(newspaper);
            }
        }
        // The XML tree is cleared once parsing is done.
        root.clear();
        return latest;
    }

    /**
     * fromCallable defers parsing until subscription, so it runs on the scheduler chosen upstream
     * with observeOn.
     */
    private static SingleSource issueNodesSource(XmlNode root) {
        return Single.fromCallable(() -> buildLatestIssueList(root));
    }
    
}
