/*
 * Keeps one Catalog per service id in a static map shared across the process, building it on first
 * request and refreshing it on later ones. init subscribes to bus events, so added services get a
 * catalog. Removed services have theirs deleted, dropped from the map and announced with
 * CatalogRemoved. Every method that touches the map is synchronized on the class.
 */
package com.evsanor.dravino.android.core.catalog;

import android.util.Log;
import android.util.LongSparseArray;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.events.CatalogRemoved;
import com.evsanor.dravino.android.core.events.ServiceAdded;
import com.evsanor.dravino.android.core.events.ServiceRemoved;
import com.evsanor.dravino.android.rx.RxBus;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class CatalogManager {
    private static final LongSparseArray<Catalog> mCatalogs = new LongSparseArray<>();
    private static CompositeDisposable mDisposable = new CompositeDisposable();

    public static Catalog get(Service service) {
        return get(service, false);
    }

    /**
     * The method and the inner block both lock CatalogManager.class, so the block adds no extra
     * exclusion. A cached catalog is updated with ignoreCache; otherwise a new one is built with
     * it and cached. A null service returns null without touching the map.
     */
    public static synchronized Catalog get(Service service, boolean ignoreCache) {
        Catalog catalog;
        synchronized (CatalogManager.class) {
            Log.v("CatalogManager", "Update");
            if (service == null) {
                catalog = null;
            } else {
                if (mCatalogs.indexOfKey(service.getId()) >= 0) {
                    catalog = mCatalogs.get(service.getId());
                    catalog.update(ignoreCache);
                } else {
                    catalog = new Catalog(service, ignoreCache);
                    mCatalogs.put(service.getId(), catalog);
                }
            }
        }
        return catalog;
    }

    public static void onServiceRemoved(ServiceRemoved event) {
        remove(event.getService());
    }

    public static void onServiceAdded(ServiceAdded event) {
        get(event.getService());
    }

    /**
     * Unlike get, this returns only what is cached: null for a null service or an unknown id. It
     * never creates or updates a catalog.
     */
    public static synchronized Catalog has(Service service) {
        if (service == null) {
            return null;
        }
        return mCatalogs.get(service.getId());
    }

    /**
     * Each call adds another pair of subscriptions, so calling it twice makes every event handled
     * twice. The handlers run on the computation scheduler.
     */
    public static void init() {
        mDisposable.add(RxBus.getDefault().observerFor(ServiceAdded.class).observeOn(Schedulers.computation()).subscribe(CatalogManager::onServiceAdded));
        mDisposable.add(RxBus.getDefault().observerFor(ServiceRemoved.class).observeOn(Schedulers.computation()).subscribe(CatalogManager::onServiceRemoved));
    }

    public static synchronized void remove(Service service) {
        // This goes through get, so a service with no cached catalog first has one built and then
        // deleted. CatalogRemoved is posted after the entry has left the map.
        Catalog catalog = get(service);
        catalog.delete();
        mCatalogs.remove(service.getId());
        RxBus.getDefault().postEvent(new CatalogRemoved(catalog));
    }
}
