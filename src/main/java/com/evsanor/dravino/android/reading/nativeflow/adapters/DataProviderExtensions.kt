/*
 * Returns the collection behind a provider after unwrapping one CacheDataProvider layer; any other
 * provider, or a cache around a non-collection provider, gives null.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters

import com.evsanor.dravino.android.reading.nativeflow.model.Collection

val DataProvider.collectionIfExists: Collection?
    get() {
        var provider: DataProvider? = this
        if (provider is CacheDataProvider<*>) {
            provider = provider.innerProvider
        }
        return if (provider is CollectionDataProvider) {
            provider.collection
        } else {
            null
        }
    }
