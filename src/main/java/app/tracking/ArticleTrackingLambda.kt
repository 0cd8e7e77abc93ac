package app.tracking

import analytics.tracking.AnalyticsTracker2
import com.google.firebase.messaging.x_2

/**
 * A page-view action queued on the express tracker (x_2.j0 runs it once the login state is known):
 * kind 0 sends the page view of the page x_2.g0 set, labelled [screenLabel] (null keeps the
 * previous label).
 */
class ArticleTrackingLambda(
    private val tracker: x_2,
    private val screenLabel: String?,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (tracker.c as AnalyticsTracker2).trackPageView(screenLabel)
            else -> throw IllegalArgumentException("ArticleTrackingLambda kind $kind")
        }
    }
}
