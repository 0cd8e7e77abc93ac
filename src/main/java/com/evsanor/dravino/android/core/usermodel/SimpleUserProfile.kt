package com.evsanor.dravino.android.core.usermodel

import com.evsanor.dravino.android.utils.json.JsonHelper
import com.google.gson.JsonElement

/**
 * A social profile as feeds and articles show it: its id and nickname, whether it is private or
 * the signed-in user's own, and whether the signed-in user follows it (changed when they follow
 * or unfollow).
 */
class SimpleUserProfile(
    @JvmField val profileId: String?,
    @JvmField val nickname: String?,
    @JvmField val isPrivate: Boolean = false,
    @JvmField val isCurrentUser: Boolean = false,
) {
    @JvmField
    var isFollowedByCurrentUser: Boolean = false

    /** From the profile JSON of the social and catalog services (keys in any case). */
    constructor(json: JsonElement?) : this(
        JsonHelper.getAsStringIgnoreCase(json, "profileId"),
        JsonHelper.getAsStringIgnoreCase(json, "nickname"),
        JsonHelper.getAsBooleanIgnoreCase(json, "isPrivate"),
        JsonHelper.getAsBooleanIgnoreCase(json, "isCurrentUser"),
    )
}
