/*
 * Builds a Version from JSON by hand, reading each known key only when it is present, so absent
 * keys keep the Version defaults. Plain values are copied directly. String codes are mapped to
 * enums, and unknown codes fall back to a default constant. Localized texts are picked from nested
 * objects using the edition passed to the constructor.
 */
package com.jalrevex.jalrevex.data.dto.version

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class VersionDeserializer(
    var edition: String
) : JsonDeserializer<Version> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Version {
        // A null element returns an all-default Version. A non-object element makes asJsonObject
        // throw instead.
        val versionObject = json?.asJsonObject ?: return Version()
        val version = Version()

        if (versionObject.has("android_version_code")) {
            version.code = versionObject["android_version_code"].asInt
        }

        if (versionObject.has("page_scheme")) {
            // Only the exact lowercase string "subscription" selects SUBSCRIPTION. Any other
            // value, such as "Subscription", gives CORPORATE.
            version.pageScheme = if (versionObject["page_scheme"].asString == "subscription") {
                Version.Scheme.SUBSCRIPTION
            } else {
                Version.Scheme.CORPORATE
            }
        }

        if (versionObject.has("show_line")) {
            version.showLine = versionObject["show_line"].asBoolean
        }

        if (versionObject.has("image")) {
            version.image = versionObject["image"].asString
        }

        if (versionObject.has("show_skip_button")) {
            version.showSkipButton = versionObject["show_skip_button"].asBoolean
        }

        // Localized texts are keyed by edition
        if (versionObject.has("custom_title")) {
            // When the nested object has no key equal to edition, the lookup yields null and the
            // asString call throws. Every localized object must therefore contain the current
            // edition.
            version.title = versionObject["custom_title"].asJsonObject[edition].asString
        }

        if (versionObject.has("button")) {
            val buttonObject = versionObject.getAsJsonObject("button")
            version.button = Version.VersionButton()
            if (buttonObject.has("type")) {
                val buttonType = buttonObject["type"].asString
                // The JSON word "link" maps to URL. Any other string, including "url", falls back
                // to CLOSE.
                version.button.type = when (buttonType) {
                    "store" -> Version.VersionButton.Type.STORE
                    "link" -> Version.VersionButton.Type.URL
                    else -> Version.VersionButton.Type.CLOSE
                }
            }
            if (buttonObject.has("url")) {
                version.button.url = buttonObject["url"].asString
            }
            if (buttonObject.has("text")) {
                version.button.text = buttonObject["text"].asJsonObject[edition].asString
            }
        }

        if (versionObject.has("body")) {
            val contentArray = versionObject.getAsJsonArray("body")
            // The array order is kept. Each element must be a JSON object. A missing type leaves
            // PARAGRAPH and a missing text leaves "", and an unknown type string also becomes
            // PARAGRAPH.
            version.body = contentArray.map { element ->
                val objectElement = element.asJsonObject
                Version.VersionBodyElement().apply {
                    if (objectElement.has("type")) {
                        val realType = objectElement["type"].asString
                        this.type = when (realType) {
                            "centered" -> Version.VersionBodyElement.Type.CENTERED
                            "bullet" -> Version.VersionBodyElement.Type.BULLET
                            else -> Version.VersionBodyElement.Type.PARAGRAPH
                        }
                    }
                    if (objectElement.has("text")) {
                        this.text = objectElement["text"].asJsonObject[edition].asString
                    }
                }
            }
        }

        return version
    }
}
