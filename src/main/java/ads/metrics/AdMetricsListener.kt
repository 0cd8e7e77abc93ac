/*
 * Forwards each callback to the optional delegate listener and, for three of them, reports a
 * metrics event keyed by adId through AdMetricsReporter. onAdLoaded and j each build a
 * MetricsBuilder(19) model with a Success or Failure result, stamped with the time read before the
 * delegate ran. v adds a timestamp-only event only when the check on "apsmetrics_extended_metrics"
 * passes. Subclasses supply adId and listener, and every override is final.
 */
package ads.metrics

import adevents.MetricsEvent
import adevents.MetricsResult
import adevents.ResultEvent
import adevents.TimestampEvent
import admetrics.AdMetricsReporter
import android.view.View
import builders.MetricsBuilder
import com.amazon.device.ads.l0_2
import com.amazon.device.ads.n_2

abstract class AdMetricsListener : n_2 {

    abstract var adId: String

    abstract val listener: n_2?

    final override fun onAdLoaded(view: View?) {
        // Read before the delegate call, so the timestamp leaves out however long the delegate
        // takes.
        val start = System.currentTimeMillis()
        listener?.onAdLoaded(view)

        // Records a successful result stamped with the time the callback started
        val id = adId
        val builder = MetricsBuilder(19)
        builder.setAdId(adId)
        val event = builder.model as MetricsEvent
        // Reuses a result already on the model but still overwrites its result, so both paths end
        // as Success.
        val resultEvent = event.resultEvent ?: ResultEvent(MetricsResult.Success)
        event.resultEvent = resultEvent
        resultEvent.result = MetricsResult.Success
        resultEvent.timestamp = start
        AdMetricsReporter.report(builder, id)
    }

    final override fun j(view: View?) {
        val start = System.currentTimeMillis()
        listener?.j(view)

        // Records a failed result stamped with the time the callback started
        val id = adId
        val builder = MetricsBuilder(19)
        builder.setAdId(adId)
        val event = builder.model as MetricsEvent
        val resultEvent = event.resultEvent ?: ResultEvent(MetricsResult.Failure)
        event.resultEvent = resultEvent
        resultEvent.result = MetricsResult.Failure
        resultEvent.timestamp = start
        AdMetricsReporter.report(builder, id)
    }

    final override fun v(view: View?) {
        val start = System.currentTimeMillis()
        listener?.v(view)

        if (l0_2.g().i("apsmetrics_extended_metrics", false)) {
            val id = adId
            val builder = MetricsBuilder(19)
            builder.setAdId(adId)
            (builder.model as MetricsEvent).timestampEvent = TimestampEvent(start)
            AdMetricsReporter.report(builder, id)
        }
    }

    /**
     * These callbacks only forward, and nothing is reported for them.
     */
    final override fun e(view: View?) {
        listener?.e(view)
    }

    final override fun B(view: View?) {
        listener?.B(view)
    }

    final override fun l(view: View?) {
        listener?.l(view)
    }

    final override fun q(view: View?) {
        listener?.q(view)
    }
}
