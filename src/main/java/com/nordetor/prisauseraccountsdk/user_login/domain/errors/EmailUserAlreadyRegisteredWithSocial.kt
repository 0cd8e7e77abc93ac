/*
 * Singleton domain error with fixed code 3.0 and an empty message, whose toString returns its own
 * name.
 */
package com.nordetor.prisauseraccountsdk.user_login.domain.errors

import com.nordetor.prisauseraccountsdk.common.domain.errors.DomainError

data object EmailUserAlreadyRegisteredWithSocial : DomainError(3.0, "") {
	override fun toString() = "EmailUserAlreadyRegisteredWithSocial"
}
