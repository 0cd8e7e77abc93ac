/*
 * Converts login response DTOs into the domain models handed back by the SDK, copying fields one
 * to one except for choosing an email and converting the birth date.
 */
package com.nordetor.prisauseraccountsdk.user_login.data.sources.dto

import com.nordetor.prisauseraccountsdk.common.data.adapters.getBornDate
import com.nordetor.prisauseraccountsdk.common.domain.models.User
import com.nordetor.prisauseraccountsdk.user_login.domain.SocialNetworkTokens

fun UserDto.toDomain(): User {
    return User(
        id = this.id,
        name = this.name,
        email = this.email1.ifEmpty { this.email2 }.ifEmpty { this.emailShown }.ifEmpty { "" },
        bornDate = getBornDate(this.bornDate),
        lastName1 = this.lastName1,
        lastName2 = lastName2,
        nickname = this.nickname,
        tokenFirebase = this.tokenFirebase,
        dateSubscription = this.dateSubscription,
        idEPAuth = this.uidEPAuth,
        arcId = this.arcId,
        arcAccessToken = this.arcAccessToken,
        arcRefreshToken = this.arcRefreshToken,
        apiKeyEPAuth = this.apiKeyEPAuth,
    )
}

fun SNTokenDTO.toDomain(): SocialNetworkTokens {
    return SocialNetworkTokens(
        arcId = this.arcId,
        accessToken = this.accessToken,
        refreshToken = this.refreshToken
    )
}
