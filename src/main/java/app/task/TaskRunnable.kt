/*
 * Runs one of many small deferred jobs: a TaskRunnable pairs a target object with an integer kind,
 * and run() casts the target to the type that kind expects before acting on it. The jobs include
 * folding queued text-input commands into keyboard calls, recreating an activity, sending process
 * pause/stop events, shutting down a remote store, downloading a config file, and submitting
 * queued metrics. Some jobs also run index backfill, garbage collection and a one-time overlay
 * migration. Kinds 16 and 17 reschedule a new TaskRunnable of the same kind, which forms a
 * repeating chain. Every other kind does its work once per run.
 */
package app.task

import android.app.Activity
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import androidx.core.app.ActivityRecreator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.auth.TransactionSupplier
import app.auth.UserKey
import app.channel.ManagedChannel
import app.dispatch.TaskRunner
import errors.ErrorType
import errors.Severity
import app.feature.ConfigFeature
import app.holder.CallbackHolder
import app.holder.CollectionHolder
import app.holder.Flushable
import app.holder.ModuleHolder
import app.input.KeyboardControllerRef
import app.keyboard.SoftwareKeyboardController
import app.model.MutationBatch
import app.post.PostedRunnable
import app.remote.GrpcCallProvider
import app.ui.common3.AppUtils
import app.state.ExpressPreviewState
import app.status.CallbackState
import app.store.OnlineState
import app.store.TaskSessionHandler
import aps.ads.ApsLogger
import app.util.Logger
import app.util.Scheduler
import app.util.SchedulerJobType
import com.amazon.device.ads.a1_2
import com.amazon.device.ads.b1_2
import com.amazon.device.ads.f1_2
import com.amazon.device.ads.f_2
import com.amazon.device.ads.l0_2
import com.amazon.device.ads.m0_2
import com.amazon.device.ads.q0_2
import com.amazon.device.ads.s0_2
import com.amazon.device.ads.s_2
import com.amazon.device.ads.x0_2
import com.amazon.device.ads.y0_2
import com.braze.ui.BrazeFeedFragment
import com.braze.ui.BrazeXamarinFormsFeedFragment
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView
import com.cyvinex.s2s.heartbeat.IHeartbeatCallback
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.evsanor.dravino.android.core.graphics.PageCellsManager
import com.evsanor.dravino.android.core.hotzone.ui.HotzonePopupPresenter
import com.evsanor.dravino.android.flow.base.FlowFragment
import com.evsanor.dravino.android.flow.base.`FlowFragment$mOnLayoutChangeListener$1`
import com.evsanor.dravino.android.publications.view.PublicationDetailsView
import com.evsanor.dravino.android.radio.ui.widget.HomeFeedRadioPagePreview
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.dravino.android.reading.nativeflow.comments.BaseCommentsThreadView
import com.evsanor.dravino.android.reading.nativeflow.dialog.BookmarkCollectionsDialog
import com.evsanor.dravino.android.reading.nativeflow.views.toolbar.coordinator.ArticleDetailsViewToolbarCoordinator
import java.io.File
import java.io.FileWriter
import java.net.HttpURLConnection
import java.util.ArrayDeque
import java.util.HashSet
import java.util.concurrent.ExecutionException

/**
 * The kind and the target's runtime type must match, because each branch uses an unchecked cast,
 * so a mismatch throws ClassCastException inside run(). Any kind outside 0 to 28 falls through to
 * the BookmarkCollectionsDialog branch.
 */
class TaskRunnable(
    val target: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                target as TextInputService
                // The pending-run reference is cleared before the queue is drained, so the target
                // no longer holds this runnable as scheduled.
                target.scheduledRunnable = null
                // Fold the queued commands into whether to restart input and whether to show the keyboard
                var restartInput: Boolean? = null
                // Both flags stay null until a command sets them, and null means "no action". An
                // empty queue therefore restarts nothing and leaves the keyboard untouched.
                var showKeyboard: Boolean? = null
                val commands = target.commandQueue
                val size = commands.size
                if (size > 0) {
                    val content = commands.content
                    var index = 0
                    // The do-while is only reached when size > 0, so index 0 always exists.
                    do {
                        val command = content[index] as TextInputCommand
                        when (command) {
                            TextInputCommand.StartInput -> {
                                restartInput = true
                                showKeyboard = true
                            }
                            TextInputCommand.StopInput -> {
                                restartInput = false
                                showKeyboard = false
                            }
                            TextInputCommand.ShowKeyboard, TextInputCommand.HideKeyboard -> {
                                // After a StopInput with no later StartInput, show and hide
                                // commands are ignored and the keyboard stays hidden. For example,
                                // StopInput then ShowKeyboard leaves restartInput=false and
                                // showKeyboard=false, and StartInput then HideKeyboard gives
                                // restartInput=true and showKeyboard=false.
                                if (restartInput != false) {
                                    showKeyboard = command == TextInputCommand.ShowKeyboard
                                }
                            }
                            else -> {}
                        }
                    } while (++index < size)
                }
                // The queue is cleared only after folding, so each command affects exactly one
                // run.
                commands.clear()
                val inputMethodHolder = target.inputMethodHolder
                // When input starts, the restart comes before the keyboard is shown, so it appears
                // against the restarted connection.
                if (restartInput == true) {
                    ((inputMethodHolder.d as Lazy<*>).value as InputMethodManager)
                        .restartInput(inputMethodHolder.c as View)
                }
                val show = showKeyboard
                if (show != null) {
                    val keyboardController =
                        (inputMethodHolder.e as KeyboardControllerRef).controller as SoftwareKeyboardController
                    if (show) {
                        keyboardController.show()
                    } else {
                        keyboardController.hide()
                    }
                }
                // When input stops, the keyboard is hidden first and only then is input restarted.
                // This is the reverse of the start order above.
                if (restartInput == false) {
                    ((inputMethodHolder.d as Lazy<*>).value as InputMethodManager)
                        .restartInput(inputMethodHolder.c as View)
                }
            }
            1 -> {
                target as Activity
                // A finishing activity is left alone rather than recreated.
                if (!target.isFinishing) {
                    val d: Int = Build.VERSION.SDK_INT
                    // From API 28 on, the plain recreate() call is used directly.
                    if (d >= 28) {
                        target.recreate()
                    } else {
                        // API 26 and 27 relaunch through the activity thread; any failure falls back to recreate()
                        val needsRelaunchCall = d == 26 || d == 27
                        val relaunchMethod = ActivityRecreator.requestRelaunchActivityMethod
                        var recreated = false
                        // The reflective path needs at least one of the performStop methods to
                        // have resolved. On API 26 and 27 it also needs the relaunch method. If
                        // either check fails, recreated stays false.
                        if ((!needsRelaunchCall || relaunchMethod != null) &&
                            (ActivityRecreator.performStopActivity2ParamsMethod != null ||
                                    ActivityRecreator.performStopActivity3ParamsMethod != null)
                        ) {
                            try {
                                // The activity's token and main thread are read through reflected
                                // fields. The thread is only read when a token exists, and both
                                // must be non-null to continue.
                                val token = ActivityRecreator.tokenField.get(target)
                                val activityThread =
                                    if (token != null) ActivityRecreator.mainThreadField.get(target) else null
                                if (token != null && activityThread != null) {
                                    val application = target.application
                                    val callbacks = ActivityRecreator.LifecycleCheckCallbacks(target)
                                    // The lifecycle callbacks are registered before the relaunch
                                    // is triggered, so they are already in place when the activity
                                    // goes through its lifecycle again.
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val mainHandler = ActivityRecreator.mainHandler
                                    // PostedRunnable kind 3 carries the callbacks and the token to
                                    // the main handler before the relaunch call.
                                    mainHandler.post(PostedRunnable(3, callbacks, token, false))
                                    try {
                                        if (needsRelaunchCall) {
                                            // The relaunch is invoked reflectively on the activity
                                            // thread with ten arguments: the token, then fixed
                                            // null, zero and false values.
                                            relaunchMethod.invoke(
                                                activityThread, token, null, null, 0, false, null, null, false, false
                                            )
                                        } else {
                                            target.recreate()
                                        }
                                    } finally {
                                        // The finally block posts PostedRunnable kind 4 with the
                                        // application and callbacks, even when the invoke or
                                        // recreate throws.
                                        mainHandler.post(PostedRunnable(4, application, callbacks, false))
                                    }
                                    // This is reached only when nothing threw. An exception leaves
                                    // recreated false, so the fallback recreate() still runs,
                                    // after kind 4 has been posted.
                                    recreated = true
                                }
                            } catch (e: Throwable) {
                                // handled by the plain recreate() below
                            }
                        }
                        if (!recreated) {
                            target.recreate()
                        }
                    }
                }
            }
            2 -> {
                target as ProcessLifecycleOwner
                val registry = target.registry
                // ON_PAUSE is sent only when no activity is resumed, and pauseSent records that it
                // happened.
                if (target.resumedCounter == 0) {
                    target.pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP requires both zero started activities and a pause already sent. For
                // example, resumedCounter 0 with startedCounter 1 sends only ON_PAUSE.
                if (target.startedCounter == 0 && target.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    target.stopSent = true
                }
            }
            3 -> {
                ArticleDetailsViewToolbarCoordinator.refreshState(target as ArticleDetailsViewToolbarCoordinator)
            }
            4 -> {
                target as CallbackHolder
                val callbackRegistration = target.registration
                if (callbackRegistration != null) {
                    val state = callbackRegistration.state as CallbackState
                    // Only a registration that is neither completed nor cancelled gets cancel(),
                    // so cancel is not repeated on a finished one.
                    if (!state.isCompleted && !state.isCancelled) {
                        callbackRegistration.cancel()
                    }
                }
                // The callback reference is dropped whether or not a registration existed.
                target.callbackRef = null
            }
            5-> (target as Flushable).flush()
            6 -> {
                target as ModuleHolder
                val module = target.module
                // The module's own executor runs a TaskRunner of kind 16 for the module, so this
                // run() only hands the work off.
                module.executor.execute(TaskRunner(module, 16))
            }
            7 -> {
                target as TaskSessionHandler
                val remoteStore = target.remoteStore
                Logger.info("RemoteStore", "Shutting down")
                val connectivityMonitor = remoteStore.connectivityMonitor
                // The stored runnable is run once and then nulled, so a second shutdown does not
                // run it again.
                val unregisterRunnable = connectivityMonitor.e as Runnable?
                if (unregisterRunnable != null) {
                    unregisterRunnable.run()
                    connectivityMonitor.e = null
                }
                remoteStore.networkEnabled = false
                // The network is marked disabled before the channel is torn down.
                remoteStore.disableNetworkInternal()
                val channelHolder = remoteStore.datastore.firestoreChannel.callProvider
                run shutdownChannel@{
                    val channel: ManagedChannel = try {
                        // Tasks.await blocks this thread until the channel task finishes. A failed
                        // task or an interrupt skips the channel shutdown, but the steps after the
                        // labelled block still run.
                        Tasks.await(channelHolder.channelTask as Task<ManagedChannel>)
                    } catch (e: ExecutionException) {
                        Logger.warn(
                            GrpcCallProvider::class.java.simpleName,
                            "Channel is not initialized, shutdown will just do nothing. Channel initializing run into exception: %s",
                            e
                        )
                        return@shutdownChannel
                    } catch (e: InterruptedException) {
                        Logger.warn(
                            GrpcCallProvider::class.java.simpleName,
                            "Interrupted while retrieving the gRPC Managed Channel"
                        )
                        // The interrupt flag is restored because catching InterruptedException
                        // clears it.
                        Thread.currentThread().interrupt()
                        return@shutdownChannel
                    }
                    channel.shutdown()
                    try {
                        // A graceful shutdown is tried first with awaitTermination(1L). If that
                        // returns false, shutdownNow is called and a longer wait of 60L follows,
                        // and a second false is only logged.
                        if (!channel.awaitTermination(1L)) {
                            Logger.info(
                                GrpcCallProvider::class.java.simpleName,
                                "Unable to gracefully shutdown the gRPC ManagedChannel. Will attempt an immediate shutdown."
                            )
                            channel.shutdownNow()
                            if (!channel.awaitTermination(60L)) {
                                Logger.warn(
                                    GrpcCallProvider::class.java.simpleName,
                                    "Unable to forcefully shutdown the gRPC ManagedChannel."
                                )
                            }
                        }
                    } catch (e: InterruptedException) {
                        // An interrupt during either wait forces shutdownNow before the interrupt
                        // flag is restored.
                        channel.shutdownNow()
                        Logger.warn(
                            GrpcCallProvider::class.java.simpleName,
                            "Interrupted while shutting down the gRPC Managed Channel"
                        )
                        Thread.currentThread().interrupt()
                    }
                }
                // After the channel, the online state is reset to UNKNOWN and persistence is shut
                // down. The two schedulers are stopped only if they were created.
                remoteStore.onlineStateTracker.updateState(OnlineState.UNKNOWN)
                target.persistence.shutdown()
                val gcScheduler = target.gcScheduler
                if (gcScheduler != null) {
                    gcScheduler.stop()
                }
                val indexBackfillScheduler = target.indexBackfillScheduler
                if (indexBackfillScheduler != null) {
                    indexBackfillScheduler.stop()
                }
            }
            8 -> {
                val view = (target as s_2).i
                if (view != null) {
                    // Nothing happens when the view field is null.
                    view.visibility = View.GONE
                }
            }
            9 -> {
                target as l0_2
                try {
                    val configFileName =
                        (q0_2.d("aps_mobile_client_config.json")
                                + "aps_mobile_client_config.json")
                    val request = x0_2(configFileName)
                    request.e = s0_2.d()
                    request.b()
                    // Any response code other than 200 throws here. The outer catch logs the
                    // exception as FATAL, and target.k is never called.
                    if (request.d != HttpURLConnection.HTTP_OK) {
                        throw RuntimeException("resource aps_mobile_client_config.json not available")
                    }
                    val download_content = request.g
                    if (ConfigFeature.CONFIG.isEnabled()) {
                        val filesDir = f_2.d.filesDir
                        // If temp file creation fails, webTmpFile stays null. The !! below then
                        // throws inside the next try, so written stays false and no rename is
                        // attempted.
                        var webTmpFile: File? = null
                        try {
                            webTmpFile = File.createTempFile("temp", "json", filesDir)
                        } catch (e: Exception) {
                            ApsLogger.logErrorWithTag("l0", "Error creating the temporary file")
                        }

                        // The existing destination file is replaced only after the new content was
                        // written successfully, so a failed write leaves the old file in place.
                        var written = false
                        try {
                            val tmpfileOW = FileWriter(webTmpFile!!)
                            tmpfileOW.use { it.write(download_content) }
                            written = true
                        } catch (e: Exception) {
                            ApsLogger.logErrorWithTag("l0", "Error creating the temporary file")
                        }

                        val destFileName =
                            filesDir.absolutePath + "/config/aps_mobile_client_config.json"
                        val configFileDest = File(destFileName)
                        if (written && configFileDest.exists()) {
                            configFileDest.delete()
                        }
                        // A failed rename is only logged. The downloaded content still reaches
                        // target.k below.
                        if (written && !webTmpFile!!.renameTo(configFileDest)) {
                            y0_2.d("Rename failed")
                        }
                    }
                    // target.k receives the downloaded text whether or not the config feature is
                    // enabled. The feature only controls whether the content is also written to
                    // the config file.
                    target.k(download_content)
                } catch (e: Exception) {
                    AppUtils.logEvent(
                        Severity.FATAL,
                        ErrorType.EXCEPTION,
                        "Error loading the configuration from web",
                        e
                    )
                }
            }
            10-> (target as m0_2).c()
            11-> {
                target as a1_2
                y0_2.a("Starting metrics submission..")
                // sequence counts every item visited, including skipped ones, and is used only for
                // logging.
                var sequence = 0
                val metricsIterator = target.a.iterator()
                while (metricsIterator.hasNext()) {
                    val metric = metricsIterator.next() as b1_2
                    sequence++
                    y0_2.a("Starting metrics submission - Sequence $sequence")
                    if (metric.d == null) {
                        // An entry without a URL is removed permanently rather than retried.
                        metricsIterator.remove()
                        y0_2.a("No metric url found- Sequence $sequence, skipping..")
                        continue
                    }
                    // The request URL is the metric's d value followed by q0_2.h applied to the
                    // metric's string form.
                    val metricURL = metric.d + q0_2.h(metric.toString())
                    y0_2.a("Metrics URL:$metricURL")
                    try {
                        val metricsRequest = x0_2(metricURL)
                        metricsRequest.e = s0_2.d()
                        metricsRequest.b()
                        // Only a 200 response removes the entry from the collection.
                        if (metricsRequest.d == HttpURLConnection.HTTP_OK) {
                            y0_2.a("Metrics submitted- Sequence $sequence")
                            metricsIterator.remove()
                        } else {
                            y0_2.a("Metrics submission failed- Sequence $sequence, response invalid")
                            // The first failure stops the loop and keeps that entry and all later
                            // ones for a later run. For example, with three metrics where the
                            // second gets a non-200 response, the first is removed and the second
                            // and third remain.
                            break
                        }
                    } catch (e: java.lang.Exception) {
                        y0_2.a("Metrics submission failed- Sequence $sequence, encountered error:$e")
                        break
                    }
                }
                y0_2.a("Metrics submission thread complete.")
            }
            12 -> BrazeFeedFragment.z(target as BrazeFeedFragment)
            13 -> BrazeXamarinFormsFeedFragment.c(target as BrazeXamarinFormsFeedFragment)
            14 -> InAppMessageHtmlBaseView.a(target as WebView)
            15 -> (target as IHeartbeatCallback).onCompletion()
            16 -> {
                target as f1_2
                val indexBackfiller = target.e as com.google.firebase.firestore.local.c_2
                // H runs TransactionSupplier kind 11 under the "Backfill Indexes" label, and its
                // result is cast to Int as the count of documents written.
                val documentsWritten = indexBackfiller.b.H(
                    "Backfill Indexes",
                    TransactionSupplier(indexBackfiller, 11)
                ) as Int
                Logger.info(
                    "IndexBackfiller",
                    "Documents written: %s",
                    documentsWritten
                )
                // The next backfill is scheduled with the same target and kind, delay c_2.g, and
                // the handle is stored in target.c. This repeats the job until something cancels
                // that handle.
                target.c = (target.d as Scheduler).schedule(
                    SchedulerJobType.INDEX_BACKFILL,
                    com.google.firebase.firestore.local.c_2.g,
                    TaskRunnable(target, 16)
                )
            }
            17 -> {
                target as CollectionHolder
                val localStore = target.localStore as com.google.firebase.firestore.local.i_2
                val garbageCollector = target.garbageCollector as com.google.firebase.firestore.local.o_2
                // Garbage collection runs through H under the "Collect garbage" label, with a_2
                // kind 4 wrapping the local store and the collector.
                localStore.a.H(
                    "Collect garbage",
                    com.adobe.marketing.mobile.launch.rulesengine.a_2(4, localStore, garbageCollector)
                )
                // hasRun is set before rescheduling, and the new handle replaces scheduledTask.
                // Each run chains the next one after delay o_2.d.
                target.hasRun = true
                target.scheduledTask = (target.scheduler as Scheduler).schedule(
                    SchedulerJobType.GARBAGE_COLLECTION,
                    com.google.firebase.firestore.local.o_2.d,
                    TaskRunnable(target, 17)
                )
            }
            18 -> {
                val persistence =
                    (target as com.google.firebase.firestore.local.h0_2).a as com.google.firebase.firestore.local.d0_2

                // The single-element array is a mutable cell that the row callback t_2 can write
                // into. Its value after the query decides whether the migration runs.
                val buildOverlays = arrayOf(false)
                persistence.p0("SELECT migration_name FROM data_migrations")
                    .t(com.google.firebase.firestore.local.t_2(buildOverlays, 1))
                if (buildOverlays[0]) {
                    // A HashSet removes duplicate uids, so each user's overlays are built once.
                    val users: MutableSet<String> = HashSet()
                    persistence.p0("SELECT DISTINCT uid FROM mutation_queues").I()
                        .use { cursor -> while (cursor.moveToNext()) {
                            users.add(cursor.getString(0))
                        } }
                    for (uid in users) {
                        val user = UserKey(uid)
                        val mutationQueue = persistence.s(user, persistence.r(user))
                        // Keys from all of a user's mutation batches go into one set, so a key
                        // touched by several batches is looked up only once.
                        val keys: MutableSet<Any?> = HashSet()
                        for (mutationBatch in mutationQueue.d()) {
                            keys.addAll((mutationBatch as MutationBatch).keys())
                        }
                        val overlayCache = persistence.q(user)
                        val indexManager = persistence.r(user)
                        val remoteDocumentCache = persistence.n
                        // A new i0_2 is built for each user from the shared remote document cache
                        // and that user's mutation queue, overlay cache and index manager. m is
                        // then given the documents for the collected keys.
                        com.google.firebase.firestore.local.i0_2(
                            remoteDocumentCache,
                            mutationQueue,
                            overlayCache,
                            indexManager
                        )
                            .m(remoteDocumentCache.d(keys))
                    }
                    // The BUILD_OVERLAYS marker row is deleted after every user is processed, so
                    // later runs see the flag unset and skip this work.
                    persistence.o0(
                        "DELETE FROM data_migrations WHERE migration_name = ?",
                        "BUILD_OVERLAYS"
                    )
                }
            }
            19 -> {
                target as ExpressPreviewState
                // Serialization holds the queue's own monitor, so the queue cannot change through
                // code that also synchronizes on it while it is being written out.
                synchronized(target.queue as ArrayDeque<*>) {
                    (target.preferences as SharedPreferences).edit()
                        .putString(
                            target.key as String, (target.queue as ArrayDeque<String>).let {
                                // A separator is appended after every item, including the last.
                                // For example, ["a","b"] with "," is stored as "a,b,", and an
                                // empty queue stores an empty string.
                                StringBuilder().apply {
                                    for (item in it) {
                                        append(item)
                                        append(target.separator as String)
                                    }
                                }
                            }.toString()
                        )
                        .commit()
                }
            }
            20 -> {
                target as com.google.firebase.messaging.j0_2
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + target.a.action + " finishing."
                )
                // After the timeout warning, the pending result is completed with null so anything
                // waiting on it can continue.
                target.b.trySetResult(null)
            }
            21 -> {
                target as com.google.firebase.storage.c_2
                try {
                    target.e()
                } finally {
                    // a() runs even when e() throws, and the exception still propagates
                    // afterwards.
                    target.a()
                }
            }
            // Kinds 22 to 28 each pass the target to one static method of its view or presenter
            // class.
            22 -> PageCellsManager.PageCell.applyPendingUpdate(target as PageCellsManager.PageCell)
            23 -> HotzonePopupPresenter.runPendingAction(target as HotzonePopupPresenter)
            24 -> `FlowFragment$mOnLayoutChangeListener$1`.handleLayoutChange(target as FlowFragment)
            25 -> PublicationDetailsView.postScrollAction(target as PublicationDetailsView)
            26 -> HomeFeedRadioPagePreview.runPendingUpdate(target as HomeFeedRadioPagePreview)
            27 -> ArticleDetailsView.runPendingAction(target as ArticleDetailsView)
            28 -> BaseCommentsThreadView.runPendingAction(target as BaseCommentsThreadView)
            else -> (target as BookmarkCollectionsDialog).openLabelListView()
        }
    }
}
