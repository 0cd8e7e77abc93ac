package com.jalrevex.jalrevex.domains.articles

/**
 * Where rectangle ads go in an article (or a tag page): the first after firstRectAd blocks, then
 * one every intervalRectAd blocks, at most maxRectAd in all (0 everywhere means none). Kept in the
 * preferences as JSON.
 */
data class AdsArticlesRules(
    val firstRectAd: Int,
    val intervalRectAd: Int,
    val maxRectAd: Int,
)
