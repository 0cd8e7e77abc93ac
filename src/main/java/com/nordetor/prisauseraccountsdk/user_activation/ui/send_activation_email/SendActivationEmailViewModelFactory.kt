/*
 * Lets the ViewModel provider build SendActivationEmailViewModel with the target email and a use
 * case. Callers can pass the use case in or leave it to the default chain built from the SDK
 * configuration.
 */
package com.nordetor.prisauseraccountsdk.user_activation.ui.send_activation_email

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_activation.data.ActivationUserRepositoryImpl
import com.nordetor.prisauseraccountsdk.user_activation.data.sources.UserActivationApiSource
import com.nordetor.prisauseraccountsdk.user_activation.domain.SendActivationEmailUserUseCase

/**
 * The default use case is built from AccountManager.configuration whenever a factory is
 * constructed without one. It wires the API source into the repository and the repository into the
 * use case.
 */
internal class SendActivationEmailViewModelFactory(
    private val email: String,
    private val sendActivationEmailUserUseCase: SendActivationEmailUserUseCase = SendActivationEmailUserUseCase(
        activateUserRepository = ActivationUserRepositoryImpl(
            UserActivationApiSource(
                baseUrl = AccountManager.configuration.apiPath,
                nordetorApiToken = AccountManager.configuration.nordetorApiToken,
                userAgent = AccountManager.configuration.userAgent
            )
        )
    )
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts SendActivationEmailViewModel or any supertype of it; every other class reaches
        // the exception below.
        return if (modelClass.isAssignableFrom(SendActivationEmailViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            SendActivationEmailViewModel(
                email = email,
                activateUserUseCase = sendActivationEmailUserUseCase
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
