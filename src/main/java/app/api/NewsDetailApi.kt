/*
 * Fetches a news detail from a full URL passed by the caller through @Url.
 */
package app.api

import com.jalrevex.common_functions.data.network.entities.response.newsDetail.NewsDetailResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface NewsDetailApi {

    @GET
    fun getNewsDetail(@Url url: String): Call<NewsDetailResponse>
}
