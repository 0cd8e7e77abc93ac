/*
 * Immutable snapshot of the profile screen, replaced as a whole through copy on each change.
 */
package app.profile

public data class UIState(
    val isLogged: Boolean,
    val isLoadingUser: Boolean,
    val isSubscribed: Boolean,
    val selectedEdition: String,
    val photo: String,
    val name: String
)
