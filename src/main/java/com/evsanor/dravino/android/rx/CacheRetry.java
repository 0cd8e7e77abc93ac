/*
 * Caches the first successful value of a Single per string key, so later compositions replay it
 * instead of running the upstream again. instance hands out one shared transformer per key from a
 * static map, and apply either returns the stored value or attaches a success hook that stores it.
 */
package com.evsanor.dravino.android.rx;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import java.util.HashMap;

public final class CacheRetry<T> implements SingleTransformer<T, T> {

    /**
     * Keyed store of transformers; entries are only added, so a key's cached value lasts for the
     * life of the process.
     */
    private static final HashMap<String, Object> INSTANCE = new HashMap<>();

    private T mLastValue;

    private CacheRetry() {
    }

    public static synchronized <T> CacheRetry<T> instance(String key) {
        if (!INSTANCE.containsKey(key)) {
            INSTANCE.put(key, new CacheRetry());
        }

        return (CacheRetry<T>) INSTANCE.get(key);
    }

    /** The doOnSuccess step of apply (MultiTaskDispatcher kind 8): keeps the value for the next subscriber. */
    public static void onRetry(CacheRetry<?> cache, Object value) {
        cache.storeValue(value);
    }

    private void storeValue(Object value) {
        mLastValue = (T) value;
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        // The check runs when apply is called, not on subscribe, so a Single composed before the
        // first success still runs upstream.
        if (mLastValue != null) {
            return Single.just(mLastValue);
        } else {
            return upstream.doOnSuccess(this::storeValue);
        }
    }
}
