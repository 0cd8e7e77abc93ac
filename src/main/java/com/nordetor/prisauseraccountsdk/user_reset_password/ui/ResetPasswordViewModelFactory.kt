/*
 * Supplies ResetPasswordViewModel instances to the lifecycle ViewModelProvider, passing e, c and k
 * through unchanged. When no use case is given, a default is built for each factory from
 * AccountManager.configuration's apiPath, nordetorApiToken and userAgent. That configuration is
 * therefore read when the factory is constructed, not when a view model is created.
 */
package com.nordetor.prisauseraccountsdk.user_reset_password.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_reset_password.data.ResetPasswordRepositoryImpl
import com.nordetor.prisauseraccountsdk.user_reset_password.data.sources.ResetPasswordApiSource
import com.nordetor.prisauseraccountsdk.user_reset_password.domain.ResetPasswordUseCase

internal class ResetPasswordViewModelFactory(
    private val e: String,
    private val c: String,
    private val k: String,
    private val resetPasswordUseCase: ResetPasswordUseCase = ResetPasswordUseCase(
        ResetPasswordRepositoryImpl(
            ResetPasswordApiSource(
                AccountManager.configuration.apiPath,
                AccountManager.configuration.nordetorApiToken,
                AccountManager.configuration.userAgent,
            )
        )
    )
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This accepts ResetPasswordViewModel or any of its supertypes, so the unchecked cast
        // holds. Any other class throws.
        if (modelClass.isAssignableFrom(ResetPasswordViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ResetPasswordViewModel(
                e = e,
                c = c,
                k = k,
                resetPassword = resetPasswordUseCase
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
