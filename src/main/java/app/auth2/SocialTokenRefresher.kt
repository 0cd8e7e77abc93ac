package app.auth2

import app.content.model2.UserTier
import com.nordetor.prisauseraccountsdk.common.domain.models.User
import app.ads5.toUserData as toUserToken
import app.billing2.UserData as UserToken

suspend fun SessionManager.SocialTokenRefresher(user: User, onComplete: (UserToken?) -> Unit) {
    // Throws if snId or snToken is null. A null refresh result is passed on to onComplete as null.
    onComplete(accountManager().refreshSocialToken(user.snId!!, user.snToken!!)?.run {
            user.toUserToken(UserTier.UNLOGGED).copy(
                arcId = arcId,
                arcAccessToken = accessToken,
                arcRefreshToken = refreshToken
            )

    })
}
