/*
 * Holds a tag's id, name and weight, parsed from Gson JSON that may use lower- or upper-case keys
 * and written out to org.json under the lower-case ones.
 */
package com.evsanor.dravino.android.core.layout

import com.google.gson.JsonObject
import com.evsanor.dravino.android.utils.json.JsonHelper
import org.json.JSONObject

data class Tag(
    val id: Int,
    val name: String,
    val weight: Double) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Tag) return false

        if (id != other.id) return false
        if (name != other.name) return false
        // compareTo treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches
        // Double.hashCode as used in hashCode.
        return weight.compareTo(other.weight) == 0
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + weight.hashCode()
        return result
    }

    fun toJson(json: JSONObject) {
        json.put("id", id)
        json.put("displayName", name)
        json.put("weight", weight)
    }

    companion object {

        fun parse(json: JsonObject): Tag? {

            val id = JsonHelper.getFromKeys(json, 0, 0, "id", "Id")
            val name = JsonHelper.getFromKeys(json, null, "displayName", "DisplayName")
            val weight = JsonHelper.getFromKeys(json, 0.0, 0.0, "weight", "Weight")

            // A zero id or a missing name gives null instead of a Tag.
            return if (id != 0 && name != null) {
                Tag(id, name, weight)
            } else null
        }
    }
}
