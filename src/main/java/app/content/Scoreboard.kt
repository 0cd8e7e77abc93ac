/*
 * Scoreboard content item keyed by path, with a nullable MatchDetail.
 */
package app.content

data class Scoreboard(
    val path: String,
    val detail: MatchDetail?
) : ContentItem()
