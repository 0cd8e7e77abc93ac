/*
 * Mutable holder whose cta and title are nullable maps allowing null keys and values, while
 * subtitle and list are non-null lists of string maps.
 */
package com.jalrevex.jalrevex.domains.subscriptions

data class WallFreemium(
    var cta: Map<String?, String?>?,
    var title: Map<String?, String?>?,
    var subtitle: List<Map<String, String>>,
    var list: List<Map<String, String>>,
)
