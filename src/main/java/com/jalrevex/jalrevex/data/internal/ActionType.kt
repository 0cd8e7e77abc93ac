/*
 * Lists the kinds of action a button can carry, including none.
 */
package com.jalrevex.jalrevex.data.internal

internal enum class ActionType {
    DEEPLINK,
    LINK,
    CLOSE,

    ADD_TAG,
    REMOVE_TAG,
    NONE
}
