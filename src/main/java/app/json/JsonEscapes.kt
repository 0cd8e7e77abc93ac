package app.json

/**
 * JSON string escapes for the ASCII range: [replacements] holds, at each character code below
 * 128, the text written in its place inside a quoted JSON string, or null when the character is
 * written as it is. Control characters become \u00XX, except the short escapes \t \b \n \r \f;
 * the quote and the backslash are escaped with a backslash.
 */
object JsonEscapes {
    @JvmField
    val replacements: Array<String?> = arrayOfNulls<String>(128).also { chars ->
        for (i in 0..0x1f) {
            chars[i] = String.format("\\u%04x", i)
        }
        chars['"'.code] = "\\\""
        chars['\\'.code] = "\\\\"
        chars['\t'.code] = "\\t"
        chars['\b'.code] = "\\b"
        chars['\n'.code] = "\\n"
        chars['\r'.code] = "\\r"
        chars['\u000c'.code] = "\\f"
    }
}
