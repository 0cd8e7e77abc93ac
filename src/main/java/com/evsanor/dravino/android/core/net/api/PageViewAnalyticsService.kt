/*
 * Retrofit endpoint that POSTs a page-view analytics event as the request body to a
 * caller-supplied URL.
 */
package com.evsanor.dravino.android.core.net.api

import com.evsanor.dravino.android.core.net.model.PageViewAnalyticsEvent
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface PageViewAnalyticsService {

    @POST
    suspend fun sendPageViewEvent(
        @Url url: String,
        @Body body: PageViewAnalyticsEvent
    )
}
