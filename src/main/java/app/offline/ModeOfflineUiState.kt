/*
 * Immutable snapshot of the offline screen, replaced through copy whenever connection, access or
 * download progress changes.
 */
package app.offline

data class ModeOfflineUiState(
    val loading: Boolean,
    val downloading: Boolean,
    val pathFrontPage: String?,
    val isSubscriber: Boolean,
    val progress: Int,
    val isLogged: Boolean,
    val error: String?,
    val isOffLineValid: Boolean,
    val isConnect: Boolean,
    val showError: Boolean,
    val isCancel: Boolean
)
