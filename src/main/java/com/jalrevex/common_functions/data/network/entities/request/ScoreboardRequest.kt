/*
 * Wraps the single path string that identifies which scoreboard to request.
 */
package com.jalrevex.common_functions.data.network.entities.request

data class ScoreboardRequest(
    val path: String
)
