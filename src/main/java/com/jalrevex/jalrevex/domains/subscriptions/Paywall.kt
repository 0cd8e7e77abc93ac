/*
 * Named paywall with optional sections; both counts default to -1 and monthInARow to null.
 */
package com.jalrevex.jalrevex.domains.subscriptions

data class Paywall (
    var name: String,
    var sections: List<PaywallSection>? = listOf(),
    var count: Int = -1,
    var notificationCount: Int = -1,
    var monthInARow: Boolean? = null
)
