/*
 * Retrofit interface for one GET call whose path segment is the event name and whose query string
 * carries user, device, brand, tolerance and mode; it returns a Call that the caller must execute
 * or enqueue.
 */
package subscriptions.api

import com.jalrevex.common_functions.subscriptions.data.network.entities.response.FraudCheckResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface FraudCheckApi {
    @GET("/{event}")
    fun checkFraud(
        @Path("event") event: String,
        @Query("user") user: String,
        @Query("device") device: String,
        @Query("brand") brand: String,
        @Query("tolerance") tolerance: Int,
        @Query("mode") mode: String
    ): Call<FraudCheckResponse>
}
