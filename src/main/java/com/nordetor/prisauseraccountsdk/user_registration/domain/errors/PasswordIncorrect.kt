/*
 * A domain error whose numeric code and message go straight to DomainError.
 */
package com.nordetor.prisauseraccountsdk.user_registration.domain.errors

import com.nordetor.prisauseraccountsdk.common.domain.errors.DomainError

data class PasswordIncorrect(val code: Double, val msg: String): DomainError(code, msg)
