/*
 * Acts as a Function1 whose branch is picked by kind. The orientation branch saves the activity's
 * current orientation, forces portrait, hides the status bar and returns a dispose result holding
 * the saved value and the activity. The draw branch takes the cache scope passed in and installs a
 * content-draw lambda over its full bounds using the captured paint.
 */
package app.ui6

import android.content.pm.ActivityInfo
import android.os.Build
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Paint
import androidx.fragment.app.FragmentActivity
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import animation.DisposableEffectResult as DisposeCallback
import app.ads5.CapturingFunction1

// Kind 0: DisposableEffect body that locks the activity to portrait; any other kind: drawWithCache body drawing through the captured paint
class ScreenEffectFunction(
    private val arg: Any?,
    private val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val activity = arg as FragmentActivity?
                val originalOrientation = activity?.requestedOrientation
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                // With a null activity, the status bar is left alone, but a result holding nulls
                // is still returned.
                if (activity != null) {
                    val window = activity.window
                    val decor = activity.window.decorView
                    // Controller type depends on API level: 35 and up, 30 to 34, or older
                    // (WindowInsetsControllerCompat picks its Impl35/Impl30/Impl26 itself).
                    val controller = WindowInsetsControllerCompat(window, decor)
                    controller.hide(WindowInsetsCompat.Type.statusBars())
                }
                // The result keeps both the saved orientation and the activity, so the dispose
                // step can reach them later.
                DisposeCallback(16, originalOrientation, activity)
            }

            else -> {
                // In this branch, p1 must be a CacheDrawScope and arg must be a Paint, or the
                // casts throw ClassCastException.
                val drawScope = p1 as CacheDrawScope
                // The rect spans the whole drawing area from the origin. For example, a size of
                // 300×120 gives a rect from (0,0) to (300,120).
                val center = Rect(Offset.Zero, drawScope.size)
                drawScope.onDrawWithContent(CapturingFunction1(
                    6,
                    center,
                    arg as Paint
                ) as ContentDrawScope.() -> Unit)
            }
        }
    }
}
