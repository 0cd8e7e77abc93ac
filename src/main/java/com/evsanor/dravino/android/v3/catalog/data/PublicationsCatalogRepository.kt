/*
 * Defines the reads for the catalog root and the recently read list, each as a Flow of Result
 * values, so a failure arrives as an emitted value.
 */
package com.evsanor.dravino.android.v3.catalog.data

import com.evsanor.dravino.android.v3.catalog.domain.model.CatalogRootEntity
import com.evsanor.dravino.android.v3.catalog.domain.model.RecentlyReadEntity
import kotlinx.coroutines.flow.Flow

interface PublicationsCatalogRepository {
    fun getPublicationsCatalog(): Flow<Result<CatalogRootEntity>>
    fun getRecentlyRead(): Flow<Result<List<RecentlyReadEntity>>>
}
