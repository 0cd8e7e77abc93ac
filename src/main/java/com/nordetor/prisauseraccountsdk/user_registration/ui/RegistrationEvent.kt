/*
 * A closed set of events the registration UI reacts to: navigation targets, closing the login
 * activity, activation requests and completed logins. Objects carry no data, while the data
 * classes carry a user, an email or a provider type.
 */
package com.nordetor.prisauseraccountsdk.user_registration.ui

import androidx.compose.runtime.Immutable
import com.nordetor.prisauseraccountsdk.common.domain.models.User
import com.nordetor.prisauseraccountsdk.user_account.AuthProviderType

@Immutable
sealed class RegistrationEvent {
    data object GoToConfiguration : RegistrationEvent()
    data object GoToLoginScreen : RegistrationEvent()
    data class NavigateToCompleteAccount(val user: User) : RegistrationEvent()
    data object CloseLoginActivity : RegistrationEvent()
    data class UserActivationRequested(val email: String, val providerType: AuthProviderType) : RegistrationEvent()
    data class UserLoggedIn(val providerType: AuthProviderType) : RegistrationEvent()
}
