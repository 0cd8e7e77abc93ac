/*
 * Retrofit calls to an oembed endpoint, resolved against the base URL of the Retrofit instance
 * that builds them.
 */
package les.api

import com.nordetor.les.data.model.TikTokOembedResponse
import com.nordetor.les.data.model.TwitterOembedResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface OembedApi {
    /**
     * The theme value is sent unencoded, while url is encoded.
     */
    @GET("oembed")
    fun getTwitterOembed(
        @Query("url") url: String,
        @Query(encoded = true, value = "theme") theme: String
    ): Call<TwitterOembedResponse>

    @GET("oembed")
    fun getTikTokOembed(
        @Query("url") url: String
    ): Call<TikTokOembedResponse>
}
