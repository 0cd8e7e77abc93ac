package com.jalrevex.jalrevex.domains.subscriptions

/**
 * Class to hold the configuration of the wall elements
 */
class WallElement(
    var type: String?,
    var content: Map<String, String>?
)
