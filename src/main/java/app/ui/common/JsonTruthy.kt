package app.ui.common

import com.google.gson.JsonElement

/**
 * A JSON flag that the back end sends either as a boolean or as text: true, or a string
 * "true"/"yes" in any case, or a non-zero number. Null, objects, arrays and anything else are false.
 */
fun JsonElement.isTruthyJson(): Boolean {
    if (!isJsonPrimitive) return false
    val primitive = asJsonPrimitive
    return when {
        primitive.isBoolean -> primitive.asBoolean
        primitive.isNumber -> primitive.asDouble != 0.0
        else -> primitive.asString.trim().lowercase() in setOf("true", "yes")
    }
}
