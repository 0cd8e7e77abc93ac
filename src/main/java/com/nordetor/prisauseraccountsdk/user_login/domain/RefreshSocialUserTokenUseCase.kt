/*
 * Refreshes a social-network login through LoginRepository.refreshSocialToken, filling in the
 * portal and app version from the shared AccountManager configuration.
 */
package com.nordetor.prisauseraccountsdk.user_login.domain

import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.user_account.AccountManager

class RefreshSocialUserTokenUseCase(private val loginRepository: LoginRepository) {

    suspend operator fun invoke(
        socialNetworkId: String,
        socialNetworkToken: String
    ): AuthResult<SocialNetworkTokens> {
        // Portal and version are read on each call, so changes to AccountManager.configuration
        // apply to the next refresh.
        return loginRepository.refreshSocialToken(
            AccountManager.configuration.portal,
            socialNetworkId,
            socialNetworkToken,
            AccountManager.configuration.versionApp
        )
    }
}
