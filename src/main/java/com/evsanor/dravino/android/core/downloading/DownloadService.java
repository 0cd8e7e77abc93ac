/*
 * Background service that starts, pauses and stops library downloads in response to network,
 * storage, library and client events. onCreate builds a DownloadManager, subscribes on the main
 * thread to library-change and auto-pause bus events, subscribes to connectivity and
 * external-storage changes, and then runs startStop once. onDestroy stops everything and drops
 * those subscriptions. Bound clients use a Messenger to register for progress messages and to send
 * start or stop requests that carry an id in arg1. Catalog work runs on the default ThreadPool,
 * and a per-item progress listener sends each update to notifications, the bus, analytics and
 * registered clients.
 */
package com.evsanor.dravino.android.core.downloading;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.evsanor.dravino.android.core.DataStorageHelper;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.ThreadPool;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.mylibrary.MessageIdComparator;
import com.evsanor.dravino.android.rx.RxBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import timber.log.Timber;

public class DownloadService extends Service {
    /**
     * Message codes shared with DownloadServiceHelper; the values must match on both sides.
     */
    public static final int MSG_REGISTER_CLIENT = 1;
    public static final int MSG_UNREGISTER_CLIENT = 2;
    public static final int MSG_START_DOWNLOADING = 3;
    public static final int MSG_STOP_DOWNLOADING = 4;
    public static final int MSG_DOWNLOAD_PROGRESS = 5;

    public static final int NOTIFICATIONS_GROUP_ISSUE = 1;
    public static final int NOTIFICATIONS_GROUP_DOWNLOADING = 2;

    public static final int NOTIFICATION_DOWNLOADED_ID = 100;
    public static final int NOTIFICATION_DOWNLOADING_ID = 101;
    public static final int NOTIFICATION_NEW_ISSUE_ID = 102;
    /**
     * Reply messengers of registered clients. The handler adds and removes them while progress
     * callbacks iterate the list, so every access locks on the list.
     */
    private final ArrayList<Messenger> mClients = new ArrayList<>();
    private final Messenger mMessenger = new Messenger(new IncomingHandler());
    private DownloadServiceNotificationHelper notificationHelper = new DownloadServiceNotificationHelper();
    private DataStorageHelper.OnExternalStorageStateChangedListener mExternalStorageListener;
    private CompositeDisposable mDisposable;
    private DownloadManager mDownloadManager;


    private static void logLibraryEventError(Throwable throwable) {
        Timber.tag("DownloadService").e(throwable);
    }

    private static void logPauseEventError(Throwable throwable) {
        Timber.tag("DownloadService").e(throwable);
    }

    private void startStop() {
        startStop(NetworkConnectionManager.isNetworkAvailable());
    }

    /**
     * Downloads run only while online and with writable storage, meaning either internal storage
     * is enabled in the user settings or external storage is mounted and writable. Example:
     * online, internal storage off and external storage read-only leads to stopDownloading(All).
     */
    private void startStop(boolean isOnline) {
        if (isOnline && (ServiceLocator.getInstance().getUserSettings().isInternalStorageAvailable()
                || (DataStorageHelper.isExternalStorageAvailable()
                && DataStorageHelper.isExternalStorageWriteable()))) {
            startDownloading(DownloadId.All(), true);
        } else {
            stopDownloading(DownloadId.All());
        }

    }

    /**
     * False only when the user chose Wi-Fi only and Wi-Fi is currently unavailable.
     */
    private static boolean isDownloadAllowed() {
        return !ServiceLocator.getInstance().getUserSettings().isWifiOnly()
                || NetworkConnectionManager.isWifiAvailable();
    }

    /**
     * True for an item that is still downloading and not ready while downloads are blocked, either
     * by being offline or by mobile data under the Wi-Fi-only setting. stopDownloading pauses such
     * items instead of stopping them.
     */
    private boolean itemNeedToBeDownloaded(MyLibraryItem item) {
        return (!NetworkConnectionManager.isNetworkAvailable() || !isDownloadAllowed())
                && !item.isReady() && item.isDownloading();
    }

    /**
     * Any library change rescans the whole catalog, with error notification turned off.
     */
    private void handleLibraryEvent(MyLibraryCatalog.MyLibraryEvent myLibraryEvent) {
        startDownloading(DownloadId.All(), false);
    }

    private void handleAutoPause(PauseAutoDownloadEvent pauseEvent) {
        MyLibraryItem item = pauseEvent.getItem();
        notificationHelper.showAutoPauseNotification(getBaseContext(), item);
    }

    /**
     * Called through the listener set in startItemDownloading for each progress report of an item.
     */
    private void handleItemProgressUpdate(MyLibraryItem item, int progress) {
        Log.v("DownloadService", "progress : " + progress);
        notificationHelper.updateDownloadNotification(getBaseContext());
        if (item.hasThumbnail()) {
            notificationHelper.showRichNotification(getBaseContext(), item);
        }
        // Once the item is ready, the posted library event comes back through this service's own
        // subscription and triggers another full scan, which skips ready items.
        if (item.isReady()) {
            RxBus.getDefault().postEvent(new MyLibraryCatalog.MyLibraryEvent());
            ServiceLocator.getInstance().getAnalyticsTracker()
                    .PR_DownloadCompleted(item);
        } 
        // Clients whose messenger is dead are dropped from the list
        synchronized (mClients) {
            // The index advances only after a successful send. After a removal, the next client
            // has moved into slot i.
            for (int i = 0; i < mClients.size(); ) {
                Messenger client = mClients.get(i);
                try {
                    // The item id is cast to int to fit in arg1, and the progress value goes in
                    // arg2.
                    client.send(Message.obtain(null, MSG_DOWNLOAD_PROGRESS, (int) item.getId(), progress));
                    ++i;
                } catch (RemoteException e) {
                    Timber.e(e);
                    mClients.remove(i);
                }
            }
        }
    }

    private void startDownloading(final DownloadId downloadId, final boolean isNotifyOnError) {
        // The catalog scan runs on the default pool, not on the caller's thread.
        ThreadPool.getDefault().execute(new ThreadPool.TagedRunnable("Download service start downloading") {
            @Override
            public void run() {
                Timber.tag("DownloadService").d("startDownloading " +
                        (downloadId.isAllDownloads()
                                ? "All items" : downloadId.getId()));
                if (downloadId.isAllDownloads()) {
                    List<MyLibraryItem> itemList =
                            ServiceLocator.getInstance().getMyLibraryCatalog().getItems();
                    // Items are handled in MessageIdComparator order.
                    Collections.sort(itemList, new MessageIdComparator());
                    for (MyLibraryItem item : itemList) {
                        // A book counts only once it has a license; any other item always counts.
                        boolean isCorrectItem = !(item instanceof MyLibraryBookItem)
                                || ((MyLibraryBookItem) item).getLicense() != null;

                        if (item != null && !item.isReady() && isCorrectItem) {
                            // When downloads are blocked and the item does not allow mobile data,
                            // it is paused. Otherwise an auto-paused item is resumed and any other
                            // item is asked to download.
                            if (!isDownloadAllowed() && !item.isAllowMobileInternetDownload()) {
                                item.pauseDownloading();
                            } else {
                                if (item.isAutoPaused()) {
                                    item.resumeDownloading();
                                } else {
                                    item.download(isNotifyOnError);
                                }
                            }
                        }
                    }
                } else {
                    MyLibraryItem item =
                            ServiceLocator.getInstance().getMyLibraryCatalog().findItemById(downloadId.getId());
                    // An unknown id does nothing.
                    if (item == null) {
                        return;
                    }

                    // When neither condition holds, the request is dropped without pausing the
                    // item.
                    if (isDownloadAllowed() ||
                            item.isAllowMobileInternetDownload()) {
                        startItemDownloading(item);
                    }
                }
            }
        });
    }

    /**
     * The progress listener is attached before the item goes to the DownloadManager, so the task's
     * progress reaches notifications and clients. An item that has a base directory but no data
     * directory is stopped and paused instead of started.
     */
    private void startItemDownloading(MyLibraryItem item) {
        item.setOnDownloadProgressListener(progress -> handleItemProgressUpdate(item, progress));
        if (item.getBaseDir() != null && !item.getDataDir(true).exists()) {
            Log.v("DownloadService", "No data dir found");
            // Queued on the pool like any other stop, so it runs after this method has already
            // paused the item.
            stopDownloading(DownloadId.Id(item.getMessageId()));
            item.pauseDownloading();
        } else {
            mDownloadManager.start(item);
        }
    }

    private void stopDownloading(final DownloadId downloadId) {
        ThreadPool.getDefault().execute(new ThreadPool.TagedRunnable("Download service start downloading") {
            @Override
            public void run() {
                if (downloadId.isAllDownloads()) {
                    List<MyLibraryItem> itemList =
                            ServiceLocator.getInstance().getMyLibraryCatalog().getItems();
                    for (MyLibraryItem item : itemList) {
                        // Blocked items that are still in progress are paused, unless mobile data
                        // is allowed for them, so they can be resumed later. Every other item is
                        // stopped.
                        if (itemNeedToBeDownloaded(item)) {
                            if (!item.isAllowMobileInternetDownload()) {
                                item.pauseDownloading();
                            }
                        } else {
                            item.stopDownloading();
                        }
                    }
                } else {
                    MyLibraryItem item =
                            ServiceLocator.getInstance().getMyLibraryCatalog()
                                    .findItemByMessageId(downloadId.getId());
                    // The item is stopped unless it is blocked while in progress. The manager's
                    // task is stopped in either case, by cid for books and by id otherwise, and
                    // that includes an id that matches no item.
                    if (item != null && !itemNeedToBeDownloaded(item)) {
                        item.stopDownloading();
                    }

                    if (item instanceof MyLibraryBookItem) {
                        mDownloadManager.stop(item.getCid());
                    } else {
                        mDownloadManager.stop(downloadId.getId());
                    }
                }

                // Refreshes the downloading notification after every stop, whether for one item or
                // all.
                notificationHelper.updateDownloadNotification(getBaseContext());
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Clients bind to get this Messenger, and IncomingHandler receives their messages.
        return mMessenger.getBinder();
    }

    @Override
    public void onCreate() {
        Timber.tag("DownloadService").d("onCreate");
        mDownloadManager = new DownloadManager();
        mDisposable = new CompositeDisposable();
        // Both bus subscriptions deliver on the main thread. Their errors are only logged, and
        // logging does not end the service.
        mDisposable.add(RxBus.getDefault().observerFor(MyLibraryCatalog.MyLibraryEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> handleLibraryEvent(event), DownloadService::logLibraryEventError));
        mDisposable.add(RxBus.getDefault().observerFor(PauseAutoDownloadEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> handleAutoPause(event), DownloadService::logPauseEventError));

        // Each connectivity change re-evaluates with the new online flag, so going offline pauses
        // or stops downloads and coming back online restarts them.
        mDisposable.add(NetworkConnectionManager.subscribe(isOnline -> startStop(isOnline)));
        mExternalStorageListener = DataStorageHelper.addOnExternalStorageStateChangedListener(() -> startStop());
        // The initial evaluation, so downloads resume when the service starts.
        startStop();
    }

    @Override
    public void onDestroy() {
        // The stop is queued on the pool and can still be running after onDestroy returns.
        stopDownloading(DownloadId.All());
        mDisposable.dispose();
        DataStorageHelper.removeOnExternalStorageStateChangedListener(mExternalStorageListener);
        super.onDestroy();
    }

    /**
     * Either the "all items" marker or one id. The id is read only when isAllDownloads is false.
     */
    public static class DownloadId {
        private final long mId;
        private final boolean mIsAllDownloads;

        private DownloadId(long id, boolean isAllDownloads) {
            mId = id;
            mIsAllDownloads = isAllDownloads;
        }

        public static DownloadId All() {
            // Integer.MIN_VALUE fills the unused id field, and the callers here never read it for
            // All.
            return new DownloadId(Integer.MIN_VALUE, true);
        }

        public static DownloadId Id(long id) {
            return new DownloadId(id, false);
        }

        public long getId() {
            return mId;
        }

        public boolean isAllDownloads() {
            return mIsAllDownloads;
        }
    }

    /**
     * Created with the no-argument Handler constructor while the service is constructed, so it
     * runs on the looper of that thread.
     */
    public class IncomingHandler extends Handler {
        private IncomingHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // The id in arg1 is an int, and DownloadId.Id widens it to long.
            switch (msg.what) {
                case MSG_REGISTER_CLIENT: {
                    synchronized (mClients) {
                        mClients.add(msg.replyTo);
                    }
                    break;
                }
                case MSG_UNREGISTER_CLIENT: {
                    synchronized (mClients) {
                        mClients.remove(msg.replyTo);
                    }
                    break;
                }
                case MSG_START_DOWNLOADING: {
                    startDownloading(DownloadId.Id(msg.arg1), false);
                    break;
                }
                case MSG_STOP_DOWNLOADING: {
                    stopDownloading(DownloadId.Id(msg.arg1));
                    break;
                }
                default:
                    super.handleMessage(msg);
            }
        }
    }
}
