/*
 * Routes navigation events from a RegistrationViewModel to the callbacks the screen passes in.
 * invoke collects viewModel.navigationEvent through collectIn with the given scope and maps each
 * RegistrationEvent to one callback. Activation requests take the email from the view model's
 * current state, so that state must already hold the email when the event arrives. GoToLoginScreen
 * triggers no callback here.
 */
package com.nordetor.prisauseraccountsdk.user_registration.ui

import com.nordetor.prisauseraccountsdk.common.domain.models.User
import com.nordetor.prisauseraccountsdk.common.extensions.collectIn
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_account.AuthProviderType
import com.nordetor.prisauseraccountsdk.user_account.LoginMarcadoEvent
import kotlinx.coroutines.CoroutineScope

internal class RegistrationScreenNavigationCollector(
    private val viewModel: RegistrationViewModel,
    private val scope: CoroutineScope,
    private val closeLoginActivity: () -> Unit,
    private val requestActivateAccount: (String) -> Unit,
    private val requestPrivacy: () -> Unit,
    private val goToCompleteAccount: (User) -> Unit
) {
    suspend fun invoke() {
        // The email is read from state.value.email.first at the moment each event is handled, not
        // when collection starts.
        viewModel.navigationEvent.collectIn(scope) { event ->
            when (event) {
                is RegistrationEvent.UserLoggedIn -> {
                    // Any provider other than CLASSIC posts UserRegister first and then closes the
                    // login activity.
                    if (event.providerType != AuthProviderType.CLASSIC) {
                        AccountManager.postMarcadoEvent(LoginMarcadoEvent.UserRegister)
                        closeLoginActivity.invoke()
                    } else {
                        // Classic logins go on to account activation
                        requestActivateAccount.invoke(viewModel.state.value.email.first)
                    }
                }
                is RegistrationEvent.UserActivationRequested -> requestActivateAccount.invoke(viewModel.state.value.email.first)
                is RegistrationEvent.GoToConfiguration -> requestPrivacy.invoke()
                is RegistrationEvent.CloseLoginActivity -> closeLoginActivity.invoke()
                is RegistrationEvent.NavigateToCompleteAccount -> goToCompleteAccount.invoke(event.user)
                is RegistrationEvent.GoToLoginScreen -> {}
            }
        }
    }
}
