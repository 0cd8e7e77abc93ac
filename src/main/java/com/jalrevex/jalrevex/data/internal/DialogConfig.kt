/*
 * Describes a dialog by id, keyed actions, content and session counts, and decides whether each
 * action's button shows.
 */
package com.jalrevex.jalrevex.data.internal

internal data class DialogConfig(
        val id: String,
        val actions: Map<String, Action> = emptyMap(),
        val content: Content = Content(),
        val isSubscription: Boolean = false,
        val maxSessions: Int = 0,
        val sessionAppearance: Int = 0
)

/**
 * CLOSE always shows and NONE never does; the others need a non-empty url or tag.
 */
internal fun Action.isButtonVisible() = when (action) {
    ActionType.DEEPLINK -> url.isNotEmpty()
    ActionType.LINK -> url.isNotEmpty()
    ActionType.CLOSE -> true
    ActionType.ADD_TAG -> tag.isNotEmpty()
    ActionType.REMOVE_TAG -> tag.isNotEmpty()
    else -> false
}
