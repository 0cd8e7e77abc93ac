/*
 * Builds RecoverPasswordViewModel for ViewModelProvider. It injects a use case, which by default
 * is backed by RecoverPasswordApiCallFactory.create(), and pre-fills the screen with a proposed
 * email.
 */
package com.nordetor.prisauseraccountsdk.user_recover_password.ui.sreens

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.nordetor.prisauseraccountsdk.user_recover_password.domain.RecoverPasswordApiCallFactory
import com.nordetor.prisauseraccountsdk.user_recover_password.domain.RecoverPasswordUseCase

internal class RecoverPasswordViewModelFactory(
    private val proposedEmail: String?,
    private val context: Context,
    private val recoverPasswordUseCase: RecoverPasswordUseCase =
        RecoverPasswordUseCase(
            RecoverPasswordApiCallFactory.create()
        )
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(RecoverPasswordViewModel::class.java)) {
            RecoverPasswordViewModel(
                recoverPasswordUseCase = recoverPasswordUseCase
            ).apply {
                // Routing the email through EmailChanged sets the email and the button state
                // together. A null proposal becomes an empty string, and the button is enabled
                // only if isValidEmail accepts it.
                processIntent(RecoverPasswordScreenIntent.EmailChanged(proposedEmail ?: ""), context)
            } as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
