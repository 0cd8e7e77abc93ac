package app.auth2

import app.images.DispatchFunction0
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Hands the account SDK's login events to a LoginNavigationCollector for as long as the scope runs.
 */
fun LoginEventCollector(
    sessionManager: SessionManager,
    onComplete: DispatchFunction0,
): suspend CoroutineScope.() -> Unit = {
    AccountManager.loginEventChannel.receiveAsFlow()
        .collect(LoginNavigationCollector(sessionManager, onComplete))
}
