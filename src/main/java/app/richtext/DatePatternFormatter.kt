package app.richtext

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DecimalStyle
import java.util.Locale

/** Formats a UTC date with a date pattern, the formatter kept in the shared cache. */
internal object DatePatternFormatter {

    /**
     * [utcTimeMillis]'s UTC day written with [pattern] in [locale]'s language and digits; the
     * formatter is cached under "P:" + pattern + language tag.
     */
    fun formatWithPattern(
        utcTimeMillis: Long,
        pattern: String,
        locale: Locale,
        cache: MutableMap<String, Any>
    ): String {
        val formatter = cache.getOrPut("P:" + pattern + locale.toLanguageTag()) {
            DateTimeFormatter.ofPattern(pattern, locale).withDecimalStyle(DecimalStyle.of(locale))
        } as DateTimeFormatter
        return Instant.ofEpochMilli(utcTimeMillis).atZone(ZoneId.of("UTC")).toLocalDate().format(formatter)
    }
}
