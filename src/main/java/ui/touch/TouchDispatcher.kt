/*
 * Routes touch events from a view to one of eight behaviours, chosen by the integer type fixed at
 * construction. Each branch casts target to the type it expects, so a mismatched pair throws
 * ClassCastException on the first touch. Branches 2 to 5 return their handler's result; the
 * branches that fall through return false, so the view still gets the event.
 */
package ui.touch

import android.os.SystemClock
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.amazon.device.ads.DTBAdView
import com.braze.ui.BrazeFeedFragment
import com.braze.ui.BrazeXamarinFormsFeedFragment
import com.google.android.material.search.SearchView
import com.evsanor.dravino.android.flow.homefeed.HomeFeedFragment
import com.evsanor.dravino.android.radio.v2.ui.RadioFragment
import app.di.CommonUtils
import app.ui.common3.AppUtils
import errors.ErrorType
import errors.Severity
import jr.ToolbarController

/**
 * Touch listener that forwards the event to one of several handlers, selected by [type].
 */
class TouchDispatcher(
    val target: Any,
    val type: Int
) : View.OnTouchListener {

    override fun onTouch(v: View, motionEvent: MotionEvent): Boolean {
        when (type) {

            0 -> {
                val event = motionEvent
                val activity = target as ApsInterstitialActivity
                // Only ACTION_DOWN is consumed, after calling b on the activity; every other
                // action is passed on.
                return if (event.action == MotionEvent.ACTION_DOWN) {
                    activity.b()
                    true
                } else {
                    false
                }
            }

            1 -> {
                val searchView = target as SearchView

                // f is called only when h reports true, and the touch is never consumed.
                if (searchView.h()) {
                    searchView.f()
                }
            }

            2 -> {
                return BrazeFeedFragment.A(target as BrazeFeedFragment, v, motionEvent)
            }

            3 -> {
                return BrazeXamarinFormsFeedFragment.b(target as BrazeXamarinFormsFeedFragment, v, motionEvent)
            }

            4 -> {
                return HomeFeedFragment.M(target as HomeFeedFragment, v, motionEvent)
            }

            5 -> {
                return RadioFragment.F(target as GestureDetector, v, motionEvent)
            }

            6 -> {
                val dTBAdView = target as DTBAdView

                // While n is false, a down stores the press time in d, and the matching up checks
                // it against two time windows.
                if (!dTBAdView.n && motionEvent != null) {
                    val currentTime: Long = CommonUtils.currentTime()

                    when (motionEvent.action) {
                        MotionEvent.ACTION_DOWN -> dTBAdView.d = currentTime

                        MotionEvent.ACTION_UP -> {
                            // A short tap counts as a click, unless the last click was less than a second ago
                            if (currentTime - dTBAdView.e >= 1000L) {
                                // For example, a down at 10000 and an up at 10300, with the last
                                // click e at 8500, counts as a click (1500 ≥ 1000 and 300 < 500)
                                // and sets e to 10300. An up at 10800 after the same down would
                                // not count.
                                if (currentTime - dTBAdView.d < 500L) {
                                    dTBAdView.e = currentTime

                                    if (dTBAdView.getMraidHandler() != null) {
                                        dTBAdView.getMraidHandler()!!.h()
                                    } else {
                                        AppUtils.logEvent(
                                            Severity.FATAL,
                                            ErrorType.LOG,
                                            "Null controller instance onAdClick callback",
                                            null
                                        )
                                    }
                                }
                                // Clears d after every up that passes the one-second check,
                                // whether or not it counted as a click.
                                dTBAdView.d = 0L
                            }
                        }
                    }
                }
            }

            else -> {
                val event = motionEvent
                val view = target as ToolbarController

                if (event.action == MotionEvent.ACTION_UP) {
                    val elapsed = SystemClock.uptimeMillis() - view.o
                    // For example, an up 450 ms after the one stored in o sets m to false before u
                    // runs, while an up 200 ms later leaves m unchanged. Either way m ends true, o
                    // takes the current uptime, and the event is not consumed.
                    if (elapsed !in 0..300) {
                        view.m = false
                    }
                    view.u()
                    view.m = true
                    view.o = SystemClock.uptimeMillis()
                }

                return false
            }
        }
        return false
    }
}
