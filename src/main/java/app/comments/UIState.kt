package app.comments

import app.content.model2.UserTier

/**
 * Represents the UI state for a Disqus comments screen.
 *
 * This data class holds information about the current state of the comments UI, including
 * error state, whether it's loading, logged in, showing a dialog, and the level of the user.
 *
 * @property isError Indicates whether an error has occurred.
 * @property isLoading Indicates if the UI is currently in a loading state.
 * @property isLogged Indicates if the user is currently logged in.
 * @property showDialog Indicates whether a dialog should be displayed.
 * @property userLevel The [UserTier] indicating the user's subscription level or access rights.
 */
data class UIState(
    val isError: Boolean,
    val isLoading: Boolean,
    val isLogged: Boolean,
    val showDialog: Boolean,
    val userLevel: UserTier,
)
