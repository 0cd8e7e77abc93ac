/*
 * Refreshes the session token by passing the caller's TokenBody straight to
 * LoginRepository.refreshToken; on success the AuthResult carries a TokenResponse with uuid and
 * access token.
 */
package com.nordetor.prisauseraccountsdk.user_login.domain

import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.TokenBody
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.TokenResponse

class RefreshTokenUseCase(private val loginRepository: LoginRepository) {
    suspend operator fun invoke(tokenBody: TokenBody): AuthResult<TokenResponse> {
        return loginRepository.refreshToken(tokenBody = tokenBody)
    }

}
