/*
 * Multiplexes five untyped argument slots into one of several behaviours chosen by the integer
 * kind. The primary constructor fills the slots in the order each branch casts them. The two
 * secondary constructors reorder typed arguments into slots and fix kind to 2 or 1. run casts the
 * slots back without checks, so a slot holding the wrong type for its kind fails with
 * ClassCastException when run.
 */
package app.store

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Trace
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsTask
import app.callbacks.ResultCallback
import app.dispatch2.DispatchRunnable2
import app.futures.FutureCompleter
import app.mediation.OguryInitListener
import app.news.ui.ImmediateExecutor
import app.results.TaskResult
import app.tasks2.ResultTask
import app.tasks2.TaskState
import app.ui.common.UiHelpers
import app.ui4.UiUtils
import app.work.OperationFailure
import app.work.WorkOperation
import com.braze.models.inappmessage.InAppMessageFull
import com.braze.ui.inappmessage.factories.DefaultInAppMessageFullViewFactory
import com.braze.ui.inappmessage.views.InAppMessageFullView
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.x_2
import com.ogury.sdk.OguryConfiguration
import java.io.InputStream
import java.util.Properties
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs one of several actions; [kind] selects the action and the other slots hold its arguments.
 */
class MultiTaskRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val kind: Int
) : Runnable {

    /**
     * Stores first = assetKey, second = adapterName, third = context, fourth = adapter, fifth =
     * listener and kind 2, the layout branch 2 reads back.
     */
    constructor(
        context: Context,
        listener: OguryInitListener,
        adapter: Any?,
        assetKey: String,
        adapterName: String
    ) : this(assetKey, adapterName, context, adapter, listener, 2)

    /**
     * Stores message in fourth and context in third, so branch 1 swaps them back when calling the
     * factory.
     */
    constructor(
        view: View,
        messageView: InAppMessageFullView,
        message: InAppMessageFull,
        context: Context,
        contentView: View
    ) : this(view, messageView, context, message, contentView, 1)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            // Tasks.await blocks the running thread until the task finishes, so this kind must run
            // off the main thread; checked failures are rethrown wrapped in RuntimeException.
            0 -> {
                val source = second as TaskCompletionSource<TaskResult>
                val context = third as Context
                val article = fourth as ArticleItem
                val callback = fifth as ResultCallback
                val handler = first as TaskSessionHandler
                try {
                    handler.onTaskResult(context, Tasks.await(source.task), article, callback)
                } catch (e: InterruptedException) {
                    throw RuntimeException(e)
                } catch (e: ExecutionException) {
                    throw RuntimeException(e)
                }
            }
            1 -> {
                DefaultInAppMessageFullViewFactory.a(
                    first as View,
                    second as InAppMessageFullView,
                    fourth as InAppMessageFull,
                    third as Context,
                    fifth as View
                )
            }
            // Builds the configuration from assetKey and context, adds monitoring entries for the
            // ads SDK version and the adapter's package, then hands it and the listener to the
            // main looper.
            2 -> {
                val assetKey = first as String
                val context = third as Context
                val builder = OguryConfiguration.Builder(context, assetKey)
                    .putMonitoringInfo("gam_ce_version", "5.4.1")
                var adsVersion = UiHelpers.playServicesAdsVersion
                // The version is cached in UiHelpers.playServicesAdsVersion; any read failure,
                // including a missing resource whose null stream makes load throw, caches "0" so
                // later runs skip the read, while a file without a version key leaves null and the
                // read repeats.
                if (adsVersion == null) {
                    // Read the Google Mobile Ads SDK version once and cache it.
                    var stream: InputStream? = null
                    try {
                        stream = context.javaClass.classLoader
                            .getResourceAsStream("play-services-ads.properties")
                        val properties = Properties()
                        properties.load(stream)
                        UiHelpers.playServicesAdsVersion = properties.getProperty("version")
                    } catch (e: Exception) {
                        UiHelpers.playServicesAdsVersion = "0"
                    } finally {
                        if (stream != null) {
                            try {
                                stream.close()
                            } catch (e: Exception) {
                            }
                        }
                    }
                    adsVersion = UiHelpers.playServicesAdsVersion
                }
                val versionBuilder = builder.putMonitoringInfo("gam_mediation_version", adsVersion)
                // For adapterName "banner" the key becomes "gam_banner_package_adapter".
                val adapterKey = "gam_" + (second as String) + "_package_adapter"
                var adapterPackage = "unknown"
                try {
                    // A null adapter or a class with no Package throws here; the exception is
                    // swallowed, leaving "unknown".
                    adapterPackage = fourth!!.javaClass.getPackage().name
                } catch (e: Exception) {
                }
                val configuration = versionBuilder.putMonitoringInfo(adapterKey, adapterPackage).build()
                // Posting defers DispatchRunnable2 with code 7 to the main thread, so this branch
                // returns before that work runs.
                val handler = Handler(Looper.getMainLooper())
                handler.post(DispatchRunnable2(7, configuration, fifth as OguryInitListener))
            }
            3 -> {
                val messagingTask = first as x_2
                // ResultTask.run executes synchronously; only its returned result is observed
                // later, by an AnalyticsTask that shares both flags and the state, run through
                // ImmediateExecutor.INSTANCE.
                val pending = (second as ResultTask).run()
                val started = third as AtomicBoolean
                val state = fourth as TaskState
                val finished = fifth as AtomicBoolean
                pending.addListener(
                    AnalyticsTask(messagingTask, started, state, finished, 10),
                    ImmediateExecutor.INSTANCE
                )
            }
            else -> {
                // Reached by every kind other than 0 to 3; it runs block and reports the outcome
                // to both liveData and completer.
                val label = second as String
                val block = third as Function0<*>
                val liveData = fourth as MutableLiveData<Any?>
                val completer = fifth as FutureCompleter
                // The flag is read once so endSection runs only when beginSection did, keeping
                // trace sections paired even if tracing is toggled mid-run.
                val isTraceEnabled = UiUtils.isTraceEnabled()
                try {
                    if (isTraceEnabled) {
                        Trace.beginSection(UiUtils.truncateText(label))
                    }
                    try {
                        // Any Throwable from block, Errors included, is caught and reported
                        // instead of propagated; postValue delivers to observers later on the main
                        // thread.
                        block.invoke()
                        val success = WorkOperation.SUCCESS
                        liveData.postValue(success)
                        completer.complete(success)
                    } catch (th: Throwable) {
                        liveData.postValue(OperationFailure(th))
                        completer.fail(th)
                    }
                } finally {
                    if (isTraceEnabled) {
                        Trace.endSection()
                    }
                }
            }
        }
    }
}
