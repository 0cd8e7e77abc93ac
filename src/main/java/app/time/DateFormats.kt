package app.time

import java.text.SimpleDateFormat
import java.time.ZoneId
import java.util.Locale
import java.util.TimeZone

/**
 * Date and duration formatting helpers.
 */
object DateFormats {
    /**
     * Zone kept for callers; the formatters in this file use the device default zone, except
     * formatDuration, which uses UTC.
     */
    val MADRID_ZONE: ZoneId = ZoneId.of("Europe/Madrid")

    /** Formats as "d MMM yyyy - H:mm" (uppercase). */
    fun formatDateTime(timestamp: Long): String {
        // A new formatter per call because SimpleDateFormat is not thread-safe. Month names follow
        // the default locale. Uppercasing uses Locale.ROOT so locale case rules can't change
        // letters.
        val format = SimpleDateFormat("d MMM yyyy - H:mm", Locale.getDefault())
        return format.format(timestamp).uppercase(Locale.ROOT)
    }

    /** Duration in ms as "mm:ss" or "H:mm:ss" when >= 1 hour. */
    fun formatDuration(durationMs: Long): String {
        // 3_600_000 ms is one hour. For example, 90_000 gives "01:30" and 3_600_000 gives
        // "1:00:00".
        val pattern = if (durationMs >= 3_600_000) "H:mm:ss" else "mm:ss"
        val format = SimpleDateFormat(pattern, Locale.getDefault())
        // A duration is not a point in time, so no zone offset may be applied
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(durationMs)
    }

    /** Formats as "yyyy/MM/dd" (uppercase). */
    fun formatDate(timestamp: Long): String {
        val format = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        return format.format(timestamp).uppercase(Locale.ROOT)
    }
}
