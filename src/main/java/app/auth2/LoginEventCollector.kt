package app.auth2

import app.images.DispatchFunction0
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import kotlinx.coroutines.CoroutineScope

/**
 * Hands the account SDK's login events to a LoginNavigationCollector for as long as the scope runs
 * (the SDK's own LoginEventCollector receives the same events).
 */
fun LoginEventCollector(
    sessionManager: SessionManager,
    onComplete: DispatchFunction0,
): suspend CoroutineScope.() -> Unit = {
    AccountManager.loginEvents.collect(LoginNavigationCollector(sessionManager, onComplete))
}
