/*
 * Domain error whose code defaults to 666.0 and message to UNKNOWN when either is omitted.
 */
package com.nordetor.prisauseraccountsdk.user_login.domain.errors

import com.nordetor.prisauseraccountsdk.common.domain.errors.DomainError

data class UnknownRemoteError(
	val code: Double = 666.0,
	val msg: String = "UNKNOWN"
) : DomainError(code, msg)
