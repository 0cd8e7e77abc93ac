package com.evsanor.dravino.android.utils.misc

fun formatString(pattern: String, values: Map<String, String>): String {
    var finalString = pattern
    // Keys are literal substrings applied in map order, so a later key can rewrite an earlier
    // inserted value.
    values.forEach { (key, value) ->
        finalString = finalString.replace(key, value)
    }

    return finalString
}

/** The same replacement with the pattern as receiver (the featured products' formatter strings). */
@JvmName("formatStringOf")
fun String.formatString(values: Map<String, String>): String = formatString(this, values)
