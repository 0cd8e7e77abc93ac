package pageview

import analytics.tracking.AnalyticsTracker2
import com.google.firebase.messaging.x_2

/**
 * The page view an express screen reports once the login state is known (x_2.f0 queues it with
 * j0): kind 0 sends a page view for [section] (null when the screen leaves the section out)
 * through the tracker x_2 keeps in c.
 */
class PageViewAction(private val handler: x_2, private val section: String?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (handler.c as AnalyticsTracker2).trackPageView(section)
            else -> throw IllegalStateException("PageViewAction kind $kind")
        }
    }
}
