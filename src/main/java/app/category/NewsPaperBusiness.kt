/*
 * Represents one newspaper edition with its image reference, date and allowed and saved flags, and
 * turns the date into a relative day label.
 */
package app.category

import app.time.DateFormats
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class NewsPaperBusiness(
    val cid: String,
    val name: String,
    val imageRef: String,
    val date: Date?,
    val imageUrl: String? = null,
    val allowed: Boolean,
    val isSaved: Boolean
){
    /**
     * Returns "Today" or "Yesterday" when the date's day equals Madrid's current day or the day
     * before, otherwise the full weekday name in the device locale, and "" for a null date.
     */
    fun getDayLabel(): String {
        return date?.let {
            val today = LocalDate.now(DateFormats.MADRID_ZONE).atStartOfDay()
            // EditionRepository already shifted the date so its wall clock in the device zone is
            // Madrid's; resolve the day there
            val day = it.time.let { timeMillis ->
                Date(timeMillis)
                    .toInstant()
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate()
                    .atStartOfDay()
            }

            when (day) {
                today -> "Today"
                today.minusDays(1) -> "Yesterday"
                else -> SimpleDateFormat("EEEE", Locale.getDefault()).format(it.time)
            }
        } ?: ""
    }
}
