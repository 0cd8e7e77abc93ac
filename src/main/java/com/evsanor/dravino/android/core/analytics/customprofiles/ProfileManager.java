/*
 * Resolves the analytic profiles that apply and turns them into AnalyticProfileTracker objects,
 * calling AnalyticProfilesService only when the caches fall short. Profile lists per issue, the
 * "_default" list and profiles reached through an issue sit in PersistentCaching, which puts a
 * 50-entry LruCache over JSON in SharedPreferences. Profiles from caller-supplied lists use
 * memory-only LRUCaching. A cached profile is reused when its version is at least the requested
 * one; otherwise it is fetched and stored, with the older copy returned if the fetch fails.
 */
package com.evsanor.dravino.android.core.analytics.customprofiles;

import android.content.Context;
import android.text.TextUtils;

import android.util.LruCache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.net.AnalyticProfilesService;
import com.evsanor.dravino.android.di.ServiceLocator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import io.reactivex.Observable;
import io.reactivex.Single;

class ProfileManager {
    private final Caching<String, AnalyticProfile> mTempProfileCache = new LRUCaching<>();
    private final Caching<String, AnalyticProfileTracker> mProfileTrackerCache = new LRUCaching<>();

    /**
     * get returns null on a miss, and each caller treats that null as a reason to load or fetch.
     */
    public static interface Caching<K, V> {
        V get(K key);
        void put(K key, V value);
    }

    public static class LRUCaching<K, V> implements Caching<K, V> {
        /**
         * Holds at most 50 entries and evicts the least recently used one when full.
         */
        LruCache<K, V> mCache = new LruCache<>(50);

        private LRUCaching() {}

        @Override
        public V get(K key) {
            return mCache.get(key);
        }

        @Override
        public void put(K key, V value) {
            mCache.put(key, value);
        }
    }

    /**
     * Read-through cache that checks memory first, then SharedPreferences, and writes to both; the
     * key is bounded by String because it is also the preferences key.
     */
    public static class PersistentCaching<K extends String, V> implements Caching<K, V> {

        private final LruCache<K, V> mCache = new LruCache<>(50);
        /**
         * Gson target type, either AnalyticProfile.class or the TypeToken list type, since Gson
         * needs the full generic type to rebuild a list.
         */
        private final Type mClazz;
        private final Context mContext;

        public PersistentCaching(Context context, Type clazz) {
            mContext = context;
            mClazz = clazz;
        }

        @Override
        public V get(K key) {
            V value = mCache.get(key);
            if (value == null) {
                value = loadFromPersistentStorage(key);
                if (value != null) {
                    // Warms memory so repeat lookups skip JSON parsing; a null load is not cached,
                    // so the next miss reads storage again.
                    mCache.put(key, value);
                }
            }

            return value;
        }

        @Override
        public void put(K key, V value) {
            mCache.put(key, value);
            saveToPersistentStorage(key, value);
        }

        private V loadFromPersistentStorage(K key) {
            // Both persistent caches write to this one preferences file, so their entries are kept
            // apart only by their keys.
            String json = mContext.getSharedPreferences("AnalyticProfiles", Context.MODE_PRIVATE).getString(key, null);

            V v = null;
            if (!TextUtils.isEmpty(json)) {
                try {
                    // Unparseable JSON is logged and yields null, which makes the caller fetch the
                    // value again.
                    v = new Gson().fromJson(json, mClazz);
                } catch(Exception e) {
                    Timber.Forest.tag("Analytic");
                    Timber.Forest.w(e);
                }
            }

            return v;
        }

        private void saveToPersistentStorage(K key, V value) {
            String json = new Gson().toJson(value);
            // apply() writes to disk asynchronously, but memory already holds the value, so reads
            // right after a put see it.
            mContext.getSharedPreferences("AnalyticProfiles", Context.MODE_PRIVATE).edit().putString(key, json).apply();
        }
    }

    private final Caching<String, List<AnalyticProfile>> mIssueProfileCache;
    private final Caching<String, AnalyticProfile> mProfileCache;

    public ProfileManager(Context context) {
        Type type = new TypeToken<ArrayList<AnalyticProfile>>(){}.getType();
        mIssueProfileCache = new PersistentCaching<>(context, type);
        mProfileCache = new PersistentCaching<>(context, AnalyticProfile.class);
    }

    private Single<AnalyticProfile> getProfile(String id, long version, Caching<String, AnalyticProfile> cache) {
        AnalyticProfile tracker = cache.get(id);

        // With a cached version of 3, a request for version 3 or lower is served from cache, while
        // a request for 4 forces a fetch.
        if (tracker != null && tracker.version >= version) {
            return Single.just(tracker);
        }

        Single<AnalyticProfile> ok = AnalyticProfilesService.get(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), id)
                .doOnSuccess(res -> putProfile(cache, id, res));

        // With a cached copy, a failed fetch returns that copy; with none, the error reaches the
        // subscriber.
        if (tracker != null) {
            ok = ok.onErrorReturnItem(tracker);
        }

        return ok;
    }

    private static void putProfile(Caching<String, AnalyticProfile> cache, String id, AnalyticProfile res) {
        cache.put(id, res);
    }

    private Single<AnalyticProfileTracker> getProfileTracker(String id, long version, Caching<String, AnalyticProfile> cache) {
        // The tracker cache is checked first, so a tracker with a sufficient version skips both
        // the profile lookup and the build.
        AnalyticProfileTracker profileTracker = mProfileTrackerCache.get(id);

        if (profileTracker != null && profileTracker.version() >= version) {
            return Single.just(profileTracker);
        }

        Single<AnalyticProfileTracker> ok = getProfile(id, version, cache)
                .map(AnalyticProfileTracker::new);

        return ok;
    }

    private static void storeDefaultProfiles(Caching<String, List<AnalyticProfile>> cache, String cid, List<AnalyticProfile> res) {
        cache.put(cid, res);
    }

    private void storeIssueProfiles(String key, List<AnalyticProfile> data) {
        mIssueProfileCache.put(key, data);
    }

    private Single<AnalyticProfileTracker> buildCidProfileTracker(AnalyticProfile profile) {
        return getProfileTracker(profile.id, profile.version, mProfileCache);
    }

    private Single<AnalyticProfileTracker> buildProfileTracker(AnalyticProfile profile) {
        return getProfileTracker(profile.id, profile.version, mTempProfileCache);
    }

    public Single<List<AnalyticProfile>> getProfiles() {
        // The default list is stored once under "_default" and served from cache while present,
        // without a version check.
        List< AnalyticProfile> profiles = mIssueProfileCache.get("_default");

        if (profiles == null) {
            Single<List<AnalyticProfile>> ok = AnalyticProfilesService.getDefaultProfiles(ServiceLocator.getInstance().getServiceManager().getPrimaryService())
                .doOnSuccess(data -> {
                    storeDefaultProfiles(mIssueProfileCache, "_default", data);
                });
            if (profiles != null) {
                ok = ok.onErrorReturnItem(profiles);
            } else {
                // When nothing is cached, a failed fetch resolves to an empty list instead of an
                // error.
                ok = ok.onErrorReturnItem(new ArrayList<>());
            }
            return ok;
        }

        return Single.just(profiles);
    }

    public Single<List<AnalyticProfile>> getProfiles(Issue issue) {
        // The key joins cid and date string, so cid "42" with date string "d" gives "42/d" and
        // each issue date keeps its own list.
        String cacheKey = issue.getCid() + "/" + issue.getDateString();

        List< AnalyticProfile> profiles = mIssueProfileCache.get(cacheKey);

        if (profiles == null) {
            Single<List<AnalyticProfile>> ok = AnalyticProfilesService.getIssueProfiles(com.google.android.libraries.places.internal.a_2.f(), issue.getCid(), issue.getDate())
                .doOnSuccess(data -> {
                    storeIssueProfiles(cacheKey, data);
                });
            if (profiles != null) {
                ok = ok.onErrorReturnItem(profiles);
            } else {
                ok = ok.onErrorReturnItem(new ArrayList<>());
            }
            return ok;
        }

        return Single.just(profiles);
    }

    /**
     * Builds trackers with the persistent profile cache and keeps only the first one emitted;
     * flatMapSingle emits in completion order, so with asynchronous fetches that need not be the
     * first profile listed, and an empty list ends in a NoSuchElementException from firstOrError.
     */
    public Single<AnalyticProfileTracker> getProfileTrackerForCid(Issue issue) {
        return getProfiles(issue)
            .toObservable()
            .flatMap(profiles -> Observable.fromIterable(profiles))
            .flatMapSingle(this::buildCidProfileTracker)
            .firstOrError();
    }

    /**
     * Works like the issue variant but uses the memory-only profile cache, so these profiles are
     * not persisted and an empty list also fails with NoSuchElementException.
     */
    public Single<AnalyticProfileTracker> getProfileTracker(List<AnalyticProfile> profiles) {
        return Observable.fromIterable(profiles)
            .flatMapSingle(this::buildProfileTracker)
            .firstOrError();
    }
}
