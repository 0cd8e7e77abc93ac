/*
 * Small string helpers for emptiness checks, removing the last occurrence of a substring, and
 * prefix stripping.
 */
package com.evsanor.dravino.android.utils.extensions

val String.Companion.EMPTY: String get() = ""

/**
 * Also returns false for whitespace-only text, because it negates isNullOrBlank.
 */
fun CharSequence?.isNotNullNorEmpty(): Boolean {
    return !isNullOrBlank()
}

/**
 * Removes only the final occurrence: "a.b.c".removeLast(".") gives "a.bc". Text without a match is
 * returned unchanged.
 */
fun CharSequence.removeLast(oldValue: String): String {
    val index = this.lastIndexOf(oldValue)
    return if (index != -1)
        this.subSequence(0, index).toString() + this.subSequence(index + oldValue.length, this.length).toString()
    else
        this.toString()
}

fun String.removeStringHubPrefix(): String {
    // substringAfter cuts at the first occurrence, so "x PR.Android.y" becomes "y".
    return if (contains("PR.Android.", false)) substringAfter("PR.Android.") else this
}
