/*
 * A thread-guarded, size-bounded LRU map from string hashes to values, each with an expiry time in
 * epoch milliseconds. Expired entries are dropped lazily, when they are read.
 */
package com.evsanor.dravino.android.core

import java.util.Date
import androidx.collection.LruCache

class Cache<T>(cacheSize: Int) {

    inner class Entry(val expires: Long, val data: T)

    private val hashResponse = LruCache<String, Entry>(cacheSize)

    fun add(hash: String, expires: Long, data: T) {
        synchronized(hashResponse) {
            hashResponse.put(hash, Entry(expires, data))
        }
    }

    fun clear() {
        hashResponse.evictAll()
    }

    operator fun get(hash: String): T? {
        synchronized(hashResponse) {
            val entry = hashResponse.get(hash)

            if (entry == null) {
                return null
            }

            entry.let {
                // An expiry of zero or less never expires; a past positive time removes the entry
                // and returns null.
                if (it.expires > 0L && it.expires < Date().time) {
                    hashResponse.remove(hash)
                    return null
                }
            }
            return entry.data
        }
    }

    fun invalidate(hash: String) {
        hashResponse.remove(hash)
    }
}
