/*
 * Serves catalog data from the remote data source and converts each emitted Result's value into
 * domain entities with mapResult, so callers never see the remote models.
 */
package com.evsanor.dravino.android.v3.catalog.data

import com.evsanor.dravino.android.utils.extensions.mapResult
import com.evsanor.dravino.android.v3.catalog.data.dataSource.PublicationsCatalogRemoteDataSource
import com.evsanor.dravino.android.v3.catalog.domain.model.CatalogRootEntity
import com.evsanor.dravino.android.v3.catalog.domain.model.RecentlyReadEntity
import kotlinx.coroutines.flow.Flow

class DefaultPublicationsCatalogRepository(
        private val publicationsCatalogRemoteDataSource: PublicationsCatalogRemoteDataSource
) : PublicationsCatalogRepository {
    override fun getPublicationsCatalog(): Flow<Result<CatalogRootEntity>> = publicationsCatalogRemoteDataSource
            .getCatalogRoot()
            .mapResult { it.toEntity() }

    override fun getRecentlyRead(): Flow<Result<List<RecentlyReadEntity>>> = publicationsCatalogRemoteDataSource
            .getRecentlyRead()
            .mapResult { list -> list.map { RecentlyReadEntity(it.cid, it.date, it.width, it.height) }}
}
