/*
 * Retrofit GET endpoints for the publications catalog. The caller passes the full address of each
 * request through @Url, and the access token travels as a query parameter. Results come back
 * wrapped in Retrofit Response objects.
 */
package com.evsanor.dravino.android.v3.catalog.data.api

import com.evsanor.dravino.android.core.catalog.data.model.RecentlyReadDto
import com.evsanor.dravino.android.v3.catalog.data.model.CatalogRootDto
import retrofit2.http.GET
import retrofit2.Response
import retrofit2.http.Query
import retrofit2.http.Url

interface PublicationsCatalogServices {

    /**
     * Retrofit repeats the "root" query parameter once for each list element.
     */
    @GET
    suspend fun getRootCatalog(
        @Url url: String,
        @Query("root") root: List<String>,
        @Query("accessToken") accessToken: String,
    ): Response<CatalogRootDto>

    @GET
    suspend fun getRecentlyRead(
        @Url url: String,
        @Query("accessToken") accessToken: String,
    ): Response<List<RecentlyReadDto>>
}
