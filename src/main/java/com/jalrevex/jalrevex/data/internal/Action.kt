/*
 * Holds one button action: its kind, label, target URL and tag.
 */
package com.jalrevex.jalrevex.data.internal

internal data class Action(
        val action: ActionType = ActionType.NONE,
        val text: String = "",
        val url: String = "",
        val tag: String = ""
)
