/*
 * Looks up video details by account and id. The leading slash resolves the path from the host
 * root.
 */
package app.api

import com.jalrevex.common_functions.data.network.entities.response.media.VideoDetailsResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface VideoApi {

    @GET("/short/{account}/videoprovider/idref/{id}")
    fun getVideoDetails(
        @Path("account") account: String,
        @Path("id") videoId: String
    ): Call<VideoDetailsResponse>
}
