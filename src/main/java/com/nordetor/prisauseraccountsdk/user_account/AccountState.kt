/*
 * Models the account's login lifecycle as a closed set of states that kotlinx.serialization
 * encodes polymorphically. Each @SerialName fixes the type name written for its subclass, so
 * renaming a Kotlin class doesn't change the encoded form.
 */
package com.nordetor.prisauseraccountsdk.user_account

import com.nordetor.prisauseraccountsdk.common.domain.errors.DomainError
import com.nordetor.prisauseraccountsdk.user_account.domain.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class AccountState {
    @Serializable
    @SerialName("LoggedOut")
    data object LoggedOut : AccountState()

    @Serializable
    @SerialName("LoggingIn")
    data object LoggingIn : AccountState()

    @Serializable
    @SerialName("LoggedIn")
    data class LoggedIn(val account: Account) : AccountState()

    @Serializable
    @SerialName("Error")
    data class Error(val error: DomainError) : AccountState()

    /**
     * Holds only the email, not an Account.
     */
    @Serializable
    @SerialName("NotActivated")
    data class NotActivated(val email: String) : AccountState()
}
