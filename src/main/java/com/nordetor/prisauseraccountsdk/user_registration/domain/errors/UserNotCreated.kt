/*
 * A domain error wrapping an exception, passed to DomainError with the fixed message "User not
 * created".
 */
package com.nordetor.prisauseraccountsdk.user_registration.domain.errors

import com.nordetor.prisauseraccountsdk.common.domain.errors.DomainError

data class UserNotCreated(val code: Double, val ex: Exception): DomainError(code, "User not created", ex)
