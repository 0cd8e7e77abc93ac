/*
 * Declares the Retrofit GET for audio details, placing the account and audio ids into the path.
 */
package com.jalrevex.jalrevex.data.net.podcasts

import com.jalrevex.jalrevex.domains.news.AudioDetails

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface PodcastEndPoint {
    /**
     * The leading slash resolves against the host root, e.g. audio id a1 with account es gives
     * /api/v2/search/es/audio/idref/a1.
     */
    @GET("/api/v2/search/{accountNameId}/audio/idref/{audioId}")
    suspend fun getAudioDetails(
        @Path("audioId") audioId: String,
        @Path("accountNameId") accountNameId: String
    ): Response<AudioDetails>
}
