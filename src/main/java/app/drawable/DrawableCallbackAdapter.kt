/*
 * Routes a Drawable's callbacks by kind. With kind 0 the target is an ItemRenderer that
 * invalidates and schedules itself. With any other kind, invalidation updates fields on the
 * target, and scheduling goes through a Handler taken from a Lazy.
 */
package app.drawable

import android.graphics.drawable.Drawable
import android.os.Handler

class DrawableCallbackAdapter(
    private val target: Any,
    private val kind: Int,
) : Drawable.Callback {

    override fun invalidateDrawable(drawable: Drawable) {
        when (kind) {
            // Each cast throws ClassCastException if the target does not match the kind it was
            // created with.
            0 -> (target as ItemRenderer).invalidateSelf()
            else -> with(target as um.b_2) {
                // Every invalidation bumps g by one, then recomputes h from f.
                g.value++
                h.value = um.d_2.a(f)
            }
        }
    }

    override fun scheduleDrawable(drawable: Drawable, runnable: Runnable, time: Long) {
        when (kind) {
            0 -> (target as ItemRenderer).scheduleSelf(runnable, time)
            else -> ((um.d_2.a as Lazy<*>).value as Handler).postAtTime(runnable, time)
        }
    }

    override fun unscheduleDrawable(drawable: Drawable, runnable: Runnable) {
        when (kind) {
            0 -> (target as ItemRenderer).unscheduleSelf(runnable)
            else -> ((um.d_2.a as Lazy<*>).value as Handler).removeCallbacks(runnable)
        }
    }
}
