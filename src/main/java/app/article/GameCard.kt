package app.article

import app.content.model2.ContentStatus

/**
 * Every field has a default, so GameCard() is a closed card with UNKNOWN status.
 */
data class GameCard(
    val open: Boolean = false,
    val pageTitle: String = "",
    val url: String = "",
    val cr: ContentStatus = ContentStatus.UNKNOWN
) {
    /** The card's restriction, as the access check reads it. */
    val accessContext: ContentStatus get() = cr
}
