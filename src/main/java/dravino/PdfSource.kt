package dravino

import android.app.Activity
import app.dravino.download.PdfLauncher
import com.evsanor.sdk.analytics.DraviNoAnalyticsTracker
import com.evsanor.sdk.analytics.TrackingIssue

/**
 * The tracker App hands to DraviNo.Params: an edition opened in the kit's reader is handed to
 * PdfLauncher.analyticsTracker, which App sets; the kit's other events are not tracked.
 */
class PdfSource : DraviNoAnalyticsTracker() {

    override fun PR_Replica(context: Activity, trackingIssue: TrackingIssue) {
        PdfLauncher.analyticsTracker?.invoke(trackingIssue)
    }
}
