/*
 * Domain contract that sets a new password from e, c and k, reporting the outcome as
 * AuthResult<Unit>.
 */
package com.nordetor.prisauseraccountsdk.user_reset_password.domain

import com.nordetor.prisauseraccountsdk.common.domain.AuthResult

interface ResetPasswordRepository {
    suspend fun updatePassword(
        e: String,
        c: String,
        k: String,
        password: String
    ): AuthResult<Unit>
}
