package app.auth2

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.account.AccountManagerHolder
import app.ads5.CapturingFunction1
import app.ads5.toUserData
import app.content.model2.UserTier
import app.auth.AuthRepository
import com.nordetor.prisauseraccountsdk.auth_provider.AuthProvider
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_account.AccountManagerConfiguration
import com.nordetor.prisauseraccountsdk.user_account.logs.Loggers
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import com.nordetor.prisauseraccountsdk.user_account.AccountState
import permissions.PermissionsRepository

/**
 * The app's login manager: configures the account SDK, starts its login screen and keeps the
 * state of the login in progress.
 */
class SessionManager(
    val configuration: AccountManagerConfiguration,
    val authProviders: AccountManager.() -> List<AuthProvider<*>>,
    val entitlementsRepository: PermissionsRepository,
    val authRepository: AuthRepository,
) : AccountManagerHolder {

    /** Set by the first LoggedIn state that starts a Firebase sign-in. */
    @JvmField
    val firebaseLoginStarted = AtomicBoolean(false)

    /** Collects the SDK's events for as long as the app runs. */
    val sessionScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Runs the user's token and entitlement loads. */
    val syncScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmField
    var loginJob: Job? = null

    /** Set when a login is restarted after password recovery or email activation. */
    @JvmField
    var loginInProgress2 = false

    /** The success callback of the login in progress; run when the login screen goes home. */
    @JvmField
    var onLogoutResult: () -> Any? = {}

    /** The result callback of the login in progress, told whether the login ended signed in. */
    @JvmField
    var onLoginResult: (Any?) -> Any? = {}

    /** Set while a registration started by the app is open; a second one is refused meanwhile. */
    val registering = AtomicBoolean(false)

    /** The registration's callbacks: success and analytics run when it ends signed in, result always. */
    var successCallback: () -> Any? = {}
    var resultCallback: (Boolean) -> Unit = {}
    var analyticsCallback: () -> Any? = {}

    /** The account SDK's logger fan-out, where the registration's start is reported. */
    val analytics: Loggers
        get() = Loggers

    override fun accountManager(): AccountManager = AccountManager

    /** The user store a finished login saves its user to (the session preferences in the app). */
    var userRepository: UserRepository = UserRepository.InMemory()

    /** The user of the last finished login. */
    var user: app.billing2.UserData? = null

    /** Told when a login's entitlements have been loaded. */
    var entitlementsObserver: EntitlementsObserver = EntitlementsObserver { }

    /** Clears the user store's cache of the users read before a new user is saved. */
    val clearCacheUseCase: UserUseCase
        get() = UserUseCase(userRepository)

    /** Saves the signed-in user to the user store. */
    val saveUserUseCase: UserUseCase
        get() = UserUseCase(userRepository)

    /** Tells whoever shows the user that it changed. */
    val userUpdateDispatcher = UserUpdateDispatcher()

    /**
     * Waits for the registration screen opened just before to close: the account is then signed
     * in or not, the callbacks are told so, and a new registration may start.
     */
    fun listenForResult() {
        registering.set(true)
        sessionScope.launch {
            AccountManager.isLoginScreenShown.first { it }
            AccountManager.isLoginScreenShown.first { !it }
            val signedIn = AccountManager.accountState.value is AccountState.LoggedIn
            registering.set(false)
            if (signedIn) {
                analyticsCallback()
                successCallback()
            }
            resultCallback(signedIn)
        }
    }

    /** Configures the account SDK; its account states sign the app in and out from then on. */
    fun initialize() {
        AccountManager.configure(configuration, AccountLogger(), authProviders)
        sessionScope.launch { AccountStateObserver() }
    }

    /** The account's Firebase sign-in worked: its user, with its entitlements, becomes the app's user. */
    fun onFirebaseLoginSuccess(state: AccountState.LoggedIn, providerType: String) {
        CapturingFunction1(this, providerType).invoke(state.account.user.toUserData(UserTier.UNLOGGED))
    }

    /** The account's Firebase sign-in failed: the login ends without a user. */
    fun onFirebaseLoginFailure(providerType: String) {
        finishLogin(this, providerType, false)
    }

    /**
     * Opens the account SDK's login screen. onStart runs first; onSuccess is kept for the end of
     * the login.
     */
    fun login(
        context: Context,
        onResult: ((Any?) -> Any?)?,
        onSuccess: (() -> Any?)?,
        onStart: () -> Any?,
    ) {
        if (onSuccess != null) {
            onLogoutResult = onSuccess
        }
        if (onResult != null) {
            onLoginResult = onResult
        }
        onStart()
        Loggers.onLaunchLoginActivity()
        val intent = Intent().setClassName(context, "com.nordetor.prisauseraccountsdk.main.LoginActivity")
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * Brings the saved user's state up to date (after the legacy session is carried over): loads
     * the user's entitlements, which the entitlements repository then keeps.
     */
    suspend fun syncUser() {
        entitlementsRepository.getEntitlements()
    }

    fun logout() {
        loginJob?.cancel()
        loginJob = null
        firebaseLoginStarted.set(false)
        authRepository.firebaseDataSource.firebaseAuth.value.signOut()
        AccountManager.logOut()
        userRepository.clear()
        user = null
    }
}
