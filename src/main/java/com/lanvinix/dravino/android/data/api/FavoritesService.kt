/*
 * Declares suspend GET calls to list favorites and to update one by cid. Callers pass the full
 * request URL and the access token on every call.
 */
package com.lanvinix.dravino.android.data.api

import favorites.FavoriteUpdateResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface FavoritesService {
    @GET
    suspend fun getFavorites(
        @Url url: String,
        @Query("accessToken") accessToken: String
    ): Response<List<Any>>

    /**
     * The update is a GET; cid and the token travel only as query parameters.
     */
    @GET
    suspend fun updateFavorite(
        @Url url: String,
        @Query("cid") cid: String,
        @Query("accessToken") accessToken: String
    ): Response<FavoriteUpdateResponse>
}
