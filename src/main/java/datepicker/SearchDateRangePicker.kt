package datepicker

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The search form's date range: Material's range picker over [state], without its own title,
 * headline or mode toggle (the form titles the section), at a fixed height inside the scrolling form.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchDateRangePicker(state: DateRangePickerState, modifier: Modifier = Modifier) {
    DateRangePicker(
        state = state,
        modifier = modifier.fillMaxWidth().height(500.dp),
        title = null,
        headline = null,
        showModeToggle = false
    )
}
