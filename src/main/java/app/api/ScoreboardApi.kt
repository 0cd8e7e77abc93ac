/*
 * Fetches scoreboard data from a URL passed in whole through @Url.
 */
package app.api

import com.jalrevex.common_functions.data.network.entities.response.ScoreboardResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface ScoreboardApi {

    @GET
    fun getScoreboard(@Url url: String): Call<ScoreboardResponse>
}
