package tk

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import compose.bridge.ComposeCall

/**
 * Content of the search form's date range box (AppUtils.ShowLoadingOverlay's BoxWithConstraints):
 * Material's range picker over [state], without title, headline or mode toggle, as wide as the box
 * and at least [height] dp tall. When the box gives it less room than that, the picker scrolls:
 * vertically in [verticalScroll], sideways in [horizontalScroll]; [density] turns the box's pixel
 * constraints into dp.
 */
class t_2(
    @JvmField val density: Density,
    @JvmField val state: DateRangePickerState,
    @JvmField val height: Float,
    @JvmField val verticalScroll: ScrollState,
    @JvmField val horizontalScroll: ScrollState
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {

    @OptIn(ExperimentalMaterial3Api::class)
    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        val boxHeight = with(density) { if (scope.constraints.hasBoundedHeight) scope.constraints.maxHeight.toDp() else height.dp }
        val pickerHeight = if (boxHeight > height.dp) boxHeight else height.dp
        val modifier = Modifier
            .horizontalScroll(horizontalScroll)
            .verticalScroll(verticalScroll)
            .width(scope.maxWidth)
            .height(pickerHeight)
        ComposeCall.call(composer) {
            DateRangePicker(state = state, modifier = modifier, title = null, headline = null, showModeToggle = false)
        }
    }
}
