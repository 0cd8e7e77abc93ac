package com.evsanor.dravino.android.core.usermodel

import com.evsanor.dravino.android.utils.json.JsonHelper
import com.google.gson.JsonElement

/** A profile's followers after a follow or unfollow: whether the signed-in user now follows it. */
class Followers(@JvmField val isFollowing: Boolean) {

    companion object {
        /** From the "info" object of the social service's follow answers (keys in any case). */
        @JvmStatic
        fun parse(json: JsonElement?): Followers = Followers(JsonHelper.getAsBooleanIgnoreCase(json, "isFollowing"))
    }
}
