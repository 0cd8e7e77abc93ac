/*
 * Data class error that forwards its numeric code and message unchanged to DomainError.
 */
package com.nordetor.prisauseraccountsdk.user_login.domain.errors

import com.nordetor.prisauseraccountsdk.common.domain.errors.DomainError

data class SocialUserWithoutPasswordError(val code: Double, val msg: String) : DomainError(code, msg)
