/*
 * Retrofit suspend endpoints for puzzle games; each sends the access token as a query parameter
 * and returns the raw Response, leaving status and body checks to callers.
 */
package com.evsanor.dravino.android.core.puzzles.api

import com.evsanor.dravino.android.core.puzzles.model.GameCategoryDtoPagedResult
import com.evsanor.dravino.android.core.puzzles.model.GameIssueDtoPagedResult
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDtoPagedResult
import com.evsanor.dravino.android.core.puzzles.model.UserGameStatusDto

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface PuzzlesServices {

    @GET
    suspend fun getGameCategories(
        @Url url: String,
        @Query("accessToken") accessToken: String
    ): Response<GameCategoryDtoPagedResult>

    @GET
    suspend fun getGameTitles(
        @Url url: String,
        @Query("CategoryId") categoryId: Int,
        @Query("accessToken") accessToken: String
    ): Response<GameTitleDtoPagedResult>

    /**
     * Requests one issue unless callers pass a larger limit.
     */
    @GET("games/v1/titles/{titleId}/issues")
    suspend fun getTitleIssue(
        @Path("titleId") titleId: Int,
        @Query("accessToken") accessToken: String,
        @Query("limit") limit: Int = 1
    ): Response<GameIssueDtoPagedResult>

    /**
     * A POST despite its name: the issue ids go in the request body, and the reply is a map keyed
     * by string.
     */
    @POST("games/v1/users/issues/status/resolve")
    suspend fun getUsersGameStatus(
        @Query("accessToken") accessToken: String,
        @Body ids: List<Int>
    ): Response<Map<String, UserGameStatusDto>>
}
