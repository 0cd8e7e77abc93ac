package com.nordetor.prisauseraccountsdk.user_login.data.sources.dto

import com.nordetor.prisauseraccountsdk.common.data.adapters.getBornDate
import com.nordetor.prisauseraccountsdk.common.domain.models.User
import com.nordetor.prisauseraccountsdk.user_login.domain.SocialNetworkTokens

fun UserDto.toDomain(): User {
    return User(
        userId = this.id,
        name = this.name,
        email = this.email1.ifEmpty { this.email2 }.ifEmpty { this.emailShown }.ifEmpty { "" },
        bornDate = getBornDate(this.bornDate),
        lastName = this.lastName1,
        lastName2 = lastName2,
        nickname = this.nickname,
        tokenFirebase = this.tokenFirebase,
        dateSubscription = this.dateSubscription,
        uidEPAuth = this.uidEPAuth,
        arcId = this.arcId,
        arcAccessToken = this.arcAccessToken,
        arcRefreshToken = this.arcRefreshToken,
        apiKeyEPAuth = this.apiKeyEPAuth,
    )
}

fun SNTokenDTO.toDomain(): SocialNetworkTokens {
    return SocialNetworkTokens(
        socialNetworkUID = this.arcId,
        socialNetworkAccessToken = this.accessToken,
        socialNetworkRefreshToken = this.refreshToken
    )
}
