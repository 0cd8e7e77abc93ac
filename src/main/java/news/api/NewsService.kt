/*
 * Declares Retrofit calls that return a NewsListResponse, either from a fixed path filled in with
 * type and tag, or from any full URL.
 */
package news.api

import com.jalrevex.common_functions.data.network.entities.response.NewsListResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

interface NewsService {
    @GET("app/list/ep/site/newsportal.example/{type}/{tag}")
    fun getNewsListByTypeAndTag(@Path("type")type: String, @Path("tag") tag: String): Call<NewsListResponse>

    @GET
    fun getNewsListByUrl(@Url url: String): Call<NewsListResponse>
}
