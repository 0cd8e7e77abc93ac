/*
 * Returns blocking-style Call objects for live event messages, either from the templated endpoint
 * or from a caller-supplied URL. Callers must execute or enqueue each Call.
 */
package com.nordetor.les.data.services

import com.nordetor.les.data.model.LESInfoResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Live Event Service Interface
 */
interface LiveEventService {
    /**
     * The id fills the path segment, and type defaults to json unless overridden.
     */
    @GET("v2/live-event/{liveEventId}/messages")
    fun getLESInfo(
        @Path("liveEventId") liveeventId: String,
        @Query("sort") sort: String,
        @Query("type") type: String = "json"
    ): Call<LESInfoResponse>
    
    /**
     * Skips the fixed template for callers that already hold a complete path.
     */
    @GET
    fun getLESInfoByPath(
        @Url path: String
    ): Call<LESInfoResponse>
}
