package app.comments

import kotlinx.coroutines.flow.update

/**
 * Coroutine that loads user entitlements and updates the UI state of the comments screen.
 *
 * The user's level is stored in the UI state. When [siteKey] or [identifier] is blank the state is
 * switched to an error; otherwise the user is signed in to Disqus again whenever the permission to
 * post comments has changed.
 *
 * @param siteKey First value that must not be blank.
 * @param identifier Second value that must not be blank.
 */
class EntitlementsLoader(
    private val viewModel: DisqusSignInViewModel,
    private val siteKey: String,
    private val identifier: String,
) {

    suspend fun run() {
        // Fetched before validating siteKey and identifier, so even the error state records the
        // user's level.
        val userEntitlements = viewModel.settingsRepository.fetchEntitlements()

        when {
            // If either siteKey or identifier is blank, update the UI to show an error
            siteKey.isBlank() || identifier.isBlank() -> {
                // Only this branch clears isLoading and sets isError. The other branch leaves both
                // as they were.
                viewModel.uiState.update { state ->
                    state.copy(
                        isLoading = false,
                        isError = true,
                        userLevel = userEntitlements.userLevel
                    )
                }
            }

            // Otherwise update the user level and the sign-in status
            else -> {
                viewModel.uiState.update { state ->
                    state.copy(
                        userLevel = userEntitlements.userLevel
                    )
                }

                // Sign in to Disqus again when the permission to post comments has changed
                if (userEntitlements.canPostComment() != viewModel.isSignedIn) {
                    // The flag is updated before signing in, so the WebView client's check
                    // reflects the new permission. If the value is unchanged, no sign-in call
                    // happens.
                    viewModel.isSignedIn = userEntitlements.canPostComment()
                    viewModel.signInToDisqus(userEntitlements)
                }
            }
        }
    }
}
