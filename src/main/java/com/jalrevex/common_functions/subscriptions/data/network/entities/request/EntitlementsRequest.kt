/*
 * Holds the single token string that an entitlements request carries.
 */
package com.jalrevex.common_functions.subscriptions.data.network.entities.request

data class EntitlementsRequest(
    val arcToken: String
)
