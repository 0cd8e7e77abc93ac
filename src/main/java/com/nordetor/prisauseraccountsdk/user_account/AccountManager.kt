package com.nordetor.prisauseraccountsdk.user_account

import com.nordetor.prisauseraccountsdk.auth_provider.AuthProvider
import com.nordetor.prisauseraccountsdk.auth_provider.InputAuthProvider
import com.nordetor.prisauseraccountsdk.auth_provider.RemoteUserResolverImpl
import com.nordetor.prisauseraccountsdk.auth_provider.credential_manager.errors.NoCredentialsForCredentialManagerError
import com.nordetor.prisauseraccountsdk.auth_provider.email.UserAuthProvider
import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.common.domain.models.User
import com.nordetor.prisauseraccountsdk.common.system.OneShot
import com.nordetor.prisauseraccountsdk.di.Providers
import com.nordetor.prisauseraccountsdk.user_account.domain.Account
import com.nordetor.prisauseraccountsdk.user_account.logs.AccountManagerLogger
import com.nordetor.prisauseraccountsdk.user_account.logs.Logger
import com.nordetor.prisauseraccountsdk.user_account.logs.Loggers
import com.nordetor.prisauseraccountsdk.user_activation.domain.errors.UserNotActivated
import com.nordetor.prisauseraccountsdk.user_login.domain.LoginRepository
import com.nordetor.prisauseraccountsdk.user_login.domain.RefreshSocialUserTokenUseCase
import com.nordetor.prisauseraccountsdk.user_login.domain.SocialNetworkTokens
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The account SDK's entry point: the app configures it once, the login screens start logins
 * through it, and the account state and login events come out of it.
 */
object AccountManager {
    lateinit var configuration: AccountManagerConfiguration
        private set

    private val authProviders = mutableListOf<AuthProvider<*>>()
    private var currentProvider: AuthProvider<*>? = null
    private var providerInputId = -1
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val _accountState = MutableStateFlow<AccountState>(AccountState.LoggedOut)
    val internalAccountState: StateFlow<AccountState> = _accountState.asStateFlow()
    val accountState: StateFlow<AccountState> = internalAccountState

    /** Where the SDK's screens send their login events; received once, into [loginEvents]. */
    val loginEventChannel = Channel<LoginEvent>(Channel.BUFFERED)

    /** One stream of the login events for the SDK's LoginEventCollector and the app's (app.auth2.LoginEventCollector). */
    val loginEvents: SharedFlow<LoginEvent> = loginEventChannel.receiveAsFlow().shareIn(scope, SharingStarted.Eagerly)

    internal val _marcadoEvents = MutableSharedFlow<OneShot<LoginMarcadoEvent>>(extraBufferCapacity = 16)
    internal val marcadoEvents: SharedFlow<OneShot<LoginMarcadoEvent>> = _marcadoEvents.asSharedFlow()

    private val _isLoginScreenShown = MutableStateFlow(false)
    val isLoginScreenShown: StateFlow<Boolean> = _isLoginScreenShown.asStateFlow()

    /** Sets the configuration and the auth providers the app offers; the events start flowing. */
    fun configure(
        configuration: AccountManagerConfiguration,
        logger: Logger? = AccountManagerLogger(),
        providers: AccountManager.() -> List<AuthProvider<*>>,
    ) {
        this.configuration = configuration
        Loggers.add(logger)
        Loggers.onAccountManagerConfigured(configuration)
        authProviders.clear()
        authProviders.addAll(providers())
        Loggers.onAccountManagerAuthServicesRegistered(authProviders)
        scope.launch { marcadoEvents.collect(MarcadoEventCollector) }
        scope.launch { AccountStateObserver().observe() }
        scope.launch(Dispatchers.Main) { loginEvents.collect(LoginEventCollector) }
    }

    fun isConfiguredFor(providerClass: KClass<*>): Boolean = authProviders.any { providerClass.isInstance(it) }

    fun hasSocialLogins(): Boolean = authProviders.any { it !is UserAuthProvider }

    fun setProviderInputId(id: Int) {
        providerInputId = id
    }

    /**
     * Hands the input to the first provider that takes it; false when none does. The provider is
     * current before it starts: its answer may come back, on its own thread, before startLogIn
     * returns, and an answer that came back has already moved the state past LoggingIn.
     */
    fun startLogin(input: InputAuthProvider): Boolean {
        Loggers.onLoggingIn(input)
        val previousProvider = currentProvider
        val previousInputId = providerInputId
        val previousUpdates = stateUpdates
        providerInputId = input.identifier
        if (authProviders.none { currentProvider = it; it.startLogIn(input) }) {
            currentProvider = previousProvider
            providerInputId = previousInputId
            return false
        }
        if (stateUpdates == previousUpdates) updateAccountState(AccountState.LoggingIn)
        return true
    }

    /** The provider that started the login turns its result into an account, or an error state. */
    suspend fun handleAuthResult(resultCode: Int, resultData: Any?) {
        Loggers.onHandleAuthResult(resultCode, resultData)
        val provider = currentProvider ?: return
        when (val result = provider.handleAccountResult(resultCode, resultData)) {
            is AuthResult.Success -> result.data?.let {
                updateAccountState(AccountState.LoggedIn(Account(it.user, providerInputId)))
            }
            // A Credential Manager that offered no account (or was dismissed) signs nobody in.
            is AuthResult.Error -> if (result.error === NoCredentialsForCredentialManagerError) {
                updateAccountState(AccountState.LoggedOut)
            } else accountStateForError(result)
        }
    }

    /** A registration's outcome: the new user logs in with the same provider input. */
    suspend fun handleRegisterResult(input: InputAuthProvider, result: AuthResult<*>) {
        providerInputId = input.identifier
        if (result is AuthResult.Error) accountStateForError(result)
    }

    private fun accountStateForError(result: AuthResult.Error) {
        val error = result.error
        Loggers.onLoginError(Exception(error.toString()), Logger.InternalProcess.Login)
        updateAccountState(
            if (error is UserNotActivated) AccountState.NotActivated(error.email) else AccountState.Error(error)
        )
        LoginCallbackHandler.onError(error)
    }

    /** How many times the state was set; startLogin tells from it whether an answer came back. */
    @Volatile
    private var stateUpdates = 0

    fun updateAccountState(newState: AccountState) {
        stateUpdates++
        val oldState = _accountState.value
        _accountState.value = newState
        Loggers.onAccountStateUpdated(newState, oldState)
        LoginCallbackHandler.onAccountStateChange(newState)
        when (newState) {
            is AccountState.LoggedIn -> {
                LoginCallbackHandler.onLoggedIn(newState, newState.account.providerType)
                scope.launch { LoggedInEventSender(newState).send() }
            }
            is AccountState.LoggedOut -> if (oldState is AccountState.LoggedIn) {
                LoginCallbackHandler.onLoggedOut()
                scope.launch { LoggedOutEventSender().send() }
            }
            else -> {}
        }
    }

    fun postMarcadoEvent(event: LoginMarcadoEvent) {
        scope.launch { PostMarcadoEventAction(event).run() }
    }

    fun updateLoginScreenState(isShown: Boolean) {
        _isLoginScreenShown.value = isShown
    }

    /**
     * Opens the account screen in register mode (LoginActivity's register start); from a context
     * that is no activity, in a new task.
     */
    fun launchRegisterScreen(context: android.content.Context) {
        Loggers.onLaunchLoginActivity()
        val intent = com.nordetor.prisauseraccountsdk.main.LoginActivity.newIntent(context, true)
        if (context !is android.app.Activity) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun logOut() {
        authProviders.forEach { it.logOut() }
        currentProvider = null
        Loggers.onLogOut()
        updateAccountState(AccountState.LoggedOut)
    }

    suspend fun getUserById(userId: String): User? {
        val loginRepository: LoginRepository by Providers.LoginRestApiProvider()
        return RemoteUserResolverImpl(loginRepository).getUserById(userId).getResult()
    }

    /**
     * The access rights and user type the account service gives [entitlements] (the user's zones
     * joined with "_"); null when the lookup fails.
     */
    suspend fun getAccessRightsAndUserType(entitlements: String): com.nordetor.prisauseraccountsdk.common.domain.models.UserEntitlements? {
        val loginRepository: LoginRepository by Providers.LoginRestApiProvider()
        return RemoteUserResolverImpl(loginRepository).getAccessRightsAndUserType(entitlements).getResult()
    }

    suspend fun refreshSocialToken(token: String, provider: String): SocialNetworkTokens? {
        val loginRepository: LoginRepository by Providers.LoginRestApiProvider()
        return RefreshSocialUserTokenUseCase(loginRepository)(provider, token).getResult()
    }
}
