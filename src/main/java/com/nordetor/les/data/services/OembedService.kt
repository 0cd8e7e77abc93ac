/*
 * Requests oEmbed data for Twitter and TikTok links from the same oembed path. Each platform gets
 * its own response type, and callers execute the returned Calls.
 */
package com.nordetor.les.data.services

import com.nordetor.les.data.model.TikTokOembedResponse
import com.nordetor.les.data.model.TwitterOembedResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Oembed Service Interface
 */
interface OembedService {
    /**
     * theme is marked encoded, so it is sent as given without percent-encoding, while url is
     * encoded normally.
     */
    @GET("oembed")
    fun getOembedTwitter(
        @Query("url") url: String,
        @Query(value = "theme", encoded = true) theme: String
    ): Call<TwitterOembedResponse>
    
    @GET("oembed")
    fun getOembedTikTok(
        @Query("url") url: String
    ): Call<TikTokOembedResponse>
}
