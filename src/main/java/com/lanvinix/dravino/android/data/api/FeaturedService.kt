/*
 * Fetches recommended publications with one suspend GET. The caller supplies the URL and arbitrary
 * filters as a query map.
 */
package com.lanvinix.dravino.android.data.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface FeaturedService {
    /**
     * The body is untyped Any, so callers must interpret the parsed result.
     */
    @GET
    suspend fun getRecommendedPublications(
        @Url url: String,
        @QueryMap queries: Map<String, String>,
        @Query("accessToken") accessToken: String
    ): Response<Any>
}
