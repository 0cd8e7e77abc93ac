// Stand-in for Airship's PushMessage: a push payload's extras, with its alert, actions and category read from Airship's keys.
package com.urbanairship.push

import android.content.Context
import android.os.Bundle
import com.urbanairship.actions.ActionValue
import org.json.JSONObject

class PushMessage(bundle: Bundle) {
    /** The payload's extras. */
    @JvmField
    val c: Map<String, String> = bundle.keySet().mapNotNull { key -> bundle.getString(key)?.let { key to it } }.toMap()

    /** The alert text. */
    fun b(): String? = c["com.urbanairship.push.ALERT"]

    /** The actions, by name. */
    fun a(): Map<String, ActionValue> {
        val json = JSONObject(c["com.urbanairship.actions"] ?: return emptyMap())
        return json.keys().asSequence().associateWith { ActionValue(json.optString(it, null)) }
    }

    /** The notification category, or the given one when the payload names none. */
    fun c(context: Context, defaultCategory: String?): String? = c["com.urbanairship.category"] ?: defaultCategory
}
