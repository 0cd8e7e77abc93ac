/*
 * Supplies three Compose modifier extensions. One adds a click that runs a remembered
 * DispatchingTask built from the keyboard controller. One adds a grayscale draw filter only in
 * dark theme. One adds a click with an optional ripple, routed through a remembered DeferredAction
 * that shares a last-click time state.
 */
package app.ui6

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import app.ads5.DispatchingTask
import app.ui.common2.ComposeUiUtils
import app.ui.compose.DeferredAction

// Created once, on first use
val colorMatrix: ColorMatrix by lazy { ColorMatrix().apply { setToSaturation(0f) } }

@Composable
fun Modifier.preventDoubleClick(): Modifier {
    val controller = LocalSoftwareKeyboardController.current
    // The task is rebuilt only when the keyboard controller changes, and is otherwise reused
    // across recompositions.
    val onClickAction = remember(controller) { DispatchingTask(4, controller) }
    return this.clickable(onClick = onClickAction)
}

@Suppress("UNCHECKED_CAST")
@Composable
fun Modifier.Companion.applyGrayscale(): Modifier = if (ComposeUiUtils.isDarkTheme(currentComposer)) {
    val paint = Paint()
    // A colour matrix with saturation 0 turns every drawn pixel into its gray value.
    paint.colorFilter = ColorFilter.colorMatrix(colorMatrix)
    // ScreenEffectFunction with kind 1 takes the drawWithCache branch, which draws the content
    // through this paint.
    this.drawWithCache(remember(paint) { ScreenEffectFunction(paint, 1) } as CacheDrawScope.() -> DrawResult)
} else {
    this
}

@Composable
fun Modifier.safeClickable(
    clickInterval: Int = 300,
    debounceInterval: Color? = null,
    role: Role? = null,
    enabled: Boolean = true,
    onClick: () -> Unit
): Modifier {
    // The state object is created once and outlives handler rebuilds, so the last click time
    // survives changes to clickInterval or onClick.
    val lastClickTime = remember { mutableLongStateOf(0L) }
    val interactionSource = remember { MutableInteractionSource() }
    // Despite its name, the parameter is a Color. When it is non-null, it becomes a bounded ripple
    // of that colour with the default radius. When it is null, the click shows no indication.
    val scaleModifier = debounceInterval?.let { ripple(true, Dp.Unspecified, it) }
    // The handler is rebuilt when clickInterval or onClick change.
    val clickHandler = remember(clickInterval, onClick) {
        @Suppress("UNCHECKED_CAST")
        (DeferredAction(onClick, clickInterval, 2, lastClickTime) as Function0<Unit>)
    }
    return this.clickable(
        interactionSource = interactionSource,
        indication = scaleModifier,
        enabled = enabled,
        role = role,
        onClick = clickHandler
    )
}
