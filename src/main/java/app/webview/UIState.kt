package app.webview

/**
 * userUid holds the Base64 of the user's snId and is empty when there is no user.
 */
data class UIState(
    val shouldLoadPage: Boolean,
    val userUid: String,
    val iconHeader: Int?,
    val textHeader: String
)

/** The same state, under the name the view model and the web view factory use. */
typealias UiState = UIState
