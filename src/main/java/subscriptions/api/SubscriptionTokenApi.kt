/*
 * Retrofit interface with two calls. refreshToken POSTs a RefreshSubscriptionsTokenRequest as the
 * body to the identity token endpoint, and getEntitlements fetches entitlements using a token
 * header; each returns a Call the caller must execute or enqueue.
 */
package subscriptions.api

import com.jalrevex.common_functions.subscriptions.data.network.entities.request.RefreshSubscriptionsTokenRequest
import com.jalrevex.common_functions.subscriptions.data.network.entities.response.EntitlementsResponse
import com.jalrevex.common_functions.subscriptions.data.network.entities.response.RefreshSubscriptionsTokenResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

internal interface SubscriptionTokenApi {
    @POST("/identity/public/v1/auth/token")
    fun refreshToken(
        @Body body: RefreshSubscriptionsTokenRequest
    ): Call<RefreshSubscriptionsTokenResponse>

    /**
     * arcToken is sent as the Authorization value unchanged, so any scheme prefix must already be
     * part of the string.
     */
    @GET("/sales/public/v2/subscriptions/entitlements")
    fun getEntitlements(
        @Header("Authorization") arcToken: String
    ): Call<EntitlementsResponse>
}
