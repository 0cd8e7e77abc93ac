package app.effects

import app.business2.EntitlementsBusiness
import app.business2.RefreshSubscriptionTokenBusiness
import app.errorreporting.ErrorReporter2
import app.network.ApiCallHelper
import com.jalrevex.common_functions.subscriptions.data.network.entities.request.EntitlementsRequest
import com.jalrevex.common_functions.subscriptions.data.network.entities.request.RefreshSubscriptionsTokenRequest
import com.jalrevex.common_functions.subscriptions.data.network.entities.response.EntitlementsResponse
import com.jalrevex.common_functions.subscriptions.data.network.entities.response.RefreshSubscriptionsTokenResponse
import subscriptions.api.LinkSubscriptionApi
import subscriptions.api.SubscriptionTokenApi

/**
 * The subscription service's client: linking a store purchase to the account, and the account's
 * entitlements and token refresh. Each call returns the Retrofit call for the caller to run through
 * safeApiCall.
 */
class ChannelViewModel internal constructor(
    internal val subscriptionApi: LinkSubscriptionApi,
    internal val entitlementsApi: SubscriptionTokenApi,
    val crashLogger: ErrorReporter2
) : ApiCallHelper(crashLogger, true) {
    /** The token goes in the Authorization header with a "Bearer " prefix. */
    fun getEntitlements(request: EntitlementsRequest) =
        entitlementsApi.getEntitlements("Bearer ${request.arcToken}")

    fun refreshSubscriptionsToken(request: RefreshSubscriptionsTokenRequest) =
        entitlementsApi.refreshToken(request)
}

/** A response without zones gives no zones. */
fun EntitlementsResponse.toBusiness() = EntitlementsBusiness(zones.orEmpty())

fun RefreshSubscriptionsTokenResponse.toBusiness() = RefreshSubscriptionTokenBusiness(uuid, accessToken)
