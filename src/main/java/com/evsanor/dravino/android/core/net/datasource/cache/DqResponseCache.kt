/*
 * Keeps up to ten recent responses in memory, keyed by a CRC32 checksum of each request's type,
 * body and service, each with an optional expiry time. Expired entries are dropped only when get
 * reads them, while invalidate and clear remove entries on demand.
 */
package com.evsanor.dravino.android.core.net.datasource.cache

import android.util.LruCache
import com.evsanor.dravino.android.network.request.DqRequest
import com.evsanor.dravino.android.network.request.DqResponse
import com.evsanor.dravino.android.utils.file.FileUtil

class DqResponseCache {
    /**
     * LruCache counts each entry as one unit here, so storing an eleventh distinct key evicts the
     * least recently used entry.
     */
    private val hashResponse = LruCache<String, CacheEntry>(10)

    private fun buildKey(request: DqRequest): String {
        return FileUtil.computeCRC32(
            request.requestType +
                    request.requestBody +
                    request.service?.toString()
        )
    }

    fun cache(
        request: DqRequest,
        response: DqResponse,
        expires: Long
    ) {
        hashResponse.put(buildKey(request), CacheEntry(response, expires))
    }

    fun clear() {
        hashResponse.evictAll()
    }

    fun get(request: DqRequest): DqResponse? {
        return hashResponse.get(buildKey(request))?.let { cacheEntry ->
            if (cacheEntry.expires > 0 && cacheEntry.expires < System.currentTimeMillis()) {
                hashResponse.remove(buildKey(request))
                null
            } else {
                cacheEntry.response
            }
        }
    }

    fun invalidate(request: DqRequest) {
        hashResponse.remove(buildKey(request))
    }

    data class CacheEntry(
        val response: DqResponse,
        val expires: Long
    )

}
