/*
 * Retrofit description of two ways to fetch live event messages: by event id with sort and type
 * query values, or by a full URL.
 */
package les.api

import com.nordetor.les.data.model.LESInfoResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface LiveEventMessagesApi {
    @GET("v2/live-event/{liveEventId}/messages")
    fun getMessages(
        @Path("liveEventId") liveEventId: String,
        @Query("sort") sort: String,
        @Query("type") type: String
    ): Call<LESInfoResponse>

    @GET
    fun getMessagesByPath(
        @Url url: String
    ): Call<LESInfoResponse>
}
