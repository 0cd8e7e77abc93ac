/*
 * Keeps the local subscriptions table in step with the server and publishes the result through the
 * autoDeliverySubscriptions subject. A refresh marks the subject as loading and snapshots the
 * table. It then replaces each service's rows with what that server returns, rereads the table,
 * and updates the user's auto-delivery setting from the before and after lists. Finally it posts a
 * loaded state. Subject updates go through the handler from HandlerHolder instead of being emitted
 * on the worker thread. getSubscriptions and manageSubscriptions run this work off the calling
 * thread, using the RxJava io scheduler and an AsyncTask.
 */
package com.evsanor.dravino.android.core.autodelivery.repository;

import android.database.Cursor;
import android.os.AsyncTask;

import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.HandlerHolder;
import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.autodelivery.model.AutoDeliverySubscription;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.net.exception.ResponseException;
import com.evsanor.dravino.android.di.ServiceLocator;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.Single;

public class AutoDeliverySubscriptionRepository {
    /**
     * These statics are resolved when the class is first initialised, so ServiceLocator must be
     * ready before any member is used.
     */
    private static AutoDeliverySubscriptionDbAdapter dbStorage = new AutoDeliverySubscriptionDbAdapter(ServiceLocator.getInstance().getDatabaseHelper());
    private static AutoDeliveryService apiService = new AutoDeliveryService();
    private static ServiceManager serviceManager = ServiceLocator.getInstance().getServiceManager();
    private static UserSettings mUserSettings = ServiceLocator.getInstance().getUserSettings();


    /**
     * A BehaviorSubject replays its latest state to each new subscriber, starting with
     * Uninitialized.
     */
    public static BehaviorSubject<Resource<List<AutoDeliverySubscription>>> autoDeliverySubscriptions = BehaviorSubject.createDefault(new Resource.Uninitialized<>());

    /**
     * The server list is fetched before the old rows are deleted, so a failing service keeps its
     * previous rows. With two services where the second fails, the first service's rows are
     * replaced and the second's are left unchanged.
     */
    private static List<AutoDeliverySubscription> fetchSubscriptions() {
        setAutoDeliverySubscriptionsToLoading();
        List<AutoDeliverySubscription> oldSubscriptions = loadSubscriptionsFromDb();
        for (Service service : serviceManager.getServices()) {
            try {
                List<AutoDeliverySubscription> newSubscriptions = new ArrayList<>();
                apiService.loadSubscriptionFromServer(service, newSubscriptions);
                dbStorage.deleteByService(service);
                dbStorage.insert(newSubscriptions);
            } catch (Exception e) {
                timber.log.Timber.Forest.tag("AutoDelivery");
                timber.log.Timber.Forest.e(e);
            }
        }
        List<AutoDeliverySubscription> newSubscriptions = loadSubscriptionsFromDb();
        syncAutoDelivery(oldSubscriptions, newSubscriptions);
        setAutoDeliverySubscriptionsToLoaded(newSubscriptions);
        return newSubscriptions;
    }


    private static void markSubscriptionsLoading()
    {
        autoDeliverySubscriptions.onNext(autoDeliverySubscriptions.getValue().toLoading());

    }

    /**
     * The server call runs first, so the local row is removed only when that call does not throw.
     * Any exception yields false. With includeSupplements, a full refresh is started whose result
     * is discarded and whose errors are only logged.
     */
    public static boolean delete(AutoDeliverySubscription subscription, boolean includeSupplements, boolean acceptWarning) {
        try {
            apiService.delete(serviceManager.getByName(subscription.getServiceName()), subscription.getId(), subscription.getCid(), includeSupplements, acceptWarning);
            dbStorage.delete(subscription);
            if(includeSupplements) {
                getSubscriptions().subscribe(list -> { }, t -> Timber.e(t));
            }
        } catch (Exception e) {
            Timber.e(e);
            return false;
        }

        return true;
    }

    public static void deleteByService(Service service) {
        dbStorage.deleteByService(service);
    }

    @Nullable
    public static AutoDeliverySubscription getByCid(String cid, Service service) {
        // Returns the first matching row, or null when nothing matches or service is null.
        List<AutoDeliverySubscription> subscriptions = loadCursor(dbStorage.getByCid(cid, service));
        if (subscriptions != null && !subscriptions.isEmpty()) {
            return subscriptions.get(0);
        }
        return null;
    }

    public static Single<List<AutoDeliverySubscription>> getSubscriptions() {
        // fromCallable is lazy, so each subscription to the returned Single runs a new full fetch
        // on the io scheduler.
        return Single.fromCallable((Callable<List<AutoDeliverySubscription>>) AutoDeliverySubscriptionRepository::fetchSubscriptions).subscribeOn(Schedulers.io());
    }

    private static UserSettings getUserSettings() {
        return mUserSettings;
    }

    @Nullable
    private static List<AutoDeliverySubscription> loadCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        try {
            // Indices are looked up once before the loop; a missing column gives -1.
            int idIndex = cursor.getColumnIndex("id");
            int serviceTitleNameIndex = cursor.getColumnIndex("service_name");
            int cidIndex = cursor.getColumnIndex("cid");
            int titleIndex = cursor.getColumnIndex("title");
            int countryIndex = cursor.getColumnIndex("country");
            int languageIndex = cursor.getColumnIndex("language");

            List<AutoDeliverySubscription> ads = new ArrayList<>();
            while (cursor.moveToNext()) {
                AutoDeliverySubscription subscription = new AutoDeliverySubscription(
                        cursor.getLong(idIndex),
                        cursor.getString(serviceTitleNameIndex),
                        cursor.getString(cidIndex),
                        cursor.getString(titleIndex),
                        cursor.getString(countryIndex),
                        cursor.getString(languageIndex));
                ads.add(subscription);
            }

            return ads;
        } finally {
            // The cursor is closed even when reading a row throws.
            cursor.close();
        }
    }

    public static List<AutoDeliverySubscription> loadSubscriptionsFromDb() {
        return loadCursor(dbStorage.getSubscriptions());
    }


    /**
     * Removes any existing subscription for cid, then creates a new one if doCreate is true. The
     * listener learns only about create errors, because the boolean result of delete is ignored. A
     * successful create already runs a full refresh, so the reread below sees the refreshed table.
     */
    public static void manageSubscriptions(final String cid, final boolean deleteSupplements, final boolean doCreate, final boolean createSupplements, final Service service, final OnSubscriptionProcessedListener listener) {
        new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... params) {
                setAutoDeliverySubscriptionsToLoading();
                List<AutoDeliverySubscription> oldSubscriptions = loadSubscriptionsFromDb();
                String errorMessage = null;

                AutoDeliverySubscription subscription = getByCid(cid, service);
                if (subscription != null) {
                    delete(subscription, deleteSupplements, false);
                }

                if (doCreate) {
                    try {
                        apiService.create(cid, createSupplements, service);
                    } catch (ResponseException e) {
                        Timber.e(e);
                        // The sync and the loaded update below still run before the error is returned.
                        errorMessage = e.getMessage();
                    }
                }

                List<AutoDeliverySubscription> newSubscriptions = loadSubscriptionsFromDb();

                syncAutoDelivery(oldSubscriptions, newSubscriptions);
                setAutoDeliverySubscriptionsToLoaded(newSubscriptions);

                return errorMessage;
            }

            @Override
            public void onPostExecute(String errorMessage) {
                if (errorMessage == null) {
                    listener.onSubscriptionProcessed();
                } else {
                    listener.onError(errorMessage);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static void setAutoDeliverySubscriptionsToLoaded(List<AutoDeliverySubscription> newSubscriptions) {
        // Posting keeps subject emissions on the handler's thread, in the same order as the
        // loading posts.
        HandlerHolder.getHandler().post(() -> autoDeliverySubscriptions.onNext(new Resource.Loaded<>(newSubscriptions, false)));
    }

    private static void setAutoDeliverySubscriptionsToLoading() {
        HandlerHolder.getHandler().post(AutoDeliverySubscriptionRepository::markSubscriptionsLoading);
    }

    /**
     * An empty new list turns auto-delivery off, and going from an empty list to a non-empty one
     * turns it on. Any other change leaves the setting alone: old 2 to new 0 gives false, old 0 to
     * new 1 gives true, and old 1 to new 3 makes no call.
     */
    public static void syncAutoDelivery(List<AutoDeliverySubscription> oldSubscriptions, List<AutoDeliverySubscription> newSubscriptions) {
        if (newSubscriptions.isEmpty()) {
            getUserSettings().setAutoDelivery(false, false);
        } else if (oldSubscriptions.isEmpty() && !newSubscriptions.isEmpty()) {
            getUserSettings().setAutoDelivery(true, false);
        }
    }

    /**
     * Exactly one of these methods is called per manageSubscriptions call, on the main thread.
     */
    public interface OnSubscriptionProcessedListener {
        void onSubscriptionProcessed();

        void onError(String message);
    }
}
