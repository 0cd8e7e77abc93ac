package app.text

/**
 * The app's text helpers (the Kotlin string functions the code calls through one name).
 */
object StringUtils2 {

    /** True when the text is empty or only whitespace. */
    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()

    /** True when there is no text, or it is empty or only whitespace. */
    @JvmStatic
    fun isNullOrBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    /** True when the text has at least one character. */
    @JvmStatic
    fun isNotEmpty(text: CharSequence): Boolean = text.isNotEmpty()

    /** True when [text] starts with [prefix]. */
    @JvmStatic
    fun startsWith(text: String, prefix: String, ignoreCase: Boolean): Boolean =
        text.startsWith(prefix, ignoreCase)

    /** The part before the last [delimiter], or [missing] when there is none. */
    @JvmStatic
    fun substringBeforeLast(text: String, delimiter: String, missing: String = text): String =
        text.substringBeforeLast(delimiter, missing)

    /** The part after the last [delimiter], or [missing] when there is none. */
    @JvmStatic
    fun substringAfterLast(text: String, delimiter: String, missing: String): String =
        text.substringAfterLast(delimiter, missing)

    /**
     * [text] without a trailing [suffix] (a section path's "/app" end, dropped for the fetch url);
     * [missing] when it does not end with it.
     */
    @JvmStatic
    fun replaceOr(text: String, suffix: String, missing: String): String =
        if (text.endsWith(suffix)) text.removeSuffix(suffix) else missing

    /** [text] with every [oldValue] replaced by [newValue] (a route's placeholders filled in). */
    @JvmStatic
    fun replace(text: String, oldValue: String, newValue: String): String = text.replace(oldValue, newValue)
}
