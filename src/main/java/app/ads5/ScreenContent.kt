package app.ads5

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import app.adapter.AppTheme
import app.ui.config.SkeletonConfig

/** Loading placeholders drawn from a [SkeletonConfig] tree. */
object ScreenContent {

    /** The whole tree under one shimmering brush that sweeps left to right. */
    @JvmStatic
    @Composable
    fun SkeletonContent(config: SkeletonConfig) {
        val transition = rememberInfiniteTransition(label = "skeleton")
        val sweep = transition.animateFloat(
            initialValue = 0f,
            targetValue = 1000f,
            animationSpec = infiniteRepeatable(tween(1200, easing = LinearEasing), RepeatMode.Restart),
            label = "skeletonSweep",
        )
        val base = AppTheme.colors.imagePlaceholder
        val brush = Brush.linearGradient(
            colors = listOf(base, base.copy(alpha = 0.4f), base),
            start = Offset(sweep.value - 300f, 0f),
            end = Offset(sweep.value, 0f),
        )
        SkeletonItem(config, brush)
    }

    /**
     * One node: a leaf is a rounded bar of [SkeletonConfig.height] filling [SkeletonConfig.fraction]
     * of the width (none when 0) inside its paddings (a start or end padding left null takes the
     * horizontal one); a node with children lays them out in a row or a column by its orientation,
     * giving each child its share: in a column its weight, in a row its proportion (or weight).
     */
    @JvmStatic
    @Composable
    fun SkeletonItem(config: SkeletonConfig, brush: Brush, modifier: Modifier? = null) {
        val base = modifier ?: Modifier
        if (config.children.isEmpty()) {
            val bar = base
                .padding(
                    start = config.padStart ?: config.padHorizontal,
                    top = config.padTop,
                    end = config.padEnd ?: config.padHorizontal,
                    bottom = config.padBottom,
                )
            val wide = if (config.fraction > 0f) bar.fillMaxWidth(config.fraction) else bar
            Box(wide.height(config.height).background(brush, RoundedCornerShape(config.radius)))
        } else if (config.orientation == Orientation.Horizontal) {
            Row(base) {
                config.children.forEach { child ->
                    // A row shares its width by the horizontal weight (proportion), else the weight.
                    val share = if (child.proportion > 0f) child.proportion else child.weight
                    SkeletonItem(child, brush, if (share > 0f) Modifier.weight(share) else Modifier)
                }
            }
        } else {
            Column(base, horizontalAlignment = config.alignment) {
                config.children.forEach { child ->
                    SkeletonItem(child, brush, if (child.weight > 0f) Modifier.weight(child.weight) else Modifier)
                }
            }
        }
    }
}
