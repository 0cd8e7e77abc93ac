/*
 * Holds one shared Cache instance that clearCache empties for every user of CACHE.
 */
package com.evsanor.dravino.android.core.net

import com.evsanor.dravino.android.core.Cache

object PRRequestCache {

    @JvmField
    val CACHE = Cache<Any>(10)

    @JvmStatic
    fun clearCache() {
        CACHE.clear()
    }
}
