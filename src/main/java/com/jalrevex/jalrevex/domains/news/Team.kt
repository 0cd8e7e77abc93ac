/*
 * Immutable team record pairing a name and image with a Score; service defaults to false.
 */
package com.jalrevex.jalrevex.domains.news

data class Team (
        val name: String,
        val image: String,
        val score: Score,
        val service: Boolean = false
)
