/*
 * Holds one puzzle issue, linked to its title by titleId, with a helper that reformats the raw
 * issue date for display.
 */
package com.evsanor.dravino.android.core.puzzles.model

import com.google.gson.annotations.SerializedName

import java.text.SimpleDateFormat
import java.util.Locale

data class GameIssueDto (
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("titleId")
    val titleId: Int = 0,
    @SerializedName("issueDate")
    val issueDate: String = "",
    @SerializedName("slug")
    val slug: String? = null
) {
    /**
     * Parses issueDate with the yyyy-MM-dd pattern, then formats it with the caller's pattern and
     * locale; an empty date gives an empty string, and text that does not parse throws
     * ParseException.
     */
    fun getDate(format: String, locale: Locale): String {
        return if (issueDate.isEmpty()) ""
        else {
            val date = SimpleDateFormat("yyyy-MM-dd", locale).parse(issueDate)
            date?.let { SimpleDateFormat(format, locale).format(it) } ?: ""
        }
    }
}
