package material

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object SwitchSizes {
    /** A Material 3 switch's track width. */
    val width: Dp = 52.dp
}
