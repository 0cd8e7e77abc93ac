/*
 * Contract for featured content. Suspend methods return untyped flows for remote fetches.
 * Synchronous accessors return hot-spot results and cached documents, optionally filtered by
 * NewspaperFilter, and clearCache empties that cache.
 */
package com.evsanor.dravino.android.v3.featured.data

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity
import kotlinx.coroutines.flow.Flow

interface FeaturedContentRepository {

    suspend fun getDocument(id: Int): Flow<*>

    suspend fun getRecommendedPublications(): Flow<*>

    suspend fun getHotSpotFeaturedPublications(): Flow<*>

    /**
     * Same fetch as the overload above, with a callback the caller supplies to be run on
     * completion.
     */
    suspend fun getHotSpotFeaturedPublications(onCompletion: () -> Unit): Flow<*>

    fun getFeaturedHotSpotPublications(): Resource<List<FeaturedContentEntity>>

    /**
     * Returns null when no cached document has this id.
     */
    fun getCachedDocumentById(id: Int): FeaturedContentEntity.Document?

    fun getCachedDocuments(): List<FeaturedContentEntity.Document>

    fun getCachedDocuments(filter: NewspaperFilter): List<FeaturedContentEntity.Document>

    fun clearCache()
}
