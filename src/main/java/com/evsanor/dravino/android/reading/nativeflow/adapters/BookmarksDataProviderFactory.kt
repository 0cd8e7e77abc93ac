/*
 * Builds the bookmarks provider: a BookmarksDataProvider for the read-later collection, wrapped in
 * a CacheDataProvider keyed per profile, with a post-processor flagged for bookmarks.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters

import com.google.android.libraries.places.internal.a_2
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.model.Collection

class BookmarksDataProviderFactory {
    companion object {
        fun createProvider(): DataProvider {
            val service = a_2.f()
            val profileId = a_2.f()?.getUserProfileId()
            val processor = OemArticlePostProcessor(ServiceLocator.getInstance().context)
            processor.areBookmarks = true
            // The cache key joins the prefix with the profile id; a null id yields
            // "collection_null", which every such call shares.
            val provider = CacheDataProvider(
                    BookmarksDataProvider(
                            service, profileId,
                            collection = Collection.READ_LATER(),
                            enableVerification = true,
                            removePageSets = true
                    ),
                    "collection_" + profileId
            )
            provider.addArticlePostProcessor(processor)
            return provider
        }
    }
}
