package tk

import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DateRangePickerDefaults
import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import compose.bridge.ComposeCall

/**
 * Composable lambda over a date range picker's [state]; kind 1 (AppUtils.LoadingOverlayContent) is
 * the picked range's headline (Material's DateRangePickerHeadline: start and end dates in the
 * default date format, in the picker's display mode) in [modifier]. No other kind is built.
 */
class u_2(
    @JvmField val state: DateRangePickerState,
    @JvmField val modifier: Modifier,
    @JvmField val kind: Int
) : Function2<Composer, Int, Unit> {

    @OptIn(ExperimentalMaterial3Api::class)
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            1 -> {
                // Skips while the enclosing composition reads nothing new (bit 0 clear, 2 = unchanged).
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                ComposeCall.call(composer) {
                    DateRangePickerDefaults.DateRangePickerHeadline(
                        selectedStartDateMillis = state.selectedStartDateMillis,
                        selectedEndDateMillis = state.selectedEndDateMillis,
                        displayMode = state.displayMode,
                        dateFormatter = DatePickerDefaults.dateFormatter(),
                        modifier = modifier
                    )
                }
            }
            else -> throw IllegalStateException("u_2: unknown kind $kind")
        }
    }
}
