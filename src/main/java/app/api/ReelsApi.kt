/*
 * Fetches reel details from a caller URL and parses them as AudioDetailsResponse.
 */
package app.api

import com.jalrevex.common_functions.data.network.entities.response.media.AudioDetailsResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface ReelsApi {
    @GET
    fun getReelDetails(@Url reelsUrl: String): Call<AudioDetailsResponse>
}
