/*
 * A related link built from JSON by parse, which reads each field under a capitalized or lowercase
 * key. href and text fall back to empty strings, and type and title fall back to null.
 */
package com.evsanor.dravino.android.core.layout

import com.google.gson.JsonObject
import com.evsanor.dravino.android.utils.json.JsonHelper

data class RelatedLink(
        val href: String,
        val text: String,
        val rel: RelatedLinkRelation = RelatedLinkRelation.Unknown,
        val type: String? = null,
        val title: String? = null) {
    companion object {
        fun parse(json: JsonObject): RelatedLink {
            // Only the exact, case-sensitive value "continuation" maps to Continuation. Every
            // other value, including the "Unknown" default used when the key is missing, maps to
            // Unknown.
            val rel = JsonHelper.getFromKeys(json, "Unknown", "Rel", "rel")
            return RelatedLink(
                href = JsonHelper.getFromKeys(json, "", "Href", "href"),
                text = JsonHelper.getFromKeys(json, "", "Text", "text"),
                rel = if (rel == RelatedLinkRelation.Continuation.value) RelatedLinkRelation.Continuation else RelatedLinkRelation.Unknown,
                type = JsonHelper.getFromKeys(json, null, "Type", "type"),
                title = JsonHelper.getFromKeys(json, null, "Title", "title")
            )
        }
    }
}
