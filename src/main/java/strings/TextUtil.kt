package strings

/** Joins the given parts in order (null parts read "null", as string concatenation does). */
object TextUtil {
    @JvmStatic
    fun concat(vararg parts: String?): String {
        val builder = StringBuilder()
        for (part in parts) {
            builder.append(part)
        }
        return builder.toString()
    }
}
