/*
 * Lists the one-off navigation outcomes of the login screen as a sealed hierarchy, so a `when`
 * over it must cover every case. Four cases carry the email, user or social account the next
 * destination needs, while CloseLogin carries nothing.
 */
package com.nordetor.prisauseraccountsdk.user_login.ui.login_screen

import com.nordetor.prisauseraccountsdk.auth_provider.SocialNetworkUser
import com.nordetor.prisauseraccountsdk.common.domain.models.User

sealed class LoginNavigationEvent {

    data class NavigateToSetPassword(val email: String): LoginNavigationEvent()

    data object CloseLogin : LoginNavigationEvent()

    data class NavigateToCompleteAccount(val user: User) : LoginNavigationEvent()

    data class NavigateToRegisterSocialUser(val social: SocialNetworkUser) : LoginNavigationEvent()

    data class NavigateToActivation(val email:String): LoginNavigationEvent()
}
