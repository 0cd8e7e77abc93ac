/*
 * Declares suspend GET calls for recently read items, the root catalog and category publications.
 * Each call takes a caller-supplied URL and appends the access token as a query.
 */
package com.lanvinix.dravino.android.data.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface PublicationsCatalogService {
    @GET
    suspend fun getRecentlyRead(
        @Url url: String,
        @Query("accessToken") accessToken: String
    ): Response<List<Any>>

    /**
     * Each list parameter repeats its key once per element; for example, root of a and b sends
     * root=a&root=b.
     */
    @GET
    suspend fun getRootCatalog(
        @Url url: String,
        @Query("root") root: List<String>,
        @Query("in") categories: List<String>,
        @Query("path") path: String,
        @Query("accessToken") accessToken: String
    ): Response<Any>

    /**
     * Category ids are Longs, sent as repeated in parameters after the query-map entries.
     */
    @GET
    suspend fun getCategoryPublications(
        @Url url: String,
        @QueryMap queries: Map<String, String>,
        @Query("in") categories: List<Long>,
        @Query("accessToken") accessToken: String
    ): Response<Any>
}
