/*
 * Pairs a site with a section, either of which may be null.
 */
package com.jalrevex.jalrevex.domains.subscriptions

data class PaywallSection (
    var site: String?,
    var section: String?
)
