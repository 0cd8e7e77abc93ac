/*
 * Fetches featured content through FeaturedContentServices, each request wrapped in
 * safeApiCallFlow with an access token read inside the block. Every URL is built by getUrl, which
 * picks a Service from ServiceLocator's reachability state before prefixing the relative path. The
 * two list fetches always request the first page of up to 100 items.
 */
package com.evsanor.dravino.android.v3.featured.data.dataSource

import com.google.android.libraries.places.internal.a_2
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.core.utils.safeApiCallFlow
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.v3.featured.data.api.FeaturedContentServices


class FeaturedContentRemoteDataSource(
    private val featuredContentServices: FeaturedContentServices,
    private val accessTokenProvider: OnlineServicesAccessTokenProvider
) {

    fun getDocument(
        id: Int
    ) = safeApiCallFlow {
        featuredContentServices.getDocument(
            url = getUrl("$PATH_DOCUMENT/$id"),
            accessToken = accessTokenProvider.getAccessToken()
        )
    }

    /**
     * Offset 0 with limit 100 asks for items 1 to 100 only; anything beyond is not requested.
     */
    fun getFeaturedContentHotSpot() = safeApiCallFlow {
        featuredContentServices.getFeaturedByHotSpot(
            url = getUrl(PATH_CATALOG_FEATURED_HOT_SPOT),
            offset = 0,
            limit = 100,
            accessToken = accessTokenProvider.getAccessToken()
        )
    }

    fun getFeaturedContentRecommended() = safeApiCallFlow {
        featuredContentServices.getRecommended(
            url = getUrl(PATH_CATALOG_FEATURED),
            offset = 0,
            limit = 100,
            accessToken = accessTokenProvider.getAccessToken()
        )
    }

    // Builds the URL against an offline service when offline access is available
    private fun getUrl(path: String): String {
        // When offline access is reported, the first offline service is used. first() throws on an
        // empty list, and the cast throws if that element is not a Service.
        val service = if (ServiceLocator.getInstance().serviceReachability.isOfflineAvailable()) {
            ServiceLocator.getInstance().serviceManager.getOfflineServices().first() as Service
        } else {
            // Otherwise the Service comes from a_2.f().
            a_2.f()
        }

        // The path is appended with no separator, so the view URL returned for the service must
        // already end where the path can follow.
        return ResourceUrl.ONLINE_SERVICES.getOnlineViewUrl(service) + path
    }

    private companion object {
        private const val PATH_CATALOG_FEATURED = "catalog/v1/featured"
        private const val PATH_CATALOG_FEATURED_HOT_SPOT = "catalog/v1/featured/hotspot"
        private const val PATH_DOCUMENT = "catalog/v1/documents"
    }
}
