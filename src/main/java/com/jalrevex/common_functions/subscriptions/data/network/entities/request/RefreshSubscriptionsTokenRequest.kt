/*
 * Pairs a token with a grant type that defaults to a fixed string.
 */
package com.jalrevex.common_functions.subscriptions.data.network.entities.request

data class RefreshSubscriptionsTokenRequest(
    val token: String,
    val grantType: String = "refresh-token"
)
