/*
 * Acts as one reusable callback, and kind picks its job. Kind 0 writes an accessibility
 * description onto a semantics receiver. Any other kind handles an image load success: it resets a
 * shared placeholder state and, when flag is set, saves the image's aspect ratio.
 */
package app.core.compose

import androidx.compose.runtime.MutableState
import com.jalrevex.jalrevex.R
import app.content.model2.TabViewEntity
import coil.compose.AsyncImagePainter.State.Success as h_2
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.MutableFloatState

class EditionItemAction(
    val kind: Int,
    val target: Any,
    val label: Any,
    val flag: Boolean
) : Function1<Any, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any) {
        when (kind) {
            0 -> { // ActionItem semantics
                // Only the selected item or a "pdf" section gets a description; flag is tested
                // first, so target is cast only when nothing is selected.
                if (flag || (target as TabViewEntity).section == "pdf") {
                    val targetDesc = if (flag) "${label as String}, seleccionado" else label as String
                    (input as SemanticsPropertyReceiver).contentDescription = targetDesc
                }
            }
            else -> { // Success callback
                val state = input as h_2
                (target as MutableState<Any?>).value = Pair(Color.Transparent, R.drawable.empty)
                if (!flag) return
                val size = state.painter.intrinsicSize
                // An 800x600 image gives 1.333; if reading the size or dividing throws, the float
                // state keeps its previous value.
                val ratio = runCatching {
                    size.width / size.height
                }
                val mutableFloat = label as MutableFloatState
                mutableFloat.floatValue = if (ratio.exceptionOrNull() != null) mutableFloat.floatValue else ratio.getOrThrow()
            }
        }
    }
}
