/*
 * Decides on each touch move whether a swipe-back gesture applies and reports it through onSwipe.
 * The shared start-point refs carry the last touch position between events. UP and CANCEL always
 * report false.
 */
package app.webview

import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import kotlin.jvm.internal.Ref
import kotlin.math.abs

internal class SwipeBackTouchListener(
    private val startX: Ref.FloatRef,
    private val startY: Ref.FloatRef,
    private val webView: WebView,
    private val onSwipe: (allowed: Boolean) -> Unit,
    private val swipeBackAllowed: Boolean,
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX.element = event.x
                startY.element = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - startX.element
                val dy = event.y - startY.element
                // The start point is reset on every move, so dx and dy are deltas since the last
                // event, not distance from the down point.
                startX.element = event.x
                startY.element = event.y

                // The movement is horizontal when the vertical change is under 1.5 times the
                // horizontal one: with dx=10, dy=14 gives 14<15 and passes, while dy=16 fails.
                val isHorizontal = abs(dy) < abs(dx * 1.5)
                // A rightward drag counts only when the page cannot scroll further left, and a
                // leftward one only when it cannot scroll further right.
                val atRightEdge = dx > 0 && !webView.canScrollHorizontally(-1)
                val atLeftEdge = dx < 0 && !webView.canScrollHorizontally(1)

                onSwipe(
                    if (!(swipeBackAllowed && isHorizontal && (atRightEdge || atLeftEdge))) {
                        false
                    } else {
                        true
                    }
                )
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> onSwipe(false)
        }
        // Returning false leaves the event to the WebView, so its own scrolling still works.
        return false
    }
}
