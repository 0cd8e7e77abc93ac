package app.account

import com.nordetor.prisauseraccountsdk.user_account.AccountManager

/**
 * Gives access to the account SDK's AccountManager (the session listener refreshes social tokens
 * through it).
 */
interface AccountManagerHolder {
    fun accountManager(): AccountManager
}
