/*
 * Declares suspend GET calls for a cid's latest issues and for one issue by cid and date. The
 * token goes as a query parameter.
 */
package com.lanvinix.dravino.android.data.api

import issues.LatestIssuesResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface IssuesCatalogService {
    @GET
    suspend fun getLatestIssuesByCid(
        @Url url: String,
        @Query("cid") cid: String,
        @Query("accessToken") accessToken: String
    ): Response<LatestIssuesResponse>

    /**
     * issueDate is sent exactly as the caller formats it, and the body stays untyped Any.
     */
    @GET
    suspend fun getIssueByCis(
        @Url url: String,
        @Query("cid") cid: String,
        @Query("issueDate") issueDate: String,
        @Query("accessToken") accessToken: String
    ): Response<Any>
}
