/*
 * Pairs a user with the numeric id of the provider they signed in with, defaulting to -1 when no
 * id is given.
 */
package com.nordetor.prisauseraccountsdk.user_account.domain

import com.google.gson.Gson
import com.nordetor.prisauseraccountsdk.common.domain.models.User
import com.nordetor.prisauseraccountsdk.user_account.AuthProviderType
import kotlinx.serialization.Serializable

@Serializable
data class Account(val user: User, val providerInputId: Int = -1) {

    /**
     * Recomputed from providerInputId on every read rather than stored.
     */
    val providerType: AuthProviderType
        get() = AuthProviderType.fromIdentifier(providerInputId)

    override fun toString(): String {
        return Gson().toJson(this)
    }
}
