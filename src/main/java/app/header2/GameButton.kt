/*
 * Link target paired with its content status, with both exposed to Java as plain fields.
 */
package app.header2

import app.content.model2.ContentStatus

data class GameButton(
    @JvmField val uri: String,
    @JvmField val contentRestriction: ContentStatus
)
