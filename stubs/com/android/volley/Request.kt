// Stand-in for Volley's Request (com.android.volley, not served): only the cache entry a request carries.
package com.android.volley

abstract class Request<T> {
    private var cacheEntry: Cache.Entry? = null

    fun setCacheEntry(entry: Cache.Entry?): Request<*> {
        cacheEntry = entry
        return this
    }

    fun getCacheEntry(): Cache.Entry? = cacheEntry
}
