/*
 * Drives the comments sign-in screen through one state flow that starts in the loading state, on a
 * ScopedViewModel bound to Dispatchers.IO. signInToDisqus either sends the local session's user to
 * the Disqus sign endpoint, or, when there is no session, stops loading and shows the subscription
 * dialog. The dialog's buttons lead to the subscription landing or to the login, whose result
 * closes the dialog, or they close it directly. isSignedIn and currentUser stay null until a sign
 * call has answered.
 */
package app.comments

import app.adapter.Adapter2
import app.articles.refresh.SectionTabLocator
import app.content.model2.UserTier
import app.core.viewmodel.ScopedViewModel
import app.comments.UIState as CommentsUiState
import app.disqus.DisqusSignBusiness
import disqus.DisqusRepositoryImpl
import app.handlers.SharedHandler
import androidx.core.os.bundleOf
import app.navigation.NavCommand
import app.navigation2.NavigationManager
import app.news.ui.AppUiUtils
import app.news.ui.openLogin
import app.network.ApiCallHelper
import result.ErrorResult
import result.Result2
import result.SuccessResult
import app.wrapper.DefaultPathHolder
import com.amazon.device.ads.t0_2
import com.jalrevex.common_functions.data.network.entities.request.DisqusSignRequest
import com.jalrevex.common_functions.data.network.entities.response.DisqusSignResponse
import com.jalrevex.common_functions.domain.entities.user.UserEntitlements
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class DisqusSignInViewModel(
    val navigationManager: NavigationManager,
    private val disqusProvider: SharedHandler,
    private val userManager: Adapter2,
    private val adManager: t0_2,
    val settingsRepository: SharedHandler,
    val featureFlags: SectionTabLocator
) : ScopedViewModel(Dispatchers.IO) {

    /**
     * Every method here changes the state by copy() inside update; observers read it through the
     * read-only uiStateFlow.
     */
    val uiState = MutableStateFlow(
        CommentsUiState(
            isError = false,
            isLoading = true,
            isLogged = false,
            showDialog = false,
            userLevel = UserTier.UNLOGGED
        )
    )
    val uiStateFlow: StateFlow<CommentsUiState> = uiState.asStateFlow()

    /**
     * Stays null until signInToDisqus gets an answer; it is true only after a SuccessResult that
     * carries a body, and false after any error.
     */
    var isSignedIn: Boolean? = null
    /**
     * Holds the pubKey and auth pair from the last successful sign call; a failed call leaves the
     * previous value in place.
     */
    var currentUser: DisqusSignBusiness? = null

    /**
     * Read from settingsRepository on first access and kept afterwards.
     */
    private val settingsInfo by lazy {
        settingsRepository.repository
    }

    /** Leaves the screen: back with the right-to-left transition. */
    fun navigateBack() {
        AppUiUtils.applyRightLeftTransition(navigationManager)
    }

    /** The subscription dialog's main button: the subscription landing. */
    fun onSubscribeClick() {
        AppUiUtils.navigateWithTransition(null, NavCommand("/subscriptions/{type_landing}".replace("{type_landing}", "landing"), bundleOf()), navigationManager, 6)
    }

    /** Closes the subscription dialog. */
    fun onDismissDialog() {
        uiState.update { it.copy(showDialog = false) }
    }

    /**
     * The rules link above the comments: the participation rules (the edition's commentRulesUrl,
     * else the fixed page; ScreenActionLambda's default kind) in the in-app web view, opened as a
     * dialog. GUESS: pagePlaceHolderId (the commented content's id) is not needed to open them.
     */
    fun openDisqusRules(pagePlaceHolderId: String) {
        // invoke returns an untyped value, so this cast throws ClassCastException if that value is
        // not a String.
        val rulesUrl = ScreenActionLambda(this, 4).invoke() as String
        AppUiUtils.navigateToWebView(navigationManager, rulesUrl, null, null, 0)
    }

    /** The dialog's "already subscribed" button: the login; its result closes the dialog. */
    fun showLoginPrompt(context: android.content.Context) {
        navigationManager.openLogin(context, null) { onDismissDialog() }
    }

    var pendingTitle: String = ""
    var pendingSubtitle: String = ""

    /**
     * Sets isLoading first and always clears it again, whether through onSignResult or through the
     * no-session branch. With a session, it sends the user's idEPAuth, name and lastName1 to the
     * sign endpoint.
     */
    suspend fun signInToDisqus(entitlements: UserEntitlements) {
        uiState.update {
            it.copy(isLoading = true)
        }
        // A delegate of another type makes this cast throw. The local val shadows the currentUser
        // property, which is why onSignResult writes this.currentUser.
        val currentUser = (userManager.delegate as Adapter2).loadSession()
        if (currentUser != null) {
            // Every outcome of the API call reaches the state through this lambda, so both success
            // and error end the loading state.
            val onSignResult: (Result2) -> Unit = { result ->
                if (result is SuccessResult) {
                    this.currentUser = result.value as DisqusSignBusiness?
                    isSignedIn = true
                } else {
                    isSignedIn = false
                }
                uiState.update {
                    it.copy(isLoading = false)
                }
            }
            val repository = disqusProvider.repository as DisqusRepositoryImpl
            val request = DisqusSignRequest(
                DisqusSignRequest.DisqusInfoUser(
                    currentUser.idEPAuth,
                    DisqusSignRequest.DisqusName(
                        currentUser.name,
                        currentUser.lastName1
                    )
                )
            )
            val api = repository.api
            // safeApiCall wraps the endpoint call and maps a response to DisqusSignBusiness; a
            // null body maps to null, which the SuccessResult branch below checks.
            val result = ApiCallHelper.safeApiCall(
                api,
                { api.signDisqus(request) },
                { response: DisqusSignResponse? -> if (response == null) null else
                    DisqusSignBusiness(
                        pubKey = response.pubKey,
                        auth = response.auth
                    )
                }
            )
            when (result) {
                is ErrorResult -> onSignResult(ErrorResult(result.error))
                is SuccessResult -> {
                    val data = result.value
                    // A successful call without a body counts as an error
                    if (data != null) {
                        onSignResult(SuccessResult(data))
                    } else {
                        onSignResult(ErrorResult(DefaultPathHolder(2)))
                    }
                }
            }
        } else {
            // With no local session no request is made, and the dialog is shown instead.
            uiState.update {
                it.copy(isLoading = false, isLogged = false, showDialog = true)
            }
        }
    }
}
