/*
 * Builds ActivateEmailViewModel for a ViewModelProvider, passing it the three strings and a use
 * case. By default, that use case is wired from AccountManager.configuration through the API
 * source and repository when the factory is constructed.
 */
package com.nordetor.prisauseraccountsdk.user_activation.ui.activate_email

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_activation.data.ActivationUserRepositoryImpl
import com.nordetor.prisauseraccountsdk.user_activation.data.sources.UserActivationApiSource
import com.nordetor.prisauseraccountsdk.user_activation.domain.ActivateEmailUserUseCase

/**
 * The suppression covers the cast in create, which follows the isAssignableFrom check.
 */
@Suppress("UNCHECKED_CAST")
internal class ActivateEmailViewModelFactory(
    private val e: String,
    private val c: String,
    private val k: String,
    private val activateEmailUserUseCase: ActivateEmailUserUseCase = ActivateEmailUserUseCase(
        ActivationUserRepositoryImpl(UserActivationApiSource(
            AccountManager.configuration.apiPath,
            AccountManager.configuration.nordetorApiToken,
            AccountManager.configuration.userAgent
        )
    ))
) : ViewModelProvider.Factory {
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        // Accepts ActivateEmailViewModel or any supertype of it; any other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(ActivateEmailViewModel::class.java)) {
            return ActivateEmailViewModel(activateEmailUserUseCase, e, c, k) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
