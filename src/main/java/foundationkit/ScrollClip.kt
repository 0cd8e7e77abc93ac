package foundationkit

import androidx.compose.foundation.clipScrollableContainer
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The clip a scrollable container applies: it clips along the scroll axis and leaves [size]
 * (the largest supported elevation) of room across it, so shadows are not cut off.
 */
object ScrollClip {
    val size: Dp = 30.dp
    val verticalClip: Modifier = Modifier.clipScrollableContainer(Orientation.Vertical)
    val horizontalClip: Modifier = Modifier.clipScrollableContainer(Orientation.Horizontal)
}
