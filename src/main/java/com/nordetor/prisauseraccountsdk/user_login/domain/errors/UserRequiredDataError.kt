/*
 * Singleton domain error with fixed code 56732.0 and a fixed message, whose toString returns its
 * own name.
 */
package com.nordetor.prisauseraccountsdk.user_login.domain.errors

import com.nordetor.prisauseraccountsdk.common.domain.errors.DomainError

data object UserRequiredDataError : DomainError(56732.0, "Required data for user is missing") {
	override fun toString() = "UserRequiredDataError"
}
