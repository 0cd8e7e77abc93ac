package vh

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The app's spacing and size tokens read by the compiled-form screens (subscription, news cards).
 * Values follow each token's use: a is the zero starting height and the padding of unpadded
 * cells, b the divider/border width, c the progress stroke, d the thick divider, e/g/i/k/m the
 * small paddings and gaps, r/v/x/z the content paddings and icon sizes, C/G the text block
 * paddings, J the radio mark and Q the play button.
 */
object a_2 {
    val a: Dp = 0.dp
    val b: Dp = 1.dp
    val c: Dp = 2.dp
    val d: Dp = 3.dp
    val e: Dp = 4.dp
    val g: Dp = 6.dp
    val i: Dp = 8.dp
    val k: Dp = 10.dp
    val m: Dp = 12.dp
    val r: Dp = 16.dp
    val v: Dp = 20.dp
    val x: Dp = 24.dp
    val z: Dp = 16.dp
    /** The space under the link-account description, above its buttons (GUESS on the value). */
    @get:JvmName("getUpperA")
    val A: Dp = 24.dp
    @get:JvmName("getUpperC")
    val C: Dp = 8.dp
    @get:JvmName("getUpperG")
    val G: Dp = 16.dp
    val J: Dp = 20.dp
    val Q: Dp = 48.dp
}
