package app.ads5

import app.billing2.UserData
import app.content.model2.UserTier
import com.nordetor.prisauseraccountsdk.common.domain.models.User

/** The app's user (UserData) for the account SDK's user, at [userLevel] until its entitlements are known. */
fun User.toUserData(
    userLevel: UserTier
): UserData {
    // The avatar folder is derived from the sums of the nickname's characters at even and odd positions
    val nicknameSums = intArrayOf(0, 0)
    for (index in nickname.indices) {
        nicknameSums[index % 2] += nickname[index].code
    }
    // Example: nickname "ab" gives sums 97 and 98, so the folder is "1/62/"; an empty nickname
    // gives "0/00/".
    val avatarFolder = String.format("%01X", nicknameSums[0] % 16) + "/" +
        String.format("%02X", nicknameSums[1] % 256) + "/"
    // Missing Arc id and tokens become empty strings.
    return UserData(
        arcId = arcId ?: "",
        arcAccessToken = arcAccessToken ?: "",
        arcRefreshToken = arcRefreshToken ?: "",
        email = email,
        nameComplete = "$name $lastName1 $lastName2".trim(),
        photo = String.format("https://static.newsapp.example/user/avatares/%s%s.jpg", avatarFolder, nickname),
        name = name,
        lastName1 = lastName1,
        idEPAuth = idEPAuth,
        snId = snId,
        snToken = snToken,
        userLevel = userLevel
    )
}
