package com.jalrevex.jalrevex.domains.subscriptions

/**
 * Data class that contains the configuration for the wall
 */
data class WallConfig(
    var cta: Map<String, String>?,
    var showMore: Map<String, String>?,
    var title: Map<String, String>?,
    var login: Map<String, String>?,
    var signup: Map<String, String>?,
    var elements: List<WallElement>
)
