package app.utils

/** The string without surrounding whitespace; null reads as the empty string. */
fun String?.trimToEmpty(): String = orEmpty().trim()
