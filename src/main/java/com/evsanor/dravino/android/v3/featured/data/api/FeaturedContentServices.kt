/*
 * Retrofit GET endpoints for featured content: a single document, recommended publications and
 * hot-spot featured publications. Every URL is passed whole through @Url, and each request carries
 * the access token as a query parameter.
 */
package com.evsanor.dravino.android.v3.featured.data.api

import com.evsanor.dravino.android.publications.featured.data.model.FeaturedDocumentDto
import com.evsanor.dravino.android.v3.featured.data.model.FeaturedHotSpotPublicationsDto
import com.evsanor.dravino.android.v3.featured.data.model.RecommendedPublicationsDto
import retrofit2.http.GET
import retrofit2.Response
import retrofit2.http.Query
import retrofit2.http.Url

interface FeaturedContentServices {

    @GET
    suspend fun getDocument(
        @Url url: String,
        @Query("accessToken") accessToken: String,
    ): Response<FeaturedDocumentDto>


    /**
     * Offset and limit page the recommended list. Offset is the number of items skipped and limit
     * the most returned.
     */
    @GET
    suspend fun getRecommended(
        @Url url: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("accessToken") accessToken: String,
    ): Response<RecommendedPublicationsDto>


    /**
     * Paged the same way as getRecommended, but the result type is FeaturedHotSpotPublicationsDto.
     */
    @GET
    suspend fun getFeaturedByHotSpot(
        @Url url: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("accessToken") accessToken: String,
    ): Response<FeaturedHotSpotPublicationsDto>
}
