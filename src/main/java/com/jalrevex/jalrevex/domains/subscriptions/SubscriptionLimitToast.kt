package com.jalrevex.jalrevex.domains.subscriptions

/**
 * Data class that holds the configuration for the subscription limit message popup
 */
data class SubscriptionLimitToast (
    var cta: Map<String, String>?,
    var text: Map<String, Map<String, String>>?,
    var title: Map<String, String>?,
    var subtitle: Map<String, String>?
)
