/*
 * Implements the account SDK's Logger by writing each callback to the Android info log under the
 * single tag "loginn". Most callbacks log their name and interpolate their arguments through
 * string templates. onAccountManagerConfigured logs only its name, and onLoginError logs only the
 * exception message. No state is kept between calls, so callbacks may arrive in any order.
 */
package app.auth2

import android.util.Log
import com.nordetor.prisauseraccountsdk.auth_provider.AuthProvider
import com.nordetor.prisauseraccountsdk.auth_provider.InputAuthProvider
import com.nordetor.prisauseraccountsdk.user_account.AccountManagerConfiguration
import com.nordetor.prisauseraccountsdk.user_account.AccountState
import com.nordetor.prisauseraccountsdk.user_account.logs.Logger

class AccountLogger : Logger {
    override fun onAccountStateUpdated(
        newAccountState: AccountState,
        oldAccountState: AccountState
    ) {
        Log.i("loginn", "onAccountStateUpdated $newAccountState .. $oldAccountState")
    }

    override fun onAccountManagerAuthServicesRegistered(authProviders: List<AuthProvider<*>>) {
        Log.i("loginn", "onAccountManagerAuthServicesRegistered $authProviders")
    }

    override fun onAccountManagerConfigured(configuration: AccountManagerConfiguration) {
        // The API token is not written to the log
        Log.i("loginn", "onAccountManagerConfigured")
    }

    /**
     * Both values are interpolated as they stand, so a null authProvider is logged as the text
     * "null".
     */
    override fun onHandleAuthResult(maxAttemps: Int, authProvider: Any?) {
        Log.i("loginn", "onHandleAuthResult $maxAttemps .. $authProvider")
    }

    override fun onLaunchLoginActivity() {
        Log.i("loginn", "onLaunchLoginActivity")
    }

    override fun onLoggingIn(input: InputAuthProvider) {
        Log.i("loginn", "onLoggingIn $input")
    }

    override fun onLoginError(
        ex: Throwable,
        internalProcess: Logger.InternalProcess,
    ) {
        // The stack trace and internalProcess are not logged, and a throwable without a message
        // appears as "null".
        Log.i("loginn", "onLoginError ${ex.message}")
    }

    override fun onLogOut() {
        Log.i("loginn", "onLogOut")
    }

    override fun vervose(message: String) {
        Log.i("loginn", "vervose $message",)
    }

}
