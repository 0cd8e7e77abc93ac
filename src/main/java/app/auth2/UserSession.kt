package app.auth2

import app.billing2.UserData
import com.nordetor.prisauseraccountsdk.user_account.logs.Loggers
import common.UserUpdatedEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * The signed-in user's store a finished login works on (UserEntitlementsLoader): [cache] holds the
 * users read or saved so far by arc id, [saveUser] writes the user to the store.
 */
interface UserRepository {
    val cache: MutableMap<String, UserData>

    fun saveUser(user: UserData?)

    /** Forgets the signed-in user (a logout). */
    fun clear()

    /** No store: users are kept in [cache] only (a SessionManager built without one). */
    class InMemory : UserRepository {
        override val cache = HashMap<String, UserData>()

        override fun saveUser(user: UserData?) {
            if (user != null) cache[user.arcId] = user
        }

        override fun clear() = cache.clear()
    }
}

/** A login step over the user store (clearing its cache, saving the user). */
class UserUseCase(val userRepository: UserRepository)

/** Told when a login's entitlements have been loaded. */
fun interface EntitlementsObserver {
    fun onEntitlementsLoaded()
}

/** Hands each user update to [updates], which whoever shows the user collects. */
class UserUpdateDispatcher {
    private val events = MutableSharedFlow<UserUpdatedEvent>(extraBufferCapacity = 16)

    val updates: SharedFlow<UserUpdatedEvent> = events.asSharedFlow()

    fun dispatch(event: UserUpdatedEvent) {
        events.tryEmit(event)
    }
}

/**
 * Ends the login the account SDK reported through [lastAction] (its provider): the login job is
 * over; on success the login's success callback runs, on failure the next LoggedIn state may start
 * the Firebase sign-in again. The login's result callback is told either way, on the main thread.
 */
fun finishLogin(sessionManager: SessionManager, lastAction: String, success: Boolean) {
    Loggers.vervose("Login with $lastAction finished, success=$success")
    sessionManager.loginJob = null
    if (success) {
        sessionManager.onLogoutResult()
    } else {
        sessionManager.firebaseLoginStarted.set(false)
    }
    sessionManager.sessionScope.launch { sessionManager.onLoginResult(success) }
}
