package app.search

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import java.util.Calendar

/**
 * The days the search's date range picker offers: the printed editions already out, so any day up
 * to today (no future day or year).
 */
@OptIn(ExperimentalMaterial3Api::class)
class SearchSelectableDates : SelectableDates {
    override fun isSelectableDate(utcTimeMillis: Long): Boolean =
        utcTimeMillis <= System.currentTimeMillis()

    override fun isSelectableYear(year: Int): Boolean =
        year <= Calendar.getInstance().get(Calendar.YEAR)
}
