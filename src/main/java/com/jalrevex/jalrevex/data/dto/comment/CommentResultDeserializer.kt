/*
 * Turns a comment response into a CommentResultDTO from the first thread profile under
 * "perfilesHilos"; missing fields fall back to empty strings and zero.
 */
package com.jalrevex.jalrevex.data.dto.comment

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class CommentResultDeserializer : JsonDeserializer<CommentResultDTO> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): CommentResultDTO {
        val perfilesHilos = json?.asJsonObject?.getAsJsonObject("perfilesHilos")
        // Without any thread profile the result is empty
        if (perfilesHilos == null || !perfilesHilos.entrySet().iterator().hasNext()) {
            return CommentResultDTO("", "", 0)
        }
        // Only the first profile is read, and any others are ignored.
        val entry = perfilesHilos.entrySet().iterator().next()
        // Keeps the text before the first underscore, so "abc_1" gives "abc"; a key without one
        // stays whole.
        val key = entry?.key?.substringBefore("_") ?: ""
        val urlNetscoop = entry?.value?.asJsonObject?.get("url_asociada")?.asString ?: ""
        val numCommentsNetscoop = entry?.value?.asJsonObject?.get("numero_mensajes")?.asInt ?: 0
        return CommentResultDTO(key, urlNetscoop, numCommentsNetscoop)
    }
}
