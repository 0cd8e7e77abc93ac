package app.webview

/**
 * userUid holds the Base64 of the user's snId and is empty when there is no user.
 */
data class UIState(
    val shouldLoadPage: Boolean,
    val userUid: String,
    val iconHeader: Int?,
    val textHeader: String
) {
    /** userUid, under the name the web view factory reads (it hands it on to onPageLoaded). */
    val isPrivateAvailable: String get() = userUid
}

/** The same state, under the name the view model and the web view factory use. */
typealias UiState = UIState
