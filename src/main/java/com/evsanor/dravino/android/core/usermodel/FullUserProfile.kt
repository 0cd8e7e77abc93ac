/*
 * Holds the strings of a user's ownedPublications JSON array; bindUser replaces the list from a
 * JSON element and returns this same instance for chaining.
 */
package com.evsanor.dravino.android.core.usermodel

import com.google.gson.JsonElement
import com.evsanor.dravino.android.utils.json.JsonHelper

import java.util.ArrayList

class FullUserProfile {
    var ownedPublications: List<String> = ArrayList()
        private set

    fun bindUser(data: JsonElement?): FullUserProfile{
        ownedPublications = JsonHelper.getAsStringList(JsonHelper.getAsJsonArray(data, "ownedPublications"))
        return this
    }
}
