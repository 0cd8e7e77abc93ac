/*
 * Invokable use case that forwards its four arguments to ResetPasswordRepository.updatePassword
 * and returns that AuthResult unchanged.
 */
package com.nordetor.prisauseraccountsdk.user_reset_password.domain

internal class ResetPasswordUseCase(
    private val resetPasswordRepository: ResetPasswordRepository
) {
    suspend operator fun invoke(
        e: String,
        c: String,
        k: String,
        password: String
    ) = resetPasswordRepository.updatePassword(e, c, k, password)
}
