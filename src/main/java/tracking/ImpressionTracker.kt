package tracking

import android.content.Context

/**
 * Reports the impressions of a list's entries once each: [track] is called on every composition
 * with the entries shown, and only those not reported before (by section and link) reach
 * [report].
 */
class ImpressionTracker(private val report: (Context, List<TrackedItem>) -> Unit) {

    private val reported = HashSet<Pair<String, String?>>()

    fun track(context: Context, items: List<TrackedItem>) {
        val fresh = synchronized(reported) { items.filter { reported.add(it.sectionId to it.link) } }
        if (fresh.isNotEmpty()) {
            report(context, fresh)
        }
    }
}
