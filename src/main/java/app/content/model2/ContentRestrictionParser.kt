/*
 * Maps a raw restriction string to a ContentStatus by lowercasing it, with null treated as empty,
 * and checking prefixes in a fixed order. Anything that matches no prefix, including an empty
 * value, yields INCLUDED.
 */
package app.content.model2

internal object ContentRestrictionParser {
    fun parse(rawValue: String?): ContentStatus {
        val lowerCaseValue = rawValue.orEmpty().lowercase()
        return when {
            // freemium_t2 must be checked before freemium, because freemium is a prefix of it.
            lowerCaseValue.startsWith("freemium_t2", false) ->
                ContentStatus.FREEMIUM_T2
            lowerCaseValue.startsWith("freemium", false) ->
                ContentStatus.FREEMIUM
            lowerCaseValue.startsWith("premium", false) ->
                ContentStatus.PREMIUM
            lowerCaseValue.startsWith("exc", false) -> ContentStatus.EXCLUDED
            else -> ContentStatus.INCLUDED
        }
    }
}
