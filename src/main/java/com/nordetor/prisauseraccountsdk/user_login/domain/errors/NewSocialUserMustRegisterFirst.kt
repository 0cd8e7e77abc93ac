/*
 * Domain error that keeps the input parameters of a request, along with a code and message
 * forwarded to DomainError.
 */
package com.nordetor.prisauseraccountsdk.user_login.domain.errors

import com.nordetor.prisauseraccountsdk.auth_provider.SocialNetworkUser
import com.nordetor.prisauseraccountsdk.common.domain.errors.DomainError

data class NewSocialUserMustRegisterFirst(
	val inputParams: Map<String, String>,
	val code: Double,
	val msg: String
) : DomainError(code, msg) {
	var user: SocialNetworkUser? = null
		private set
	/**
	 * Sets user on this same instance and returns it for chaining; user is declared outside the
	 * constructor, so equals, hashCode and copy ignore it.
	 */
	fun update(user: SocialNetworkUser) : NewSocialUserMustRegisterFirst {
		this.user = user
		return this
	}
}
