/*
 * Caches three kinds of local store query results in bounded LRU caches: filter-button lists keyed
 * by filter, newspaper lists keyed by the prepared filter, and the full category list under one
 * fixed key. Each getter locks its cache, returns the cached list or builds it from the database
 * adapter or the banner data builder, stores it, and hands back a copy. A favorite-change event on
 * the bus evicts the favorites entries, and evictAll clears all three caches. One shared instance
 * is built lazily from the service locator.
 */
package com.evsanor.dravino.android.localstore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.catalog.Category;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.NewspaperFilterKt;
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.events.PublicationFavoriteChanged;
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.rx.RxBus;

import java.util.ArrayList;
import java.util.List;

import androidx.collection.LruCache;
import logging.ErrorLogger;

public class LocalStoreMainRepository {
    /**
     * The only key used in mCache3, so the category cache never holds more than one entry.
     */
    private static final NewspaperFilter EMPTY = NewspaperFilterKt.createEmptyFilter();

    private static LocalStoreMainRepository mInstance;

    private final NewspaperDbAdapter mNewspaperProvider;
    private final UserProfileRepository mUserProfileRepository;

    /**
     * Each cache is also its own lock, so reads, writes and evictions on the same cache never
     * overlap.
     */
    private final LruCache mCache1;
    private final LruCache mCache2;
    private final LruCache mCache3;

    @Nullable
    private BooksRepository booksRepository = null;

    public LocalStoreMainRepository(NewspaperDbAdapter newspaperProvider, UserProfileRepository userProfileRepository) {
        mNewspaperProvider = newspaperProvider;
        mUserProfileRepository = userProfileRepository;

        // With room for one entry, the button cache keeps only the most recent filter, so
        // switching filters rebuilds the buttons.
        mCache1 = new LruCache(1);
        mCache2 = new LruCache(30);
        mCache3 = new LruCache(30);

        // Every favorite change evicts the cached favorites results, whichever publication
        // changed.
        RxBus.getDefault().observerFor(PublicationFavoriteChanged.class)
                .subscribe(this::onPublicationFavoriteChanged);
    }

    public static LocalStoreMainRepository getInstance() {
        if (mInstance == null) {
            mInstance = new LocalStoreMainRepository(ServiceLocator.getInstance().getNewspaperProvider(),
                    ServiceLocator.getInstance().getUserProfileRepository());
        }

        return mInstance;
    }

    private void onPublicationFavoriteChanged(PublicationFavoriteChanged changed) {
        // A new favorites filter is built from the current services, so this finds the cached
        // entry only through filter equality, not object identity.
        evict(NewspaperFilterKt.createFavoritesFilter(ServiceLocator.getInstance().getServiceManager().getServices()));
    }

    /**
     * Removes the filter's entry from the button and newspaper caches only, leaving the category
     * cache as is. Failures are logged instead of thrown, so the second cache is still tried.
     */
    public void evict(NewspaperFilter filter) {
        synchronized (mCache1) {
            try {
                mCache1.remove(filter);
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }

        synchronized (mCache2) {
            try {
                mCache2.remove(filter);
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
    }

    public void evictAll() {
        synchronized (mCache1) {
            try {
                mCache1.evictAll();
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }

        synchronized (mCache2) {
            try {
                mCache2.evictAll();
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }

        synchronized (mCache3) {
            try {
                mCache3.evictAll();
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }

    }


    @Nullable
    public List<Category> getAllCategories() {
        List<Category> res = null;
        synchronized (mCache3) {
            List<Category> categories = (List<Category>) mCache3.get(EMPTY);
            // An empty list counts as a miss, so an empty result is queried again on every call.
            if (categories == null || categories.isEmpty()) {
                categories = mNewspaperProvider.getCategories(EMPTY);
                try {
                    mCache3.put(EMPTY, categories);
                } catch (IllegalStateException e) {
                    ErrorLogger.log(e);
                    mCache3.remove(EMPTY);
                }
            }

            // The copy lets callers change the list without altering the cached one; the result
            // stays null if the adapter returned null.
            if (categories != null)
                res = new ArrayList<>(categories);
        }

        return res;
    }


    @Nullable
    public List<LocalStoreFilterAdapter.Item> getFilterButtons(boolean isFilterButtonsEnabled, @Nullable NewspaperFilter realFilter, boolean showLanguagesButton, boolean showLanguagesCountry) {
        List<LocalStoreFilterAdapter.Item> res = null;

        synchronized (mCache1) {

            List<LocalStoreFilterAdapter.Item> buttons = (List<LocalStoreFilterAdapter.Item>) mCache1.get(realFilter);
            if (buttons == null || buttons.isEmpty()) {
                // The flag arguments are not part of the key, so a list cached earlier for the
                // same filter is returned even if it was built with other flags.
                buttons = LocalStoreBannerDataBuilder.buildData(isFilterButtonsEnabled, realFilter, mUserProfileRepository, showLanguagesButton, showLanguagesCountry);
                try {
                    mCache1.put(realFilter, buttons);
                } catch (IllegalStateException e) {
                    ErrorLogger.log(e);
                    mCache1.remove(realFilter);
                }
            }

            res = new ArrayList<>(buttons);
        }

        return res;
    }

    @Nullable
    public List<Newspaper> loadNewspapers(@NonNull NewspaperFilter filter) {
        List<Newspaper> res = null;

        // The settings below are written into the caller's filter before the lookup. The cache key
        // therefore includes them, and the caller's object keeps them after the call.
        synchronized (mCache2) {

            // establish requested columns
            filter.setSkipSupplements(true);
            filter.setColumns(NewspaperDbAdapter.LOCALSTORE_COLUMNS);

            //not to group in Featured mode
            if (!filter.getMode().equals(NewspaperFilter.Mode.Featured))
                filter.setGroupData(true);

            // re-apply the filter's own services unless in linked service mode
            if (filter.getMode() != NewspaperFilter.Mode.LinkedService) filter.setServices(filter.getServices());

            List<Newspaper> data = (List<Newspaper>) mCache2.get(filter);
            // An empty list counts as a miss here too, as in getAllCategories.
            if (data == null || data.isEmpty()) {
                data = mNewspaperProvider.filter(filter);
                try {
                    mCache2.put(filter, data);
                } catch (IllegalStateException e) {
                    ErrorLogger.log(e);
                    mCache2.remove(filter);
                }
            }

            if (data != null)
                res = new ArrayList<>(data);
        }

        return res;
    }


    public void setBooksRepository(@Nullable BooksRepository booksRepository) {
        this.booksRepository = booksRepository;
    }

}
