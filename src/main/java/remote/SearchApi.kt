package remote

import com.jalrevex.common_functions.data.network.entities.response.NewsListResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The news search: results for a query in a language, restricted to the given result types, and
 * the next page of a result list by the URL the previous page gave.
 */
interface SearchApi {

    @GET("app/search")
    fun search(
        @Query("lang") language: String,
        @Query("q") query: String,
        @Query("types") types: String
    ): Call<NewsListResponse>

    @GET
    fun nextPage(@Url url: String): Call<NewsListResponse>
}
