/*
 * Retrofit declaration that posts a JSON consent body to a full URL given on each call.
 * Response<Unit> leaves only the status and headers to inspect.
 */
package com.nordetor.sdkanalytics.data.remote.service

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface AdobeService {
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST
    suspend fun postConsent(
        @Url url: String,
        @Body body: RequestBody,
    ): Response<Unit>
}
