/*
 * Gson deserializer and serializer for Date: reading hands the element's string to the shared
 * datetime parse function, writing emits Date.toString() as a JSON string.
 */
package com.evsanor.dravino.android.core.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.evsanor.dravino.android.utils.datetime.parse


import java.lang.reflect.Type
import java.util.Date
import timber.log.Timber

class GsonDateAdapter : JsonDeserializer<Date>, JsonSerializer<java.util.Date> {

    override fun deserialize(element: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Date? {
        return try {
            // A null element gives null; any exception, such as a non-string element or unparsable
            // text, is logged and yields null.
            element?.asString?.let(::parse)
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    override fun serialize(src: java.util.Date?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonPrimitive(src.toString())
    }
}
