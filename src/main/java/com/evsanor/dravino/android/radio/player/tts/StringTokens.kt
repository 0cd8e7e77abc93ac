/*
 * Counts the commas, dots and dashes in the raw text, then splits it into words after turning
 * quotes, slashes and punctuation followed by space into spaces. For example, "Hi, there." gives 1
 * comma, 1 dot and the words ["Hi", "there."], because the final dot has no trailing space.
 */
package com.evsanor.dravino.android.radio.player.tts

class StringTokens(string: String) {

    val commas: Int
    val dots: Int
    val dashes: Int
    val words: List<String>

    init {
        commas = string.count { it == ',' }
        dots = string.count { it == '.' }
        dashes = string.count { it == '-' }

        words = string
            .replace(", ", " ")
            .replace(". ", " ")
            .replace(".\n", " ")
            .replace("“", " ")
            .replace("”", " ")
            .replace("\"", " ")
            .replace(".\t", " ")
            .replace("- ", " ")
            .replace("/", " ")
            .replace("\\", " ")
            .split("\\s+".toRegex())

    }
}
