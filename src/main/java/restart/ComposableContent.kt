package restart

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.adapter.AppTheme
import compose.bridge.ComposeCall

/**
 * Composable contents picked by [kind], made into composable lambdas by their callers. Kind 9 is
 * the list's scroll indicator (com.bumptech.glide.e_2.c, inside a BoxWithConstraints): a thumb as
 * tall as the visible share [first] of the box's height, [second] of that height from the top.
 */
class ComposableContent(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        when (kind) {
            9 -> {
                val size = (first as MutableFloatState).floatValue
                val offset = (second as MutableFloatState).floatValue
                ComposeCall.call(composer) {
                    androidx.compose.foundation.layout.Box(
                        Modifier
                            .offset(y = scope.maxHeight * offset)
                            .height(scope.maxHeight * size)
                            .width(4.dp)
                            .background(AppTheme.colors().iconTint, CircleShape)
                    )
                }
            }
            else -> throw IllegalArgumentException("ComposableContent kind $kind")
        }
    }
}
