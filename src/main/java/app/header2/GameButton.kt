package app.header2

import app.content.model2.ContentStatus

/**
 * Not a BlockItem itself; GameCard holds it as game or archive button.
 */
data class GameButton(
    val uri: String,
    val contentRestriction: ContentStatus
)
