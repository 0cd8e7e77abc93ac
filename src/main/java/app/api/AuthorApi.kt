/*
 * Fetches author info from a URL given whole by the caller through @Url.
 */
package app.api

import com.jalrevex.common_functions.data.network.entities.response.author.AuthorInfoResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface AuthorApi {

    @GET
    fun getAuthorInfo(@Url url: String): Call<AuthorInfoResponse>
}
