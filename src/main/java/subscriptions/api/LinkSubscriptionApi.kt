/*
 * Retrofit interface that POSTs a LinkSubscriptionBody as the request body to the subscriptions
 * link endpoint. It sends the access token in a header literally named tokenHeader and returns an
 * unexecuted Call for LinkSubscriptionResponse.
 */
package subscriptions.api

import com.jalrevex.common_functions.subscriptions.data.network.entities.request.LinkSubscriptionRequest
import com.jalrevex.common_functions.subscriptions.data.network.entities.response.LinkSubscriptionResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

internal interface LinkSubscriptionApi {
    @POST("/PRO/api/app/subscriptions/google/link")
    fun linkSubscription(
        @Header("tokenHeader") accessToken: String,
        @Body body: LinkSubscriptionRequest.LinkSubscriptionBody
    ): Call<LinkSubscriptionResponse>
}
