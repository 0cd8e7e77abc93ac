/*
 * Fetches oEmbed data from a caller-given URL through @Url.
 */
package app.api

import com.jalrevex.common_functions.data.network.entities.response.OEmbedResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface OEmbedApi {

    @GET
    fun getOEmbed(@Url url: String): Call<OEmbedResponse>
}
