/*
 * Keeps the in-memory list of library items that mirrors the item database table. The list is
 * loaded lazily on first access and guarded by a static read-write lock that every catalog
 * instance shares. A sync pass sends one "get-messages" request per service with any pending open
 * reports, and SAX listeners turn each message element into a new, advice or update item. The pass
 * then merges those items into the list and database, asks the server to drop the processed
 * messages, prunes old items and posts bus events. Static setter helpers copy parsed text into
 * whichever item a shared wrapper currently holds. A static volatile flag stops the bulk refresh
 * entry points from overlapping, so it must be cleared when a refresh ends.
 */
package com.evsanor.dravino.android.core.mylibrary;

import android.database.Cursor;
import android.sax.Element;
import android.text.TextUtils;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.CheckLicenseHelper;
import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ThreadPool;
import com.evsanor.dravino.android.core.advertisement.AdvertisementPlasticBag;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver;
import com.evsanor.dravino.android.core.layout.LayoutRect;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem;
import com.evsanor.dravino.android.core.mylibrary.document.MyLibraryDocumentItem;
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter;
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryStatsDbAdapter;
import com.evsanor.dravino.android.core.net.AdvertisementService;
import com.evsanor.dravino.android.core.net.HttpRequestHelper;
import com.evsanor.dravino.android.core.net.IssueService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.mylibrary.MessageIdComparator;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.misc.Extensions;


import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.xml.sax.Attributes;


public class MyLibraryCatalog {

    /**
     * 24 h × 60 min × 60 s × 1000 ms = 86,400,000. It turns the purchase advice expiration period,
     * counted in days, into milliseconds for the comparison in autoCleanUp.
     */
    private static final long MILLISECONDS_IN_DAY = 86400000;

    /**
     * Produces the 8-digit yyyyMMdd suffix that findItem(String, Date) appends to an issue id.
     * SimpleDateFormat keeps mutable state, so its single use is wrapped in synchronized (format).
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);

    /**
     * Static, so every catalog instance shares it. Scans take the read lock and list changes take
     * the write lock. The same object also serves as a plain monitor for the lazy load in
     * getItemsList and for resetLoaded, which is separate from the read-write lock itself.
     */
    private static final ReentrantReadWriteLock sItemsListLock = new ReentrantReadWriteLock();

    /**
     * Stays null until the first getItemsList call loads it from the database. resetLoaded sets it
     * back to null, so the next access reloads it.
     */
    private List<MyLibraryItem> mItemsList;

    /**
     * Source of the full service list when a refresh asks for every service rather than only the
     * online ones.
     */
    ServiceManager mServiceManager;

    /**
     * Posted on the RxBus when the catalog contents change. It carries no payload, so subscribers
     * have to re-read the catalog.
     */
    public static class MyLibraryEvent {

    }

    /**
     * Posted in addition to MyLibraryEvent when a sync pass processed at least one update message
     * and something was added or updated.
     */
    public static class MylibraryUpdateEvent {

    }

    /**
     * Exact match that ignores case. The first item in list order wins, and the result is null
     * when nothing matches. Runs under the read lock, so the first call can also trigger the lazy
     * database load.
     */
    public MyLibraryItem findItem(String issueId) {
        sItemsListLock.readLock().lock();
        try {
            List<MyLibraryItem> itemsList = getItemsList();
            if (itemsList != null) {
                for (MyLibraryItem item : itemsList) {
                    if (item.getIssueId().equalsIgnoreCase(issueId)) {
                        return item;
                    }
                }
            }
        } finally {
            sItemsListLock.readLock().unlock();
        }
        return null;
    }

    /**
     * Prefix match on issue id plus date: the id and the date formatted as yyyyMMdd are joined and
     * lowercased. For id "AbC" the key is "abc" followed by the eight date digits, and any item
     * whose lowercased id starts with that key matches. Returns null at once for an empty id or a
     * null date.
     */
    public MyLibraryItem findItem(String issueId, Date date) {
        if (TextUtils.isEmpty(issueId) || date == null) return null;

        sItemsListLock.readLock().lock();
        try {
            final String key;
            synchronized (format) {
                key = (issueId + format.format(date)).toLowerCase();
            }
            List<MyLibraryItem> itemsList = getItemsList();
            if (itemsList != null) {
                for (MyLibraryItem item : itemsList) {
                    if (item.getIssueId().toLowerCase().startsWith(key)) {
                        return item;
                    }
                }
            }
        } finally {
            sItemsListLock.readLock().unlock();
        }
        return null;
    }

    /**
     * Case-sensitive prefix match. The sync merge uses it with the first 12 characters of an
     * incoming issue id, and the first item in list order is returned.
     */
    private MyLibraryItem findItemByKey(String key) {
        sItemsListLock.readLock().lock();
        try {
            for (MyLibraryItem item : getItemsList()) {
                if (item.getIssueId().startsWith(key)) {
                    return item;
                }
            }
        } finally {
            sItemsListLock.readLock().unlock();
        }
        return null;
    }

    /**
     * Volatile, so a reset made on an io thread by the Rx callbacks is seen by the next caller of
     * startUpdatingItemsList on any other thread.
     */
    private static volatile boolean sIsUpdatingItemsList = false;

    /** Sets the flag in one step with its check; false when a refresh already runs. */
    private static synchronized boolean startUpdatingItemsList() {
        if (sIsUpdatingItemsList) {
            return false;
        }
        sIsUpdatingItemsList = true;
        return true;
    }

    /**
     * Synchronous bulk refresh. It uses every configured service when isFindWithAdvance is set and
     * otherwise only the services reported online. Services are handled one after another on the
     * calling thread, and each per-service result is ignored.
     */
    public void getMessages(boolean isFindWithAdvance, boolean isStartDownload) {
        if (!startUpdatingItemsList()) {
            return;
        }

        try {
            List<Service> servicesWithUpdates;
            if (isFindWithAdvance) {
                servicesWithUpdates = mServiceManager.getServices();
            } else {
                servicesWithUpdates = ServiceLocator.getInstance().getServiceReachability().getOnlineServices(true);
            }

            if (!servicesWithUpdates.isEmpty()) {
                for (Service service : servicesWithUpdates) {
                    // Each service gets its own empty lists, so items collected for one service
                    // are never merged again for the next one.
                    getMessages(service, new ArrayList<>(), new ArrayList<>(), isStartDownload);
                }
            }
        } finally {
            // Runs even if a service call throws, so the flag never stays set and the next refresh
            // can still start.
            sIsUpdatingItemsList = false;
        }
    }

    /**
     * Default form: only services reported online are queried.
     */
    public void getMessagesAsync() {
        getMessagesAsync(false);
    }

    /**
     * Asynchronous bulk refresh. The flag set here stays true until the whole Rx chain finishes,
     * and the chain's completion and error callbacks clear it.
     */
    public void getMessagesAsync(boolean isFindWithAdvance) {

        if (!startUpdatingItemsList()) {
            return;
        }

        List<Service> servicesWithUpdates;
        if (isFindWithAdvance) {
            servicesWithUpdates = mServiceManager.getServices();
        } else {
            servicesWithUpdates = ServiceLocator.getInstance().getServiceReachability().getOnlineServices(true);
        }
        // With no services there is no chain whose callbacks could clear the flag, so it is reset
        // here before returning.
        if (servicesWithUpdates.isEmpty()) {
            sIsUpdatingItemsList = false;
            return;
        }
        // flatMapCompletable subscribes to one Completable per service. Each Completable is moved
        // to the io scheduler and swallows its own error, so the outer chain completes once every
        // service has finished. resetUpdatingFlag then runs, or clearUpdatingFlagOnError if the
        // outer chain itself fails.
        Observable.fromIterable(servicesWithUpdates)
                .flatMapCompletable(service -> buildMessagesAsyncChain(service, this, isFindWithAdvance))
                .subscribe(MyLibraryCatalog::resetUpdatingFlag, MyLibraryCatalog::clearUpdatingFlagOnError);
    }

    /**
     * Runs a sync for one service without the startDownload flag, so downloads are started
     * afterwards if anything was added or updated.
     */
    public synchronized boolean getMessages(Service service) {
        return getMessages(service, false);
    }

    /**
     * Same as the four-argument form with fresh, empty collection lists.
     */
    public synchronized boolean getMessages(Service service, boolean startDownload) {
        return getMessages(service, new ArrayList<>(), new ArrayList<>(), startDownload);
    }

    /**
     * Full sync for one service, synchronized on the catalog instance. It builds the request body,
     * wires the parse listeners, sends the request, then merges the collected items and runs
     * cleanup. Returns false only when sending or parsing threw. Items collected before the
     * failure are still merged, so a false result can still change the catalog.
     */
    public synchronized boolean getMessages(Service service, List<MyLibraryItem> itemsToBeExpunged, List<MyLibraryItem> itemsToBeUpdated, boolean startDownload) {
        // Holds the item for the message element being parsed. Every field listener below writes
        // into wrapper.value, and a null value makes them skip the fields of that message.
        final NDWrapper<MyLibraryItem> wrapper = new NDWrapper<>();
        // Ids of every message the response carried, unknown types included. They are sent back
        // for deletion only when the request completed without throwing.
        final ArrayList<Long> messagesIdsToDelete = new ArrayList<>();

        // Each open report gets a random guid. The response echoes it back, and onOpenReportResult
        // uses this map to find the issue id again.
        final HashMap<UUID, String> uuidToIssueIdMap = new HashMap<>();
        HttpRequestHelper hrh = new HttpRequestHelper("get-messages");
        StringBuilder openReports = new StringBuilder();
        // The cursor is closed in the finally block even if reading a row throws.
        Cursor unreportedOpenItemsCd = MyLibraryStatsDbAdapter.getUnreportedItems();
        try {
            // With no unreported rows the print-reports element is left out entirely, and the body
            // holds only the thumbnail width element.
            if (unreportedOpenItemsCd != null && unreportedOpenItemsCd.getCount() > 0) {
                openReports.append("<print-reports>");
                int iIssueId = unreportedOpenItemsCd.getColumnIndex("issue_id");
                int iTime = unreportedOpenItemsCd.getColumnIndex("open_time");
                while (unreportedOpenItemsCd.moveToNext()) {
                    String issueId = unreportedOpenItemsCd.getString(iIssueId);
                    String time = unreportedOpenItemsCd.getString(iTime);
                    UUID guid = UUID.randomUUID();
                    uuidToIssueIdMap.put(guid, issueId);
                    // For a row with issue id X and time T the element is <open guid="G"
                    // issueid="X" datetime="T" />, where G is the random UUID just stored in the
                    // map.
                    openReports.append("<open guid=\"" + guid + "\" issueid=\"" + issueId + "\" datetime=\"" + time + "\" />");
                }
                openReports.append("</print-reports>");
            }
        } finally {
            if (unreportedOpenItemsCd != null) {
                unreportedOpenItemsCd.close();
            }
        }

        // Appended on every request, whether or not open reports were added.
        openReports.append("<thumbnail-width>768</thumbnail-width>");

        hrh.setRequestBody(openReports.toString());
        // Each open element inside open-reports-result goes to a listener that gets the catalog
        // and the guid map built above.
        hrh.getResponseElement().getChild("open-reports-result").getChild("open").setStartElementListener(new MyLibraryStartElementListener(1, this, uuidToIssueIdMap));

        // Starts at the current time and grows by 1 ms per message element. Messages in one
        // response therefore get distinct, increasing message dates in document order: with a
        // start of 1000 the first message gets 1001 and the second 1002.
        final NDWrapper<Long> messageDateWrapper = new NDWrapper<>();
        messageDateWrapper.value = System.currentTimeMillis();
        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
        Element messageElement = hrh.getResponseElement().getChild("message");
        messageElement.setStartElementListener(attributes -> {
            messageDateWrapper.value = messageDateWrapper.value + 1L;
            // The type attribute chooses the target list: new items, updates, or neither.
            String type = attributes.getValue("type");

            long messageId = Long.parseLong(attributes.getValue("id"));

            // Plain newspaper messages and purchase advice both become new items. Only the advice
            // type sets mIsAdvice.
            if (type.equalsIgnoreCase("newspaper") || type.equalsIgnoreCase("newspaper-purchase-advise")) {
                // A null list means the caller does not want this kind of item. The wrapper is set
                // to null so the fields are skipped, and the message id is not queued for
                // deletion.
                if (itemsToBeExpunged == null) {
                    wrapper.value = null;
                } else {
                    MyLibraryItem myLibraryItem = new MyLibraryItem();
                    wrapper.value = myLibraryItem;
                    myLibraryItem.mIsAdvice = type.equalsIgnoreCase("newspaper-purchase-advise");
                    itemsToBeExpunged.add(wrapper.value);
                    messagesIdsToDelete.add(messageId);
                }
            } else if (type.equalsIgnoreCase("newspaper-update")) {
                // A null update list works the same way as above: the fields are skipped and the
                // message stays on the server.
                if (itemsToBeUpdated == null) {
                    wrapper.value = null;
                } else {
                    wrapper.value = new MyLibraryItem();
                    itemsToBeUpdated.add(wrapper.value);
                    messagesIdsToDelete.add(messageId);
                }
            } else {
                wrapper.value = null;
                messagesIdsToDelete.add(messageId);
            }

            // Only messages that produced an item get the id, sent time, service name and message
            // date.
            if (wrapper.value != null) {
                wrapper.value.mMessageId = messageId;

                try {
                    // sent-time uses dd/MM/yyyy HH:mm:ss. A parse failure is logged and leaves
                    // mSentTime at its current value.
                    wrapper.value.mSentTime = sdf.parse(attributes.getValue("sent-time")).getTime();
                } catch (ParseException e) {
                    Timber.e(e);
                }

                wrapper.value.mServiceName = service.getName();
                wrapper.value.mMessageDate = messageDateWrapper.value;
            }
        });
        // Each child element of message gets an end-text listener bound to the same wrapper, so
        // the text lands in whichever item the latest message start created.
        messageElement.getChild("issue-id").setEndTextElementListener(new FieldSetterListener(wrapper, 29));
        messageElement.getChild("title").setEndTextElementListener(new FieldSetterListener(wrapper, 2));
        messageElement.getChild("pages").setEndTextElementListener(new FieldSetterListener(wrapper, 3));
        messageElement.getChild("enable-smart").setEndTextElementListener(new FieldSetterListener(wrapper, 4));
        messageElement.getChild("parent-name").setEndTextElementListener(new FieldSetterListener(wrapper, 5));
        messageElement.getChild("supplement-name").setEndTextElementListener(new FieldSetterListener(wrapper, 6));
        messageElement.getChild("parent-cid").setEndTextElementListener(new FieldSetterListener(wrapper, 7));

        messageElement.getChild("country").setEndTextElementListener(new FieldSetterListener(wrapper, 8));

        messageElement.getChild("language").setEndTextElementListener(new FieldSetterListener(wrapper, 9));
        messageElement.getChild("sound-disabled").setEndTextElementListener(new FieldSetterListener(wrapper, 10));
        messageElement.getChild("smartflow-disabled").setEndTextElementListener(new FieldSetterListener(wrapper, 11));
        messageElement.getChild("bookmarks-restricted").setEndTextElementListener(new FieldSetterListener(wrapper, 12));
        messageElement.getChild("page-printing-disabled").setEndTextElementListener(new FieldSetterListener(wrapper, 13));
        messageElement.getChild("article-printing-disabled").setEndTextElementListener(new FieldSetterListener(wrapper, 14));
        messageElement.getChild("comments-disabled").setEndTextElementListener(new FieldSetterListener(wrapper, 15));
        messageElement.getChild("article-email-sharing-disabled").setEndTextElementListener(new FieldSetterListener(wrapper, 16));
        messageElement.getChild("diggit-disabled").setEndTextElementListener(new FieldSetterListener(wrapper, 17));
        messageElement.getChild("delicious-disabled").setEndTextElementListener(new FieldSetterListener(wrapper, 18));
        messageElement.getChild("facebook-disabled").setEndTextElementListener(new FieldSetterListener(wrapper, 19));
        messageElement.getChild("twitter-disabled").setEndTextElementListener(new FieldSetterListener(wrapper, 20));
        messageElement.getChild("livejournal-disabled").setEndTextElementListener(new FieldSetterListener(wrapper, 21));
        messageElement.getChild("wordpress-disabled").setEndTextElementListener(new FieldSetterListener(wrapper, 22));
        messageElement.getChild("evernote-disabled").setEndTextElementListener(new FieldSetterListener(wrapper, 23));
        messageElement.getChild("instapaper-disabled").setEndTextElementListener(new FieldSetterListener(wrapper, 24));
        messageElement.getChild("onenote-disabled").setEndTextElementListener(new FieldSetterListener(wrapper, 25));
        messageElement.getChild("translation-disabled").setEndTextElementListener(new FieldSetterListener(wrapper, 26));
        messageElement.getChild("translation-disabled-by-publisher").setEndTextElementListener(new FieldSetterListener(wrapper, 27));
        messageElement.getChild("copy-article-disabled").setEndTextElementListener(new FieldSetterListener(wrapper, 28));
        messageElement.getChild("vote").setEndTextElementListener(new FieldSetterListener(wrapper, 0));
        // Unlike the other children, the license url listener receives the service as well as the
        // wrapper.
        messageElement.getChild("get-license-url3").setEndTextElementListener(new MyLibraryNdWrapperTextListener(wrapper, service));

        messageElement.getChild("expiration-date").setEndTextElementListener(new FieldSetterListener(wrapper, 1));

        boolean isSuccess = true;

        try {
            // The collection lists and the id list are read only after this call returns, so they
            // hold whatever the listeners gathered while the response was handled.
            hrh.sendRequest(service);
            if (!messagesIdsToDelete.isEmpty()) {
                // Copied because messagesIdsToDelete is cleared right after this block, possibly
                // before the pooled task runs.
                final List<Long> ids = new ArrayList<>(messagesIdsToDelete);
                ThreadPool.getDefault().execute(new ThreadPool.TagedRunnable("Delete messages") {
                    @Override
                    public void run() {
                        try {
                            // Runs on the default thread pool. Failures are only logged and do not
                            // change this method's result.
                            IssueService.deleteMessages(service, ids);
                        } catch (Throwable e) {
                            Timber.e(e);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            // Any throwable from the request or its parsing is logged and turns the result into
            // false. Message deletion is skipped in that case.
            Timber.e(e);
            isSuccess = false;
        }

        messagesIdsToDelete.clear();

        boolean isNewOrUpdatedAdded = false;

        // New and advice items are sorted by MessageIdComparator, enriched from the newspaper
        // provider, and then matched against existing items by their first 12 issue id characters.
        if (itemsToBeExpunged != null && !itemsToBeExpunged.isEmpty()) {
            isNewOrUpdatedAdded = true;
            Collections.sort(itemsToBeExpunged, new MessageIdComparator());

            // The bound is re-read on every pass.
            for (int i = 0; i < itemsToBeExpunged.size(); i++) {
                MyLibraryItem item = itemsToBeExpunged.get(i);
                // When the newspaper is known, the item takes its type and schedule, language
                // support as 1 or 0, and its background color, with any non-positive color stored
                // as 0.
                Newspaper newspaper = ServiceLocator.getInstance().getNewspaperProvider().getNewspaper(service, item.getCid());
                if (newspaper != null) {
                    item.setType(newspaper.getType());
                    item.setSchedule(newspaper.getSchedule());
                    item.mIsLanguageSupported = newspaper.isLanguageSupported() ? 1 : 0;
                    item.mBackgroundColor = newspaper.getBackgroundColor() > 0 ? newspaper.getBackgroundColor() : 0;
                }

                // Needs an issue id of at least 12 characters, since substring(0, 12) throws on a
                // shorter one. An existing item with the same prefix decides between replacing it
                // and inserting a new row.
                MyLibraryItem observer = findItemByKey(item.mIssueId.substring(0, 12));
                if (observer != null) {
                    // Only a matching advice item is replaced. When the match is not an advice,
                    // the incoming item is neither stored nor added.
                    if (observer.isAdvice()) {
                        // The incoming item takes over the advice's row id and message id, so the
                        // database update overwrites the advice row instead of creating a second
                        // one.
                        item.mId = observer.mId;
                        item.mMessageId = observer.mMessageId;

                        // Earlier message and sent times are kept when they are set, so a replaced
                        // advice keeps its original times.
                        if (observer.mMessageDate > 0) {
                            item.mMessageDate = observer.mMessageDate;
                        }

                        if (observer.mSentTime > 0) {
                            item.mSentTime = observer.mSentTime;
                        }

                        MyLibraryItemDbAdapter.update(item);
                        item.cleanUpStorage();

                        sItemsListLock.writeLock().lock();
                        getItemsList().remove(observer);
                        getItemsList().add(item);
                        sItemsListLock.writeLock().unlock();
                    }
                } else {
                    // No match: the item gets its base directory, and the row id returned by
                    // insert becomes mId before the item is added to the list.
                    item.setCurrentBaseDir();
                    item.mId = MyLibraryItemDbAdapter.insert(item);
                    item.cleanUpStorage();

                    sItemsListLock.writeLock().lock();
                    getItemsList().add(item);
                    sItemsListLock.writeLock().unlock();
                }
            }
        }

        // Update messages only take effect when an item with the same 12-character prefix already
        // exists. Otherwise they are dropped.
        if (itemsToBeUpdated != null && !itemsToBeUpdated.isEmpty()) {
            Collections.sort(itemsToBeUpdated, new MessageIdComparator());

            for (int i = 0; i < itemsToBeUpdated.size(); i++) {
                MyLibraryItem item = itemsToBeUpdated.get(i);
                MyLibraryItem observer = findItemByKey(item.mIssueId.substring(0, 12));

                if (observer != null) {
                    isNewOrUpdatedAdded = true;
                    // The same full issue id means only the license is refreshed. A different id
                    // means the old item is replaced by the new one, which inherits its message
                    // and sent times when they are set.
                    if (observer.getIssueId().equals(item.getIssueId())) {
                        observer.licenseUpdate();
                    } else {

                        if (observer.mMessageDate > 0) {
                            item.mMessageDate = observer.mMessageDate;
                        }

                        if (observer.mSentTime > 0) {
                            item.mSentTime = observer.mSentTime;
                        }

                        // The old item's delete and the new item's insert and list add all happen
                        // while the write lock is held, so readers never see the list between
                        // these steps.
                        sItemsListLock.writeLock().lock();
                        try {
                            observer.delete();

                            item.mId = MyLibraryItemDbAdapter.insert(item);
                            getItemsList().add(item);
                        } finally {
                            sItemsListLock.writeLock().unlock();
                        }
                    }
                }
            }
        }

        // When ad display is enabled, the plastic bags for the primary service are fetched and
        // attached to every item while the write lock is held. Any exception is logged and the
        // sync carries on.
        if (ServiceLocator.getInstance().getAppConfiguration().getAdvertisementSettings().isAdvertisementDisplayEnabled()) {
            sItemsListLock.writeLock().lock();
            try {
                List<AdvertisementPlasticBag> bags = AdvertisementService.getAdvertisementPlasticBags(
                    ServiceLocator.getInstance().getServiceManager().getPrimaryService(),getItemsList());
                for (MyLibraryItem item : getItemsList()) {
                    AdvertisementPlasticBag.setAdvertisementPlasticBag(bags, item);
                }
            } catch (Exception e) {
                Timber.e(e);
            }
            sItemsListLock.writeLock().unlock();
        }
        // Cleanup, events and downloads follow only when an item was added, replaced or updated in
        // this pass.
        if (isNewOrUpdatedAdded) {
            // autoCleanUp removes entries from the list it is given, so it gets a copy rather than
            // the catalog's own list.
            autoCleanUp(new ArrayList<>(getItemsList()));
            if (itemsToBeUpdated != null && !itemsToBeUpdated.isEmpty()) {
                RxBus.getDefault().postEvent(new MylibraryUpdateEvent());
            }
            RxBus.getDefault().postEvent(new MyLibraryEvent());
            // Set, startDownload means the caller starts the downloads itself (DQSyncWorker).
            if (!startDownload) {
                ServiceLocator.getInstance().getDownloadServiceHelper().startDownloading(-1);
            }
        }

        // Reflects only the request step. The merge steps above do not change it.
        return isSuccess;
    }

    /**
     * Appends only when the list is already loaded. Otherwise the in-memory list is left alone.
     * The change event is posted unless onlyInMemoryAddition is set.
     */
    public void add(MyLibraryItem item, boolean onlyInMemoryAddition) {
        sItemsListLock.writeLock().lock();
        try {
            if (mItemsList != null) {
                mItemsList.add(item);
            }
        } finally {
            sItemsListLock.writeLock().unlock();
        }

        if (!onlyInMemoryAddition) {
            RxBus.getDefault().postEvent(new MyLibraryEvent());
        }
    }

    /**
     * Runs on the thread pool. It cleans a snapshot of the list and then removes stats rows for
     * issues no longer in the catalog. Calling getItemsList here may itself trigger the first
     * load.
     */
    public void autoCleanUp() {
        ThreadPool.getDefault().execute(new ThreadPool.TagedRunnable("MyLibraryCatalog getItemsList") {
            @Override
            public void run() {
                List<MyLibraryItem> itemsList = getItemsList();
                if (itemsList != null) {
                    autoCleanUp(new ArrayList<>(itemsList));
                    synchronizeStatsList();
                }
            }
        });
    }

    /**
     * Cleanup in several passes. Each pass iterates a fresh copy, so removing entries from
     * itemsList never disturbs the loop in progress. Deleted items are removed from the given
     * list, and one change event is posted at the end if anything was deleted.
     */
    private static void autoCleanUp(List<MyLibraryItem> itemsList) {
        if (itemsList == null || itemsList.isEmpty()) {
            return;
        }

        boolean isDirty = false;

        long now = System.currentTimeMillis();
        // Defaults to 14 days. The string resource overrides it when Extensions.tryParse accepts
        // its value, and otherwise the 14 is kept.
        int purchaseExpiration = 14;
        String purchaseAdviceExpirationStr = ServiceLocator.getInstance().getContext().getString(R.string.purchase_advice_expiration_period);
        purchaseExpiration = Extensions.tryParse(purchaseAdviceExpirationStr, purchaseExpiration);

        // When the OEM parameters turn on the download license check, the advice expiry pass and
        // the limited publication pass are both skipped.
        boolean checkDrmTime = ServiceLocator.getInstance().getAppConfiguration().getOemParams().getCheckDownloadLicense();

        ArrayList<MyLibraryItem> itemsListCopy = new ArrayList<>(itemsList);
        for (MyLibraryItem item : itemsListCopy) {
            // Pass 1: advice items that are not protected from cleanup are deleted once their
            // expiration date has passed, or once a download date exists and the issue date is
            // older than the advice period.
            if (!item.isPreventCleanup() && item.isAdvice() && !checkDrmTime) {
                boolean shouldDelete = false;
                if (item.getExpirationDate() != null && item.getExpirationDate().getTime() < now) {
                    shouldDelete = true;
                }
                if (!shouldDelete && item.getDownloadDate() != null) {
                    // With the default 14 days the limit is 14 × 86,400,000 = 1,209,600,000 ms
                    // after the issue date.
                    if (item.getIssueDate().getTime() + (MILLISECONDS_IN_DAY * purchaseExpiration) < now) {
                        shouldDelete = true;
                    }
                }
                if (shouldDelete) {
                    item.delete();
                    itemsList.remove(item);
                    isDirty = true;
                }
            }
        }

        itemsListCopy = new ArrayList<>(itemsList);
        for (MyLibraryItem item : itemsListCopy) {
            // Pass 2: limited publications are deleted when the clock check reports tampering or
            // the expiration date has passed. These items are read as always having an expiration
            // date.
            if (item.isLimitedPublication() && !checkDrmTime) {
                boolean isTimeCompromised = CheckLicenseHelper.isClockCompromised(
                        ServiceLocator.getInstance().getContext());
                boolean isTimeOver = item.getExpirationDate().getTime() < now;
                if (isTimeCompromised || isTimeOver) {
                    String message = "Deleting item because of clock: " + isTimeCompromised + " expiration: " + isTimeOver;
                    Timber.tag("MyLibraryCatalog");
                    Timber.i(message);
                    item.delete();
                    itemsList.remove(item);
                    isDirty = true;
                }
            }
        }

        // Pass 3: collects the cids of items that are neither advice nor virtual.
        HashSet<String> allCids = new HashSet<>();
        itemsListCopy = new ArrayList<>(itemsList);
        for (MyLibraryItem item : itemsListCopy) {
            if (item.isAdvice() || item.isVirtual()) {
                continue;
            }
            allCids.add(item.getCid());
        }

        // Pass 4: an advice item whose cid is already in that set is deleted, unless it is
        // protected from cleanup.
        itemsListCopy = new ArrayList<>(itemsList);
        for (MyLibraryItem item : itemsListCopy) {
            if (item.isPreventCleanup() || !item.isAdvice() || !allCids.contains(item.getCid())) {
                continue;
            }
            item.delete();
            itemsList.remove(item);
            isDirty = true;
        }

        // With nothing left there is nothing to count per cid, so the method returns early and
        // posts an event only if something was deleted.
        if (itemsList.isEmpty()) {
            if (isDirty) {
                RxBus.getDefault().postEvent(new MyLibraryEvent());
            }
            return;
        }

        int autoCleanValue = ServiceLocator.getInstance().getUserSettings().getAutoCleanUp();
        // Keep at most autoCleanValue issues per cid, in MessageIdComparator order
        if (autoCleanValue > 0) {
            // Example: with autoCleanValue 2 and issues A, B, C of one cid in comparator order, A
            // and B go into the keep list and C is deleted. Protected, advice and virtual items
            // are neither counted nor removed, and a value of 0 or less skips this pass.
            Hashtable<String, ArrayList<MyLibraryItem>> allCidsCount = new Hashtable<>();
            ArrayList<MyLibraryItem> itemsListCopy1 = new ArrayList<>(itemsList);
            Collections.sort(itemsListCopy1, new MessageIdComparator());
            for (MyLibraryItem item : itemsListCopy1) {
                if (item.isPreventCleanup() || item.isAdvice() || item.isVirtual())
                    continue;

                ArrayList<MyLibraryItem> keepList = allCidsCount.get(item.getCid());
                if (keepList == null) {
                    keepList = new ArrayList<>();
                    allCidsCount.put(item.getCid(), keepList);
                }
                if (keepList.size() < autoCleanValue) {
                    keepList.add(item);
                } else {
                    item.delete();
                    itemsList.remove(item);
                    isDirty = true;
                }
            }
        }

        if (isDirty) {
            RxBus.getDefault().postEvent(new MyLibraryEvent());
        }
    }

    /**
     * Reads every row of the item table into a new list. Column indexes are looked up once before
     * the loop, and mItemsList is replaced only after the cursor has been fully read and closed.
     */
    private void loadItemsList()
    {
        Cursor cr = MyLibraryItemDbAdapter.getItems();
        if (cr != null) {
            ArrayList<MyLibraryItem> list = new ArrayList<>();
            try {
                final int iId = cr.getColumnIndex("rowid");
                final int iIssueId = cr.getColumnIndex("issue_id");
                final int iTitle = cr.getColumnIndex("title");
                final int iPagesCount = cr.getColumnIndex("pages_count");
                final int iIsSmart = cr.getColumnIndex("enable_smart");
                final int iParentName = cr.getColumnIndex("parent_name");
                final int iCountry = cr.getColumnIndex("country");
                final int iLanguage = cr.getColumnIndex("language");
                final int iState = cr.getColumnIndex("state");
                final int iLicenceUrls = cr.getColumnIndex("license_urls");
                final int iCurrentPage = cr.getColumnIndex("current_page_number");
                final int iCertificate = cr.getColumnIndex("certificate");
                final int iAdvice = cr.getColumnIndex("advice");
                final int iIsRigthToLeft = cr.getColumnIndex("is_right_to_left");
                final int iMessageId = cr.getColumnIndex("message_id");
                final int iDownloadDate = cr.getColumnIndex("download_date");
                final int iExpirationDate = cr.getColumnIndex("expiration_date");
                final int iPreventCleanUp = cr.getColumnIndex("prevent_cleanup");
                final int iServiceName = cr.getColumnIndex("service_name");
                final int iLayoutVersion = cr.getColumnIndex("layout_version");
                final int iLangSupport = cr.getColumnIndex("language_support");
                final int iSoundDisabled = cr.getColumnIndex("sound_disabled");
                final int iIsOpened = cr.getColumnIndex("is_opened");
                final int iIsSmartFlowDisabled = cr.getColumnIndex("is_smartflow_disabled");
                final int iIsBookmarksRestricted = cr.getColumnIndex("is_bookmarks_restricted");
                final int iIsPagePrintingDisabled = cr.getColumnIndex("is_page_printing_disabled");
                final int iIsArticlePrintingDisabled = cr.getColumnIndex("is_article_printing_disabled");
                final int iIsCommentsDisabled = cr.getColumnIndex("is_comments_disabled");
                final int iIsArticleEmailSharingDisabled = cr.getColumnIndex("is_article_email_sharing_disabled");
                final int iIsDiggitDisabled = cr.getColumnIndex("is_diggit_disabled");
                final int iIsDeliciousDisabled = cr.getColumnIndex("is_delicious_disabled");
                final int iIsFacebookDisabled = cr.getColumnIndex("is_facebook_disabled");
                final int iIsTwitterDisabled = cr.getColumnIndex("is_twitter_disabled");
                final int iIsLiveJournalDisabled = cr.getColumnIndex("is_livejournal_disabled");
                final int iIsWordpressDisabled = cr.getColumnIndex("is_wordpress_disabled");
                final int iIsEvernoteDisabled = cr.getColumnIndex("is_evernote_disabled");
                final int iIsInstapaperDisabled = cr.getColumnIndex("is_instapaper_disabled");
                final int iIsOneNoteDisabled = cr.getColumnIndex("is_onenote_disabled");
                final int iIsTranslationDisabled = cr.getColumnIndex("is_translation_disabled");
                final int iIsTranslationDisabledByPublisher = cr.getColumnIndex("is_translation_disabled_by_publisher");
                final int iIsCopyArticleDisabled = cr.getColumnIndex("is_copy_article_disabled");
                final int iIsVoteDisabled = cr.getColumnIndex("is_vote_disabled");
                final int iEncType = cr.getColumnIndex("enc_type");
                final int iSupplementName = cr.getColumnIndex("supplement_name");
                final int iParentCid = cr.getColumnIndex("parent_cid");
                final int iBackgroundColor = cr.getColumnIndex("background_color");
                final int iWidth = cr.getColumnIndex("width");
                final int iHeight = cr.getColumnIndex("height");
                final int iMessageDate = cr.getColumnIndex("message_date");
                final int iExpungeVersion = cr.getColumnIndex("expunge_version");
                final int iSentTime = cr.getColumnIndex("sent_time");
                final int iMyLibraryItemType = cr.getColumnIndex("mylibrary_type");
                final int iBaseDir = cr.getColumnIndex("base_dir");
                final int iSchedule = cr.getColumnIndex("schedule");
                final int iDisableScreenshot = cr.getColumnIndex("disable_feature1");
                final int iAdditionalRawData = cr.getColumnIndex("additional_raw_data");
                final int iIsSampleContent = cr.getColumnIndex("is_sample_content");
                final int iIsRenewErrorOccurred = cr.getColumnIndex("renew_error");


                while (cr.moveToNext()) {
                    MyLibraryItem item;
                    // mylibrary_type holds a NewspaperType ordinal. Document and Book rows get
                    // their own subclasses, built from the additional raw data column.
                    Newspaper.NewspaperType libType = Newspaper.NewspaperType.values()[cr.getInt(iMyLibraryItemType)];
                    if (libType == Newspaper.NewspaperType.Document) {
                        item = new MyLibraryDocumentItem(cr.getString(iAdditionalRawData));
                    } else if (libType == Newspaper.NewspaperType.Book) {
                        item = new MyLibraryBookItem(cr.getString(iAdditionalRawData));
                    } else {
                        item = new MyLibraryItem();
                    }
                    item.mId = cr.getLong(iId);
                    item.mIssueId = cr.getString(iIssueId);
                    item.mTitle = cr.getString(iTitle);
                    item.mPagesCount = cr.getInt(iPagesCount);
                    item.mEnableSmart = cr.getInt(iIsSmart) == 1;
                    item.mParentName = cr.getString(iParentName);
                    item.mCountry = cr.getString(iCountry);
                    item.mLanguage = cr.getString(iLanguage);
                    item.mState = new AtomicInteger(cr.getInt(iState));
                    String licenseUrls = cr.getString(iLicenceUrls);
                    // License urls are stored newline-separated. Blank parts are skipped, so
                    // "u1\n\nu2" gives two urls.
                    if (!TextUtils.isEmpty(licenseUrls)) {
                        String[] urls = licenseUrls.split("\n");
                        for (String s : urls) {
                            if (!TextUtils.isEmpty(s))
                                item.mLicenseUrls.add(s);
                        }
                    }
                    item.mCurrentPageNumber = cr.getInt(iCurrentPage);
                    item.mCertificateString = cr.getString(iCertificate);
                    // The open date is taken from the stats table, not from the item row.
                    item.mIssueOpenDate = MyLibraryStatsDbAdapter.getItemOpenDate(item.mIssueId);
                    item.mIsAdvice = cr.getInt(iAdvice) == 1;
                    boolean isRightToLeft = cr.getInt(iIsRigthToLeft) == 1;
                    item.mIsRightToLeft = isRightToLeft;
                    item.mMessageId = cr.getLong(iMessageId);
                    item.mSentTime = cr.getLong(iSentTime);

                    // Date columns that are empty or fail to parse leave the field unset. Failures
                    // are logged.
                    try {
                        String s = cr.getString(iDownloadDate);
                        if (!TextUtils.isEmpty(s)) {
                            item.mDownloadDate = MyLibraryItemDbAdapter.sFormat.get().parse(s);
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                    }

                    try {
                        String s = cr.getString(iExpirationDate);
                        if (!TextUtils.isEmpty(s)) {
                            item.mExpirationDate = MyLibraryItemDbAdapter.sDateTimeFormat.parse(s);
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                    }

                    item.mPreventCleanUp = cr.getInt(iPreventCleanUp) == 1;
                    item.mServiceName = cr.getString(iServiceName);

                    // parseInt throws NumberFormatException for both null and non-numeric text, so
                    // a bad value leaves the field's default in place and is logged.
                    try {
                        item.mSoundDisabled = Integer.parseInt(cr.getString(iSoundDisabled));
                    } catch (NumberFormatException e) {
                        Timber.e(e);
                    }

                    try {
                        item.mIsLanguageSupported = Integer.parseInt(cr.getString(iLangSupport));
                    } catch (NumberFormatException e) {
                        Timber.e(e);
                    }

                    try {
                        item.mBackgroundColor = Integer.parseInt(cr.getString(iBackgroundColor));
                    } catch (NumberFormatException e) {
                        Timber.e(e);
                    }
                    // When the layout version cannot be parsed, smart items fall back to version 1
                    // and others keep the default.
                    try {
                        item.mLayoutVersion = Integer.parseInt(cr.getString(iLayoutVersion));
                    } catch (NumberFormatException e) {
                        Timber.e(e);
                        if (item.mEnableSmart) {
                            item.mLayoutVersion = 1;
                        }
                    }

                    // An empty or null expunge version is stored as "0".
                    item.mExpungeVersion = cr.getString(iExpungeVersion);
                    if (TextUtils.isEmpty(item.mExpungeVersion)) {
                        item.mExpungeVersion = "0";
                    }

                    item.mIsOpened = cr.getInt(iIsOpened) == 1;
                    item.mSmartFlowDisabled = cr.getInt(iIsSmartFlowDisabled) == 1;
                    item.mBookmarksRestricted = cr.getInt(iIsBookmarksRestricted) == 1;
                    item.mPagePrintingDisabled = cr.getInt(iIsPagePrintingDisabled) == 1;
                    item.mArticlePrintingDisabled = cr.getInt(iIsArticlePrintingDisabled) == 1;
                    item.mCommentsDisabled = cr.getInt(iIsCommentsDisabled) == 1;
                    item.mArticleEmailSharingDisabled = cr.getInt(iIsArticleEmailSharingDisabled) == 1;
                    item.mDiggitDisabled = cr.getInt(iIsDiggitDisabled) == 1;
                    item.mDeliciousDisabled = cr.getInt(iIsDeliciousDisabled) == 1;
                    item.mFacebookDisabled = cr.getInt(iIsFacebookDisabled) == 1;
                    item.mTwitterDisabled = cr.getInt(iIsTwitterDisabled) == 1;
                    item.mLivejournalDisabled = cr.getInt(iIsLiveJournalDisabled) == 1;
                    item.mWordpressDisabled = cr.getInt(iIsWordpressDisabled) == 1;
                    item.mEvernoteDisabled = cr.getInt(iIsEvernoteDisabled) == 1;
                    item.mInstapaperDisabled = cr.getInt(iIsInstapaperDisabled) == 1;
                    item.mOneNoteSharingDisabled = cr.getInt(iIsOneNoteDisabled) == 1;
                    item.mTranslationDisabled = cr.getInt(iIsTranslationDisabled) == 1;
                    item.mTranslationDisabledByPublisher = cr.getInt(iIsTranslationDisabledByPublisher) == 1;
                    item.mCopyArticleDisabled = cr.getInt(iIsCopyArticleDisabled) == 1;
                    item.mVoteDisabled = cr.getInt(iIsVoteDisabled) == 1;
                    item.EncryptionType = cr.getInt(iEncType);
                    item.mSupplementName = cr.getString(iSupplementName);
                    item.mParentCid = cr.getString(iParentCid);
                    item.mDisableScreenshot = cr.getInt(iDisableScreenshot);
                    item.mAdditionalRawData = cr.getString(iAdditionalRawData);


                    // getColumnIndex returns -1 for a missing column, so width and height are read
                    // only when their columns exist.
                    if (iWidth >= 0) {
                        item.setWidth(cr.getInt(iWidth));
                    }

                    if (iHeight >= 0) {
                        item.setHeight(cr.getInt(iHeight));
                    }

                    item.mMessageDate = cr.getLong(iMessageDate);

                    // A null type column makes the type come from the newspaper provider by cid.
                    // If that throws a NullPointerException, the item falls back to Newspaper.
                    if (iMyLibraryItemType >= 0 && !cr.isNull(iMyLibraryItemType)) {
                        item.setType(Newspaper.NewspaperType.values()[cr.getInt(iMyLibraryItemType)]);
                    } else {
                        try {
                            Newspaper newpaper = ServiceLocator.getInstance().getNewspaperProvider().getNewspaper(item.getCid());
                            if (newpaper != null)
                                item.setType(newpaper.getType());
                        } catch (NullPointerException e) {
                            Timber.e(e);
                            item.setType(Newspaper.NewspaperType.Newspaper);
                        }
                    }

                    final String baseDirPath = cr.getString(iBaseDir);
                    // An empty base directory path is stored as null rather than as a File for an
                    // empty path.
                    item.setBaseDir(TextUtils.isEmpty(baseDirPath) ? null : new File(baseDirPath));
                    item.updateDownloadProgress(0, false);

                    item.setSchedule(cr.getString(iSchedule));

                    // A missing width or height is taken from the first page's rectangle and
                    // written back, so the next load reads it straight from the table.
                    if (item.getWidth() <= 0 || item.getHeight() <= 0) {
                        LayoutRect layoutRect = Page.getFirstPageRect(item);
                        if (layoutRect != null) {
                            item.setWidth(layoutRect.width);
                            item.setHeight(layoutRect.height);
                            MyLibraryItemDbAdapter.updateSize(item);
                        }
                    }

                    item.setSample(cr.getInt(iIsSampleContent) == 1);

                    item.setRenewError(cr.getInt(iIsRenewErrorOccurred) == 1);
                    list.add(item);
                }
            } finally {
                cr.close();
            }
            // The list is published before forceSyncItemState runs, and that method may write
            // updates back to the database.
            mItemsList = list;
            for (MyLibraryItem item : mItemsList) {
                forceSyncItemState(item);
            }
        }
    }

    /**
     * A value of -1 marks language support or background color as unknown. Both are then filled
     * from the newspaper provider and persisted. They stay -1 when no newspaper is found.
     */
    private void forceSyncItemState(MyLibraryItem item) {
        if (item.mIsLanguageSupported == -1 || item.mBackgroundColor == -1) {
            Newspaper np = ServiceLocator.getInstance().getNewspaperProvider().getNewspaper(item.getCid());
            if (np != null) {
                item.mIsLanguageSupported = np.isLanguageSupported() ? 1 : 0;
                item.mBackgroundColor = np.getBackgroundColor() > 0 ? np.getBackgroundColor() : 0;
                MyLibraryItemDbAdapter.update(item);
            }
        }
    }

    /**
     * Double-checked lazy load on the lock object's monitor, so concurrent first callers load only
     * once. After loading, autoCleanUp() schedules the background cleanup and stats sync.
     */
    private List<MyLibraryItem> getItemsList() {
        if (mItemsList == null) {
            synchronized (sItemsListLock) {
                if (mItemsList == null) {
                    loadItemsList();
                    autoCleanUp();
                }
            }
        }
        return mItemsList;
    }

    /**
     * Takes the same monitor as the lazy load, so the next getItemsList call reloads from the
     * database.
     */
    public void resetLoaded() {
        synchronized (sItemsListLock) {
            mItemsList = null;
        }
    }

    /**
     * Counts over a snapshot. With includingAdvized false, advice items are left out.
     */
    public int getItemsCount(boolean includingAdvized) {
        int count = 0;
        for (MyLibraryItem item : getItems()) {
            if (includingAdvized || !item.isAdvice()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Deletes every item from a snapshot on the thread pool, then drops the stats rows of issues
     * that are gone.
     */
    public void deleteAllDownloadedItems() {
        ThreadPool.getDefault().execute(new ThreadPool.TagedRunnable("MyLibraryCatalog deleteAll") {
            @Override
            public void run() {
                for (MyLibraryItem item : getItems()) {
                    item.delete();
                }
                synchronizeStatsList();
            }
        });
    }

    /**
     * Removes reported stats rows whose issue id is no longer in the catalog. A null cursor leaves
     * the stats table unchanged.
     */
    private void synchronizeStatsList() {
        HashSet<String> allIssues = new HashSet<>();
        for (MyLibraryItem item : getItems()) {
            allIssues.add(item.getIssueId());
        }

        ArrayList<String> reportedItems = new ArrayList<>();
        Cursor cd = MyLibraryStatsDbAdapter.getReportedItems();
        if (cd != null) {
            try {
                int column = cd.getColumnIndex("issue_id");
                while (cd.moveToNext()) {
                    reportedItems.add(cd.getString(column));
                }
            } catch (Exception e) {
                Timber.e(e);
            } finally {
                cd.close();
            }

            for (String reportedItemIssueId : reportedItems) {
                if (!allIssues.contains(reportedItemIssueId)) {
                    MyLibraryStatsDbAdapter.deleteReported(reportedItemIssueId);
                }
            }
        }
    }

    /**
     * Returns a new list under the read lock, so callers can change it without touching the
     * catalog. The result is empty when loading yielded no list.
     */
    public List<MyLibraryItem> getItems() {
        sItemsListLock.readLock().lock();
        try {
            List<MyLibraryItem> itemsList = getItemsList();
            if (itemsList == null)
                itemsList = new ArrayList<>(0);
            return new ArrayList<>(itemsList);
        } finally {
            sItemsListLock.readLock().unlock();
        }
    }

    public boolean isMyLibraryCatalogEmpty() {
        return getItemsCount(false) == 0;
    }

    /**
     * Real items are those that are neither virtual nor advice.
     */
    public List<MyLibraryItem> getRealItems() {
        sItemsListLock.readLock().lock();
        List<MyLibraryItem> realItemsList = new ArrayList<>();
        try {
            List<MyLibraryItem> itemsList = getItemsList();
            if (itemsList != null) {
                for (MyLibraryItem item : itemsList) {
                    if (!item.isVirtual() && !item.isAdvice()) {
                        realItemsList.add(item);
                    }
                }
            }
        } finally {
            sItemsListLock.readLock().unlock();
        }
        return realItemsList;
    }

    /**
     * Advice items that are not virtual.
     */
    public List<MyLibraryItem> getPurchaseAdvices() {
        sItemsListLock.readLock().lock();
        List<MyLibraryItem> advizedItemsList = new ArrayList<>();
        try {
            List<MyLibraryItem> itemsList = getItemsList();
            if (itemsList != null) {
                for (MyLibraryItem item : itemsList) {
                    if (!item.isVirtual() && item.isAdvice()) {
                        advizedItemsList.add(item);
                    }
                }
            }
        } finally {
            sItemsListLock.readLock().unlock();
        }
        return advizedItemsList;
    }

    /**
     * Removes the item only when the list is loaded. The change event is posted unless
     * onlyInMemoryDeletion is set.
     */
    public void remove(MyLibraryItem item, boolean onlyInMemoryDeletion) {
        sItemsListLock.writeLock().lock();
        try {
            if (mItemsList != null) {
                mItemsList.remove(item);
            }
        } finally {
            sItemsListLock.writeLock().unlock();
        }

        if (!onlyInMemoryDeletion) {
            RxBus.getDefault().postEvent(new MyLibraryEvent());
        }
    }

    /**
     * Exact, case-sensitive cid match under the read lock. An empty or null cid returns an empty
     * list without loading.
     */
    public List<MyLibraryItem> findItemsByCid(String cid) {
        ArrayList<MyLibraryItem> items = new ArrayList<>();
        if (TextUtils.isEmpty(cid)) {
            return items;
        }

        sItemsListLock.readLock().lock();
        try {
            for (MyLibraryItem item : getItemsList()) {
                if (item.getCid().equals(cid)) {
                    items.add(item);
                }
            }
        } finally {
            sItemsListLock.readLock().unlock();
        }
        return items;
    }

    /**
     * Scans a snapshot and skips null entries. The first item with the row id wins, and null means
     * no match.
     */
    public MyLibraryItem findItemById(long id) {
        for (MyLibraryItem item : getItems()) {
            if (item != null && item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * The first item with the message id wins, under the read lock. Null means no match.
     */
    public MyLibraryItem findItemByMessageId(long messageId) {
        sItemsListLock.readLock().lock();
        try {
            for (MyLibraryItem item : getItemsList()) {
                if (item.getMessageId() == messageId) {
                    return item;
                }
            }
        } finally {
            sItemsListLock.readLock().unlock();
        }
        return null;
    }

    public MyLibraryCatalog(ServiceManager serviceManager) {
        mServiceManager = serviceManager;
    }

    /**
     * Completion callback of the async chain. Clearing the flag lets the next refresh start.
     */
    public static void resetUpdatingFlag() {
        sIsUpdatingItemsList = false;
    }

    /**
     * Error callback of the async chain. It clears the flag the same way and logs the error.
     */
    public static void clearUpdatingFlagOnError(Throwable th) {
        sIsUpdatingItemsList = false;
        Timber.e(th);
    }

    /**
     * Runs the sync for one service on the calling thread, passing the flag on as the
     * startDownload argument of getMessages(Service, boolean).
     */
    public static void requestMessages(Service service, MyLibraryCatalog catalog, boolean isFindWithAdvance) {
        catalog.getMessages(service, isFindWithAdvance);
    }

    /**
     * fromAction defers the sync until subscription. subscribeOn(io) moves it off the caller's
     * thread, and onErrorComplete turns a failure into completion.
     */
    public static Completable buildMessagesAsyncChain(Service service, MyLibraryCatalog library, boolean anyService) {
        MyLibraryRunnable action = new MyLibraryRunnable(service, library, anyService);
        // Each service's request runs on the io scheduler; a failing service does not stop the
        // others.
        return Completable.fromAction(action).subscribeOn(Schedulers.io()).onErrorComplete();
    }

    /**
     * Handles one open element of the report result. Only status "1" with a guid found in the map
     * marks the issue reported and refreshes the cached open date of any loaded item. A malformed
     * guid makes UUID.fromString throw IllegalArgumentException.
     */
    public static void onOpenReportResult(MyLibraryCatalog catalog, HashMap map, Attributes attributes) {
        String status = attributes.getValue("status");
        String guid = attributes.getValue("guid");
        UUID uuid = null;
        if (guid != null) {
            uuid = UUID.fromString(guid);
        }
        if (status != null && uuid != null && status.equals("1")) {
            String issueId = (String) map.get(uuid);
            if (issueId != null) {
                MyLibraryStatsDbAdapter.markReported(issueId);
                MyLibraryItem item = catalog.findItem(issueId);
                if (item != null) {
                    item.mIssueOpenDate = MyLibraryStatsDbAdapter.getItemOpenDate(issueId);
                }
            }
        }
    }

    /**
     * Like every setter below, it does nothing when the wrapper holds no item, which is the case
     * for messages of ignored types. Setting the issue id also loads that issue's open date from
     * the stats table.
     */
    public static void setIssueId(NDWrapper wrapper, String issueId) {
        Object value = wrapper.value;
        if (value != null) {
            ((MyLibraryItem) value).mIssueId = issueId;
            ((MyLibraryItem) value).mIssueOpenDate = MyLibraryStatsDbAdapter.getItemOpenDate(issueId);
        }
    }

    public static void setTitle(NDWrapper wrapper, String title) {
        Object value = wrapper.value;
        if (value != null) {
            ((MyLibraryItem) value).mTitle = title;
        }
    }

    /**
     * parseInt throws NumberFormatException on text that is not a plain integer.
     */
    public static void setPagesCount(NDWrapper wrapper, String body) {
        Object value = wrapper.value;
        if (value != null) {
            ((MyLibraryItem) value).mPagesCount = Integer.parseInt(body);
        }
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any case. Anything else, "1" included,
     * gives false.
     */
    public static void setEnableSmart(NDWrapper wrapper, String body) {
        Object value = wrapper.value;
        if (value != null) {
            ((MyLibraryItem) value).mEnableSmart = Boolean.parseBoolean(body);
        }
    }

    public static void setParentName(NDWrapper wrapper, String parentName) {
        Object value = wrapper.value;
        if (value != null) {
            ((MyLibraryItem) value).mParentName = parentName;
        }
    }

    public static void setSupplementName(NDWrapper wrapper, String supplementName) {
        Object value = wrapper.value;
        if (value != null) {
            ((MyLibraryItem) value).mSupplementName = supplementName;
        }
    }

    public static void setParentCid(NDWrapper wrapper, String parentCid) {
        Object value = wrapper.value;
        if (value != null) {
            ((MyLibraryItem) value).mParentCid = parentCid;
        }
    }

    /**
     * All whitespace is stripped, so " d e\n" becomes "de".
     */
    public static void setCountry(NDWrapper wrapper, String body) {
        Object value = wrapper.value;
        if (value != null) {
            ((MyLibraryItem) value).mCountry = body.replaceAll("\\s", "");
        }
    }

    public static void setLanguage(NDWrapper wrapper, String body) {
        Object value = wrapper.value;
        if (value != null) {
            ((MyLibraryItem) value).mLanguage = body.replaceAll("\\s", "");
        }
    }

    /**
     * Whitespace is stripped before parsing, so " 1\n" gives 1. Other non-numeric text throws
     * NumberFormatException.
     */
    public static void setSoundDisabled(NDWrapper wrapper, String body) {
        Object value = wrapper.value;
        if (value != null) {
            ((MyLibraryItem) value).mSoundDisabled = Integer.parseInt(body.replaceAll("\\s", ""));
        }
    }

    /**
     * True only for the exact text "1". " 1" or "true" give false, and the same rule holds for
     * every flag setter that follows.
     */
    public static void setSmartFlowDisabled(NDWrapper wrapper, String body) {
        Object value = wrapper.value;
        if (value != null) {
            ((MyLibraryItem) value).mSmartFlowDisabled = "1".equals(body);
        }
    }

    public static void setBookmarksRestricted(NDWrapper wrapper, String body) {
        Object value = wrapper.value;
        if (value != null) {
            ((MyLibraryItem) value).mBookmarksRestricted = "1".equals(body);
        }
    }

    public static void setPagePrintingDisabled(NDWrapper wrapper, String body) {
        Object value = wrapper.value;
        if (value != null) {
            ((MyLibraryItem) value).mPagePrintingDisabled = "1".equals(body);
        }
    }

    public static void setArticlePrintingDisabled(NDWrapper wrapper, String body) {
        Object value = wrapper.value;
        if (value != null) {
            ((MyLibraryItem) value).mArticlePrintingDisabled = "1".equals(body);
        }
    }

    public static void setCommentsDisabled(NDWrapper wrapper, String body) {
        Object value = wrapper.value;
        if (value != null) {
            ((MyLibraryItem) value).mCommentsDisabled = "1".equals(body);
        }
    }

    public static void setArticleEmailSharingDisabled(NDWrapper wrapper, String body) {
        Object value = wrapper.value;
        if (value != null) {
            ((MyLibraryItem) value).mArticleEmailSharingDisabled = "1".equals(body);
        }
    }

    public static void setDiggitDisabled(NDWrapper wrapper, String body) {
        Object value = wrapper.value;
        if (value != null) {
            ((MyLibraryItem) value).mDiggitDisabled = "1".equals(body);
        }
    }

    public static void setDeliciousDisabled(NDWrapper wrapper, String body) {
        Object value = wrapper.value;
        if (value != null) {
            ((MyLibraryItem) value).mDeliciousDisabled = "1".equals(body);
        }
    }

    public static void setFacebookDisabled(NDWrapper wrapper, String body) {
        Object value = wrapper.value;
        if (value != null) {
            ((MyLibraryItem) value).mFacebookDisabled = "1".equals(body);
        }
    }

    public static void setTwitterDisabled(NDWrapper wrapper, String body) {
        Object value = wrapper.value;
        if (value != null) {
            ((MyLibraryItem) value).mTwitterDisabled = "1".equals(body);
        }
    }

    public static void setLivejournalDisabled(NDWrapper wrapper, String body) {
        Object value = wrapper.value;
        if (value != null) {
            ((MyLibraryItem) value).mLivejournalDisabled = "1".equals(body);
        }
    }

    public static void setWordpressDisabled(NDWrapper wrapper, String body) {
        Object value = wrapper.value;
        if (value != null) {
            ((MyLibraryItem) value).mWordpressDisabled = "1".equals(body);
        }
    }

    public static void setEvernoteDisabled(NDWrapper wrapper, String body) {
        Object value = wrapper.value;
        if (value != null) {
            ((MyLibraryItem) value).mEvernoteDisabled = "1".equals(body);
        }
    }

    public static void setInstapaperDisabled(NDWrapper wrapper, String body) {
        Object value = wrapper.value;
        if (value != null) {
            ((MyLibraryItem) value).mInstapaperDisabled = "1".equals(body);
        }
    }

    public static void setOneNoteSharingDisabled(NDWrapper wrapper, String body) {
        Object value = wrapper.value;
        if (value != null) {
            ((MyLibraryItem) value).mOneNoteSharingDisabled = "1".equals(body);
        }
    }

    public static void setTranslationDisabled(NDWrapper wrapper, String body) {
        Object value = wrapper.value;
        if (value != null) {
            ((MyLibraryItem) value).mTranslationDisabled = "1".equals(body);
        }
    }

    public static void setTranslationDisabledByPublisher(NDWrapper wrapper, String body) {
        Object value = wrapper.value;
        if (value != null) {
            ((MyLibraryItem) value).mTranslationDisabledByPublisher = "1".equals(body);
        }
    }

    public static void setCopyArticleDisabled(NDWrapper wrapper, String body) {
        Object value = wrapper.value;
        if (value != null) {
            ((MyLibraryItem) value).mCopyArticleDisabled = "1".equals(body);
        }
    }

    public static void setVoteDisabled(NDWrapper wrapper, String body) {
        Object value = wrapper.value;
        if (value != null) {
            ((MyLibraryItem) value).mVoteDisabled = "1".equals(body);
        }
    }

    // Completes the license url with client and thumbnail parameters
    public static void addLicenseUrl(NDWrapper wrapper, Service service, String url) {
        // Appends client version and activation number to the given url, then further parameters,
        // and finally "|1&statistics=". The finished string is added to the item's license url
        // list. Nothing happens when the wrapper is empty.
        if (wrapper.value != null) {
            String appVersion = ServiceLocator.getInstance().getGeneralInfo().getAppVersion();
            String activationNumber = service.getActivationNumber();
            int clientNumber = ServiceLocator.getInstance().getGeneralInfo().getClientNumber();
            int thumbnailHeight = ImageSizeResolver.findNearestByHeight((int) (com.google.android.libraries.places.internal.a_2.c()
                    .getDimensionPixelOffset(R.dimen.slider_item_image_height) / GlobalConfiguration.DPI));
            StringBuilder builder = new StringBuilder();
            builder.append(url);
            builder.append("&clientVer=");
            builder.append(appVersion);
            builder.append("&activationNumber=");
            builder.append(activationNumber);
            com.google.android.libraries.places.internal.a_2.v(clientNumber, thumbnailHeight, "&ClientNumber=",
                    "&ClientAddress=00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00&thumbnailWidth=768&optionalParameters=true||",
                    builder);
            String licenseUrl = builder.append("|1&statistics=").toString();
            ((MyLibraryItem) wrapper.value).mLicenseUrls.add(licenseUrl);
        }
    }

    /**
     * Parses yyyy-MM-dd with a new formatter on each call. A parse failure is logged and leaves
     * the expiration date unchanged.
     */
    public static void setExpirationDate(NDWrapper wrapper, String body) {
        if (wrapper.value == null) {
            return;
        }
        try {
            ((MyLibraryItem) wrapper.value).mExpirationDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(body);
        } catch (ParseException e) {
            Timber.e(e);
        }
    }

}
