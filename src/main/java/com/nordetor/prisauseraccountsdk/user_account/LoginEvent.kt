/*
 * Lists the login outcomes as a sealed hierarchy, so a when expression over a LoginEvent can cover
 * every case. LoggedIn carries the account and provider type, and GoToHome carries an Activity and
 * the flow it came from.
 */
package com.nordetor.prisauseraccountsdk.user_account

import android.app.Activity

sealed class LoginEvent {
    data class LoggedIn(val accountState: AccountState, val providerType: AuthProviderType) : LoginEvent()
    data object LoggedOut : LoginEvent()

    /**
     * Origin records which of three flows triggered the navigation home.
     */
    data class GoToHome(val activity: Activity, val origin: Origin): LoginEvent(){
        enum class Origin {
            PasswordRecovery,
            EmailActivation,
            SendEmailActivation
        }
    }
}
