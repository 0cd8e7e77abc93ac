/*
 * Bundles a carousel's titles, their issues keyed by Int, and an optional status for each String
 * key.
 */
package com.evsanor.dravino.android.core.puzzles.model

data class PuzzleCarousel(
    val displayName: String,
    val description: String,
    val gameTitles: List<GameTitleDto>,
    val titleIssues: Map<Int, List<GameIssueDto>>,
    val issueStates: Map<String, UserGameStatusDto>?
)
