/*
 * Contract for a sign-in provider typed by its input kind: start a log-in, turn the returned
 * result into an account, log out.
 */
package com.nordetor.prisauseraccountsdk.auth_provider

import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.user_account.domain.Account

interface AuthProvider<T : InputAuthProvider> {
    var input: T?

    fun startLogIn(input: InputAuthProvider): Boolean

    suspend fun handleAccountResult(resultCode: Int, resultData: Any?): AuthResult<Account?>

    fun logOut()
}
