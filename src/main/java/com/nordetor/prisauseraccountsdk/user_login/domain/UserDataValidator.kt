/*
 * Returns true only when a User's email passes isValidEmail and both bornDate and name are
 * non-empty.
 */
package com.nordetor.prisauseraccountsdk.user_login.domain

import com.nordetor.prisauseraccountsdk.common.domain.models.User
import com.nordetor.prisauseraccountsdk.common.domain.validators.isValidEmail

object UserDataValidator {
    operator fun invoke(user: User): Boolean {
        // The checks short-circuit, so an invalid email skips the empty checks.
        val isValidationSuccessful = user.email.isValidEmail()
                && user.bornDate.isNotEmpty()
                && user.name.isNotEmpty()

        return isValidationSuccessful
    }
}
