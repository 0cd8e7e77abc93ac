package com.evsanor.dravino.android.rx;

import j20.a0_2;
import j20.e0_2;
import j20.f0_2;

import java.util.HashMap;

import x20.g_2;

public final class CacheRetry<T> implements f0_2 {

    /**
     * One instance per key lives for the whole process. The same key returns the same object,
     * whatever T the caller names.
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

    private void storeValue(Object value) {
        mLastValue = (T) value;
    }

    @Override
    public e0_2 apply(a0_2 upstream) {
        // Once a value has been stored, upstream is left unused for this key.
        if (mLastValue != null) {
            return a0_2.h(mLastValue);
        } else {
            return new g_2(upstream, this::storeValue, 3);
        }
    }
}
