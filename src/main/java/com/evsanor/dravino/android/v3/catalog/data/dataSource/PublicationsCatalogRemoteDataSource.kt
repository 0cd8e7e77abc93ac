/*
 * Fetches the catalog root and the recently-read issues through PublicationsCatalogServices,
 * wrapping each request in safeApiCallFlow. Each URL is the online-services base plus a relative
 * path constant. The access token is fetched inside the wrapped block, so it is read only when
 * that block runs.
 */
package com.evsanor.dravino.android.v3.catalog.data.dataSource

import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.core.utils.safeApiCallFlow
import com.evsanor.dravino.android.v3.catalog.data.api.PublicationsCatalogServices

class PublicationsCatalogRemoteDataSource(
    private val publicationsCatalogServices: PublicationsCatalogServices,
    private val accessTokenProvider: OnlineServicesAccessTokenProvider
) {
    fun getCatalogRoot() = safeApiCallFlow {
        publicationsCatalogServices.getRootCatalog(
            url = getUrl(PATH_NAVIGATION_GROUPS),
            root = listOf("publicationTypes", "countries", "languages", "BaseContentCatalog"),
            accessToken = accessTokenProvider.getAccessToken()
        )
    }

    fun getRecentlyRead() = safeApiCallFlow {
        publicationsCatalogServices.getRecentlyRead(
            url = getUrl(PATH_RECENTLY_READ),
            accessToken = accessTokenProvider.getAccessToken()
        )
    }

    /**
     * No separator is inserted, so the base must end where the path can follow directly. A null
     * base becomes empty and leaves only the relative path.
     */
    private fun getUrl(path: String) = buildString {
        append(ResourceUrl.ONLINE_SERVICES.getUrl().orEmpty())
        append(path)
    }

    private companion object {
        private const val PATH_NAVIGATION_GROUPS = "catalog/navigationgroups"
        private const val PATH_RECENTLY_READ = "user/getlatestreadissues"
    }
}
