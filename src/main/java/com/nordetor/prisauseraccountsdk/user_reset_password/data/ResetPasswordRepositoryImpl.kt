/*
 * Implements ResetPasswordRepository by passing e, c, k and the new password straight to
 * ResetPasswordApiSource and returning its AuthResult unchanged, with no logic of its own.
 */
package com.nordetor.prisauseraccountsdk.user_reset_password.data

import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.user_reset_password.data.sources.ResetPasswordApiSource
import com.nordetor.prisauseraccountsdk.user_reset_password.domain.ResetPasswordRepository

internal class ResetPasswordRepositoryImpl(
    private val source: ResetPasswordApiSource
) : ResetPasswordRepository {
    override suspend fun updatePassword(e: String, c: String, k: String, password: String): AuthResult<Unit> =
        source.updatePassword(e, c, k, password)
}
