/*
 * Declares Retrofit endpoints for audio lookups. Each method returns a Call that has not run yet,
 * so the caller must execute or enqueue it. Retrofit fills the path segments and query values from
 * the arguments.
 */
package app.api

import com.jalrevex.common_functions.data.network.entities.response.media.AudioDetailsResponse
import com.jalrevex.common_functions.data.network.entities.response.media.TtsRefResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AudioApi {

    /**
     * A leading slash makes Retrofit resolve this path from the host root and drop any path on the
     * base URL.
     */
    @GET("/api/v2/search/{accountName}/audio/idref/{audioIdRef}")
    fun getAudioDetails(
        @Path("accountName") accountName: String,
        @Path("audioIdRef") audioIdRef: String
    ): Call<AudioDetailsResponse>

    /**
     * Uses the same URL template as getAudioDetails and adds only the dist query parameter.
     */
    @GET("/api/v2/search/{account}/audio/idref/{id}")
    fun getAudioDetailsWithDist(
        @Path("account") account: String,
        @Path("id") audioId: String,
        @Query("dist") dist: String
    ): Call<AudioDetailsResponse>

    @GET("/api/v1/player/audio/tts")
    fun getTtsRefs(
        @Query("arcAssetId") arcAssetId: String
    ): Call<List<TtsRefResponse>>
}
