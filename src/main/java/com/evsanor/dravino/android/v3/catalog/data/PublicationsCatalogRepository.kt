package com.evsanor.dravino.android.v3.catalog.data

import com.evsanor.dravino.android.v3.catalog.domain.model.CatalogRootEntity
import com.evsanor.dravino.android.v3.catalog.domain.model.RecentlyReadEntity
import api.ApiCallResult

/**
 * Catalog data source. Each call returns an ApiCallResult rather than throwing.
 */
interface PublicationsCatalogRepository {
    fun getPublicationsCatalog(): ApiCallResult<CatalogRootEntity>
    fun getRecentlyRead(): ApiCallResult<List<RecentlyReadEntity>>
}
