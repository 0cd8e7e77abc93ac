/*
 * Refreshes the user's social network token through the account manager, then calls onComplete. It
 * passes null when the refresh result is null, otherwise the user converted at UNLOGGED level with
 * the returned arc id, access token and refresh token copied in.
 */
package app.auth2

import com.nordetor.prisauseraccountsdk.common.domain.models.User
import app.ads5.toUserData as toUserToken
import app.billing2.UserData as UserToken
import app.content.model2.UserTier as UserLevel

suspend fun SessionManager.SocialTokenRefresher(user: User, onComplete: (UserToken?) -> Unit) {
    // A null snId or snToken makes !! throw before onComplete is ever called.
    onComplete(accountManager().refreshSocialToken(user.snId!!, user.snToken!!)?.run {
            user.toUserToken(UserLevel.UNLOGGED).copy(
                arcId = arcId,
                arcAccessToken = accessToken,
                arcRefreshToken = refreshToken
            )

    })
}
