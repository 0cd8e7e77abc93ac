/*
 * Data class error passing its numeric code and message straight to DomainError.
 */
package com.nordetor.prisauseraccountsdk.user_login.domain.errors

import com.nordetor.prisauseraccountsdk.common.domain.errors.DomainError

data class UserNotFoundError(val code: Double, val msg: String) : DomainError(code, msg)
