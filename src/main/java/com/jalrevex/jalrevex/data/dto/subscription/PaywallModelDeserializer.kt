/*
 * Builds a PaywallModelDTO from JSON, reading model and active directly and handing the nested
 * custom_properties object and sections array to the Gson context.
 */
package com.jalrevex.jalrevex.data.dto.subscription

import com.google.gson.JsonDeserializationContext
import com.jalrevex.jalrevex.data.dto.SectionDTO
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

class PaywallModelDeserializer : JsonDeserializer<PaywallModelDTO> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PaywallModelDTO {
        val jsonObject = json?.asJsonObject
        return if (jsonObject != null) {
            // Both keys are required; an absent one makes get return null and the conversion
            // throw.
            val model = jsonObject.get("model").asString
            val active = jsonObject.get("active").asBoolean

            val customPropertiesString = jsonObject.get("custom_properties")
            // A missing key or context leaves the field null.
            val customProperties = if (customPropertiesString != null && context != null) {
                context.deserialize<CustomPropertiesDTO>(
                    customPropertiesString.asJsonObject,
                    CustomPropertiesDTO::class.java
                )
            } else {
                null
            }

            val sectionsString = jsonObject.get("sections")
            val sections = if (sectionsString != null && context != null) {
                context.deserialize<List<SectionDTO>>(
                    sectionsString.asJsonArray,
                    object : TypeToken<List<SectionDTO>>() {}.type
                )
            } else {
                null
            }

            PaywallModelDTO(model, active, customProperties, sections)
        } else {
            // Null input yields an inactive placeholder without properties or sections.
            PaywallModelDTO("", false)
        }
    }
}
