/*
 * Null-tolerant Gson readers that yield null instead of throwing when the receiver isn't an
 * object, a key is absent or a value is of another kind.
 */
package com.nordetor.prisauseraccountsdk.common.extensions

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

fun JsonElement.arr(key: String): JsonArray? {
    if (this !is JsonObject) return null
    val e = get(key) ?: return null
    return if (e.isJsonArray) e.asJsonArray else null
}

fun JsonElement.obj(key: String): JsonObject? {
    if (this !is JsonObject) return null
    val e = get(key) ?: return null
    return if (e.isJsonObject) e.asJsonObject else null
}

fun JsonElement?.primitive(): String? {
    // asString on a primitive gives its text, so numbers and booleans come back as strings too,
    // e.g. 5 as "5".
    if (this != null && this.isJsonPrimitive) return this.asString
    return null
}

fun JsonElement.str(key: String): String? {
    return if (this is JsonObject) {
        val value = get(key)
        if (value != null && value.isJsonPrimitive) {
            get(key).asString
        } else null
    } else null
}
