/*
 * Requests thread details, sending the identifier under the query name thread:ident along with
 * forum and api_key.
 */
package app.api

import com.jalrevex.common_functions.data.network.entities.response.DisqusDetailResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface DisqusDetailApi {

    @GET("/api/3.0/threads/details.json")
    fun getThreadDetails(
        @Query("thread:ident") id: String,
        @Query("forum") forum: String,
        @Query("api_key") apiKey: String
    ): Call<DisqusDetailResponse>
}
