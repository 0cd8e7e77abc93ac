/*
 * Adapts an Android Drawable to a Compose Painter. Changes made by the drawable reach Compose
 * through its callback, which bumps state that onDraw and intrinsicSize read, so an invalidation
 * redraws the painter and refreshes its size. Frames the drawable schedules run on a main-looper
 * Handler. While the painter is remembered, the callback is attached, the drawable is made visible
 * and any animation runs; onForgotten and onAbandoned undo these steps in reverse order.
 */
package drawable.painter

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

class DrawablePainter(
    private val drawable: Drawable,
) : Painter(), RememberObserver {
    /**
     * Only its changes matter, never its value; it is not tied to the alpha set in applyAlpha.
     */
    private var lastAlpha by mutableStateOf(0)
    /**
     * Kept as state so that a drawable whose size changes updates intrinsicSize on its next
     * invalidation.
     */
    private var drawableSize by mutableStateOf(drawable.intrinsicSize)
    /**
     * Kept in a field because a Drawable holds its callback only through a weak reference, so a
     * callback not stored elsewhere could be collected.
     */
    private val invalidateCallback: Drawable.Callback by lazy {
        object : Drawable.Callback {
            /**
             * A Handler on the main looper, so the drawable's scheduled frames run on the main
             * thread whatever thread scheduled them.
             */
            private val handler = MainHandlerFactory()

            override fun invalidateDrawable(who: Drawable) {
                // Changing the state read in onDraw makes the painter draw again
                lastAlpha++
                drawableSize = drawable.intrinsicSize
            }

            override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
                // Drawable gives `when` as an uptime timestamp, which matches the time base of
                // postAtTime.
                handler.postAtTime(what, `when`)
            }

            override fun unscheduleDrawable(who: Drawable, what: Runnable) {
                // Removes every pending post of this runnable, not just the next one.
                handler.removeCallbacks(what)
            }
        }
    }

    init {
        // Start with the drawable's own size as bounds when it has one
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override val intrinsicSize: Size
        get() = drawableSize

    override fun DrawScope.onDraw() {
        @Suppress("NAME_SHADOWING") val canvas = drawContext.canvas

        // Read so that a change of this state triggers a redraw
        val sc = lastAlpha
        // The bounds follow the current draw area on each draw, rounded to whole pixels, so a size
        // of 100.4 by 50.6 gives bounds of (0, 0, 100, 51).
        drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())

        try {
            // Restoring in finally keeps any canvas state the drawable changes, or leaves behind
            // when it throws, out of the rest of the draw.
            canvas.save()
            drawable.draw(canvas.nativeCanvas)
        } finally {
            canvas.restore()
        }

    }

    override fun applyAlpha(alpha: Float): Boolean {
        // This maps 0 to 1 onto 0 to 255, so 0.5 gives 127.5, which rounds to 128. The coercion
        // clamps any alpha outside the range.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        // Returning true tells Painter the alpha was applied here, so Painter adds no layer of its
        // own.
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        // A null filter removes any filter already set on the drawable.
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        // The drawable's own result from setLayoutDirection is returned as the painter's answer.
        return drawable.setLayoutDirection(
            when (layoutDirection) {
                LayoutDirection.Ltr -> View.LAYOUT_DIRECTION_LTR
                LayoutDirection.Rtl -> View.LAYOUT_DIRECTION_RTL
            }
        )
    }

    override fun onRemembered() {
        drawable.callback = invalidateCallback

        // With restart set to true, an animation drawable starts again from its first frame.
        drawable.setVisible(true, true)

        // If the drawable is animatable, start it
        if (drawable is Animatable) {
            drawable.start()
        }
    }

    override fun onForgotten() {
        // Properly notify the drawable that it is no longer visible.
        if (drawable is Animatable) {
            drawable.stop()
        }
        drawable.setVisible(false, false)
        // Detaching the callback stops the drawable from invalidating or scheduling through this
        // painter.
        drawable.callback = null
    }

    override fun onAbandoned() {
        // An abandoned painter gets the same teardown as a forgotten one.
        onForgotten()
    }
}

/**
 * The drawable's intrinsic size, or Size.Unspecified when it has none (a negative width or
 * height, as for a plain colour).
 */
private val Drawable.intrinsicSize: Size
    get() = when {
        intrinsicWidth >= 0 && intrinsicHeight >= 0 ->
            Size(intrinsicWidth.toFloat(), intrinsicHeight.toFloat())
        else -> Size.Unspecified
    }
