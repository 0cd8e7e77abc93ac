package com.jalrevex.jalrevex.domains.section

/**
 * Where rectangle ads go in a section's list: the first after firstRectAd items, then one every
 * timeRectAd items, at most maxRectAd in all (0 everywhere means none).
 */
data class AdsSectionRules(
    val firstRectAd: Int,
    val timeRectAd: Int,
    val maxRectAd: Int,
)
