/*
 * Holds an onboarding interest parsed from JSON. Equality and hashing use only id, so two
 * interests with the same id but different text count as the same in sets and maps. The image URL
 * is built from the first configuration that SmartFlowConfig emits.
 */
package com.evsanor.dravino.android.core.onboarding.model

import android.text.TextUtils
import com.google.gson.JsonObject
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig
import com.evsanor.dravino.android.utils.json.JsonHelper

data class Interest(
    val id: Int,
    val name: String,
    val description: String? = null,
    val imageId: String? = null
) {
    companion object {
        fun parse(json: JsonObject): Interest? {
            val id = JsonHelper.get(json, "id", -1)
            val displayName = JsonHelper.get(json, "displayName", null)
            // A missing id reads as -1, so absent or non-positive ids are rejected, as is a
            // missing displayName.
            if (id <= 0 || displayName == null) {
                return null
            }

            return Interest(
                id = id,
                name = displayName,
                description = JsonHelper.get(json, "description", null),
                imageId = JsonHelper.get(json, "imageId", null)
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is Interest) {
            return false
        }

        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * The URL is produced only when the config source emits. For example, width 200 ends the URL
     * with "?encoding=png&width=200".
     */
    fun getImageUrl(width: Int) = SmartFlowConfig.getInstance().firstElement().map { config ->
        "${config.downloadUrl}${imageId}?encoding=png&width=$width"
    }

    fun hasDescription() = !TextUtils.isEmpty(description)
}
