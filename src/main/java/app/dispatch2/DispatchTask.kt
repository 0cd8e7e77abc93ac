/*
 * Packs three untyped arguments and an integer selector into one Runnable, so that many unrelated
 * deferred jobs can be posted to executors or handlers through a single class. The constructor
 * stores the arguments as given. run() switches on kind, casts first, second and third to the
 * types that branch expects, and then either does the work inline or passes the values on to a
 * static helper. The branches share no state with one another. The caller must pair each kind with
 * arguments of exactly the types that branch casts, or run() throws ClassCastException.
 */
package app.dispatch2

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ListView
import androidx.car.app.IOnDoneCallback
import androidx.car.app.serialization.BundlerException
import androidx.fragment.app.e2_2
import androidx.fragment.app.p2_2
import androidx.fragment.app.z1_2
import app.actions.CommandAction
import app.callbacks.CallbackRunnable
import app.crash.CrashReporter
import app.firestorecore.FirestoreClientCore
import app.firestorecore.WriteMutationsTask
import app.http.HttpCall
import app.http.HttpCallback
import app.http.HttpResponse
import app.ids.TargetIdGenerator
import app.javascript.ScriptCallback
import errors.ErrorType
import errors.Severity
import app.metadata.KeyValueStore
import app.model.Mutation
import app.news.ui.BaseResultFuture
import app.news.ui.CancelledMarker
import app.news.ui.DirectExecutor
import app.news.ui.ResultFunction
import app.news.ui.ResultFuture
import app.news.ui.SettableResultFuture
import app.query.QueryTarget
import app.screens.getUninterruptibly
import app.screens.toOptionalWrapper
import app.support.SupportUtils
import app.tasks2.CommandCallback
import app.tasks2.CommandItem
import app.tasks2.CommandResult
import app.tasks2.CommandSet
import app.tasks2.ControllerHost
import app.tasks2.SessionController
import app.ui.common3.AppUtils
import app.webbridge.NativeBridgeScript
import com.adobe.marketing.mobile.Event
import com.adobe.marketing.mobile.EventHistoryRequest
import com.adobe.marketing.mobile.EventHistoryResultHandler
import com.adobe.marketing.mobile.internal.eventhub.history.AndroidEventHistory
import com.amazon.device.ads.e1_2
import com.braze.events.FeedUpdatedEvent
import com.braze.ui.BrazeFeedFragment
import com.braze.ui.BrazeXamarinFormsFeedFragment
import com.braze.ui.inappmessage.views.InAppMessageImmersiveBaseView
import com.cyvinex.s2s.heartbeat.Heartbeat
import com.cyvinex.s2s.heartbeat.IHeartbeatCallback
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.Timestamp
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.TraceMetric
import com.iab.omid.library.amazon.adsession.AdSession
import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose
import com.evsanor.dravino.android.core.graphics.ImageLoaderTask
import com.ogury.ed.internal.du_2
import com.ogury.ed.internal.eb_2
import com.ogury.ed.internal.nr_2
import com.urbanairship.UALog
import telemetry.events.EventMetadata
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import androidx.work.impl.Processor as WorkProcessor
import androidx.work.impl.WorkerWrapper as WorkRunner

/**
 * The fields are read-only, and what each slot holds depends entirely on kind: the same position
 * carries a future in one branch and a view in another.
 */
class DispatchTask(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : Runnable {
    /**
     * host is dropped, and controller, customAction and extras move into first, second and third.
     * 29 matches no listed case, so run() takes the else branch, which sends a custom command.
     */
    constructor(host: ControllerHost, controller: SessionController, customAction: String, extras: Bundle) : this(controller, customAction, extras, 29)

    /**
     * Casts to generic types such as Map, List and TaskCompletionSource are not checked at
     * runtime, so a wrong type argument fails only later, where an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            // Runs the action and then completes the future with the result prepared beforehand.
            // Any throwable from the action or from set becomes the future's exception and does
            // not escape run().
            28 -> {
                val future: BaseResultFuture = first as SettableResultFuture
                val action = second as CommandAction
                val result = third as CommandResult
                try {
                    // Skip the action once the future has been cancelled.
                    if (future.value !is CancelledMarker) {
                        action.run()
                        // set is reached only after action.run() returns normally, so a failing
                        // action never leaves a result behind.
                        future.set(result)
                    }
                } catch (e: Throwable) {
                    future.setException(e)
                }
            }
            // Maps the outcome of one future into another. It first waits for input, then applies
            // function to the value and stores the mapped value in output.
            27 -> {
                val input = first as ResultFuture
                val output = second as SettableResultFuture
                val function = third as ResultFunction
                val value = try {
                    getUninterruptibly(input)
                } catch (e: CancellationException) {
                    // Cancelling input cancels output without interrupting it, and the branch
                    // returns before function is applied.
                    output.cancel(false)
                    return
                } catch (e: ExecutionException) {
                    // The ExecutionException wrapper is removed, so output carries input's own
                    // failure. When no cause is attached, the wrapper itself is stored.
                    val cause = e.cause
                    output.setException(cause ?: e)
                    return
                } catch (e: RuntimeException) {
                    output.setException(e)
                    return
                } catch (e: Error) {
                    output.setException(e)
                    return
                }
                // A failure inside function goes to output instead of being thrown, so listeners
                // on output see an exceptional completion.
                try {
                    output.setResult(function.apply(value))
                } catch (e: Throwable) {
                    output.setException(e)
                }
            }
            // Writes one custom key/value pair into the reporter's metadata store. A pair the
            // store rejects with IllegalArgumentException is logged and dropped.
            26 -> {
                val key = second as String
                val value = third as String
                val controller = (first as CrashReporter).controller
                try {
                    (controller.metadata.customKeys as KeyValueStore).put(key, value)
                } catch (e: IllegalArgumentException) {
                    val context = controller.context
                    // Debuggable builds rethrow instead of ignoring the bad key.
                    if (context != null && (2 and context.applicationInfo.flags) != 0) {
                        throw e
                    }
                    Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null)
                }
            }
            // Records a non-fatal throwable with its attributes for the current session, stamped
            // in whole seconds. For example, 12 345 ms becomes 12.
            25 -> {
                val controller = (first as CrashReporter).controller
                // This is the thread running this task, which need not be the thread that raised
                // the throwable.
                val thread = Thread.currentThread()
                val currentTimeMillis = System.currentTimeMillis()
                val handler = controller.handler
                // Nothing is recorded while the handler's isHandlingException flag is set. When
                // there is no handler, recording goes ahead.
                if (handler == null || !handler.isHandlingException.get()) {
                    val timestampSeconds = currentTimeMillis / 1000L
                    val sessionId = controller.currentSessionId()
                    if (sessionId == null) {
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null)
                    } else {
                        val attributes = third as Map<*, *>
                        val metadata = EventMetadata(sessionId, timestampSeconds, attributes)
                        val persister = controller.reportPersister
                        val message = "Persisting non-fatal event for session " + sessionId
                        // The message is logged only when VERBOSE is enabled for the tag.
                        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                            Log.v("FirebaseCrashlytics", message, null)
                        }
                        // The throwable from second is persisted with the type "error" and the
                        // metadata built above.
                        persister.persistEvent(second as Throwable, thread, "error", metadata, false)
                    }
                }
            }
            // Reports the throwable in third as a failure of the call held by first.
            24 -> {
                val call = (first as com.taboola.android.tblnative.k).d as HttpCall
                (second as HttpCallback).onFailure(call, third as Throwable)
            }
            23 -> {
                // Cancellation is checked at delivery time. If the call was canceled in the
                // meantime, the callback gets IOException("Canceled") and the response in third is
                // not delivered.
                val call = (first as com.taboola.android.tblnative.k).d as HttpCall
                val canceled = call.delegate.isCanceled()
                val callback = second as HttpCallback
                if (canceled) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, third as HttpResponse)
                }
            }
            22->{
                // Kinds 22 down to 10, and kinds 8 and 7, only cast and forward to a static
                // helper. The argument order follows each helper's signature; for example, kinds
                // 11 and 10 pass third first.
                eb_2.c(first as eb_2,second as nr_2, third)

            }
            21->{
                du_2 .e(first as du_2,second as nr_2, third)
            }
            20->{
                ImageLoaderTask.ImageViewHolder.a(first as ImageLoaderTask.ImageViewHolder, second as View, third as Bitmap)
            }

            19->{
                // Kinds 19, 18 and 17 each hand one metric and the app's process state to the same
                // transport manager, and differ only in the metric type.
                TransportManager.d(first as TransportManager,second as NetworkRequestMetric, third as ApplicationProcessState)

            }
            18->{
                TransportManager.c(first as TransportManager,second as TraceMetric, third as ApplicationProcessState)
            }
            17->{
                TransportManager.f(first as TransportManager,second as GaugeMetric, third as ApplicationProcessState)
            }
            16->{
                // Passes the context and the new performance session to the session manager.
                SessionManager.a(first as SessionManager,second as Context, third as PerfSession)
            }
            // Handles a message intent and then completes the task source with null.
            15->{
                val intent = second as Intent
                val completion = third as TaskCompletionSource<Any?>
                val service = first as com.google.firebase.messaging.g_2
                try {
                    service.handleIntent(intent)
                } finally {
                    // Because this is in finally, the source is completed even when handleIntent
                    // throws, so waiters are released while the exception still leaves run().
                    completion.setResult(null)
                }
            }
            // Allocates a listen target for the query in third and records it in the local target
            // cache.
            14 ->{
                val localStore = first as com.google.firebase.firestore.local.i_2
                val idGenerator: TargetIdGenerator = localStore.l
                val targetId = idGenerator.nextId
                // Advancing by 2 keeps every id from this generator at the same parity, for
                // example 4, then 6, then 8.
                idGenerator.nextId = 2 + targetId
                val allocation = second as com.google.firebase.firestore.local.n_2
                // allocation receives both the id and the target data, so the caller reads the
                // result from it once this task has run.
                allocation.a = targetId
                val sequenceNumber = localStore.a.u().l()
                val purpose = com.google.firebase.firestore.local.q_2.LISTEN
                val target = third as QueryTarget
                val targetData = com.google.firebase.firestore.local.n0_2(target, targetId, sequenceNumber, purpose)
                allocation.b = targetData
                val targetCache = localStore.i
                targetCache.d(targetData)
                val highestTargetId = targetCache.c
                val newTargetId = targetData.b
                // The cache's highest target id and highest sequence number only move upward. With
                // c = 10, a new id of 12 raises c to 12, while a new id of 8 leaves it at 10.
                if (newTargetId > highestTargetId) {
                    targetCache.c = newTargetId
                }
                val highestSequenceNumber = targetCache.d
                val newSequenceNumber = targetData.c
                if (newSequenceNumber > highestSequenceNumber) {
                    targetCache.d = newSequenceNumber
                }
                // The target count is raised before f() runs, so f() sees the count that includes
                // this target.
                targetCache.f += 1L
                targetCache.f()
            }
            13->{
                // Forwards the heartbeat, its callback and a Long value unchanged.
                Heartbeat.a(first as Heartbeat,second as IHeartbeatCallback,third as Long)
            }
            12->{
                InAppMessageImmersiveBaseView.a(first as View, second as InAppMessageImmersiveBaseView, third as ViewParent)
            }
            11->{
                BrazeXamarinFormsFeedFragment.e(third  as ListView, second  as FeedUpdatedEvent, first as BrazeXamarinFormsFeedFragment
                )
            }
            10->{
                BrazeFeedFragment .w(third  as  ListView, second as FeedUpdatedEvent, first as BrazeFeedFragment)
            }
            // Registers a view as a friendly obstruction for an ad-measurement session. A missing
            // session or a RuntimeException is logged at FATAL and otherwise ignored, so this
            // branch does not throw from those cases.
            9 ->{
                val view = second as View
                val purpose = third as FriendlyObstructionPurpose
                val adSession: AdSession? = (first as e1_2).b
                if (adSession == null) {
                    AppUtils.logEvent(
                        Severity.FATAL,
                        ErrorType.LOG,
                        "OMIDSDK Failed to create ad session on add Friendly Obstruction",
                        null
                    )
                } else {
                    try {
                        // The detailed-reason argument is left null.
                        adSession.addFriendlyObstruction(view, purpose, null)
                    } catch (e: RuntimeException) {
                        AppUtils.logEvent(
                            Severity.FATAL,
                            ErrorType.EXCEPTION,
                            "OMIDSDK Failed to add friendly obstruction",
                            null
                        )
                    }
                }
            }


            8 ->{
                // Kind 8 passes an array of history requests with an Int result handler, and kind
                // 7 passes a single event with a Boolean result handler.
                AndroidEventHistory.c(first as Array<EventHistoryRequest>, second as AndroidEventHistory, third as EventHistoryResultHandler<Int>)
            }
            7 ->{
                AndroidEventHistory.b(first as Event, second as AndroidEventHistory, third as EventHistoryResultHandler<Boolean>)
            }
            // Assembles the script for a web page in this order: a declaration of _UAirship, then
            // each configured script, then the native bridge read through context.
            6 ->{
                val bridgeScript = second as NativeBridgeScript
                val context = third as Context

                val sb = StringBuilder("var _UAirship = {};")

                for (file in bridgeScript.scripts) {
                    sb.append(file)
                }
                val full = try {
                    // append returns the same builder, so full holds the whole script including
                    // the bridge.
                    sb.append(NativeBridgeScript.Companion.loadNativeBridge(context))
                } catch (exception: IOException) {
                    // On a read failure the callback still receives a result, an empty script, and
                    // the scripts gathered so far are discarded.
                    UALog.e("Failed to read native bridge.")
                    (first as ScriptCallback).onScriptLoaded("")
                    return
                }
                (first as ScriptCallback).onScriptLoaded(full.toString())

            }

            // Writes a batch of mutations locally and registers the caller's completion source
            // under the new batch id for the current user. It then raises snapshots and fills the
            // write pipeline, in that order.
            5->{
                val syncEngine = (first as FirestoreClientCore).syncEngine
                syncEngine.assertCallback("writeMutations")
                val localStore = syncEngine.localStore
                val timestamp = Timestamp.now()
                // The keys are collected in a set, so a key mutated twice in the batch appears
                // once.
                val keys = HashSet<Any>()
                val mutations = second as List<Mutation>
                for (mutation in mutations) {
                    keys.add(mutation.key)
                }
                val writeTask = WriteMutationsTask(localStore, keys, mutations, timestamp)
                // The write runs as one named local-store operation. Its result supplies the batch
                // id and the changes passed to raiseSnapshots.
                val result = localStore.a.H("Locally write mutations", writeTask) as com.google.firebase.firestore.local.e_2
                val batchId = result.a
                val callbacks = syncEngine.userCallbacks
                // The per-user map is created the first time that user writes, and later writes
                // reuse it. A repeated batch id would replace the earlier completion source.
                var userCallbacks = callbacks[syncEngine.currentUser] as MutableMap<Int, TaskCompletionSource<*>>?
                if (userCallbacks == null) {
                    userCallbacks = HashMap()
                    callbacks.put(syncEngine.currentUser, userCallbacks)
                }
                userCallbacks.put(batchId, third as TaskCompletionSource<*>)
                // Snapshots are raised from the local result before the remote store is asked to
                // fill its write pipeline.
                syncEngine.raiseSnapshots(result.b, null)
                syncEngine.remoteStore.fillWritePipeline()
            }



            4->{
                val operation = third as androidx.fragment.app.o_2
                val inFragment = (first as p2_2).c
                val outFragment = (second as p2_2).c
                val transitionImpl: e2_2 = z1_2.a
                // When operation.o is set, the enter-transition callback is read from the outgoing
                // fragment; otherwise it is read from the incoming fragment.
                if (operation.o) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
            }
            3 ->{
                // Ends the held-over transition of the child view in second, and only afterwards
                // passes effect along the chain reached from effect itself.
                val container = first as ViewGroup
                val effect = third as androidx.fragment.app.e_2
                container.endViewTransition(second as View)
                effect.c.a.c(effect)
            }
            // Sends the bundled value to a host callback under callbackName. A BundlerException is
            // reported as a failure and absorbed. A RuntimeException is reported as a failure and
            // then rethrown, wrapped, out of run().
            2->{
                val callback = first as IOnDoneCallback
                val callbackName = second as String
                val bundleable = third as androidx.car.app.utils.b_2
                try {
                    SupportUtils.sendSuccess(callback, callbackName, bundleable.a())
                } catch (e: RuntimeException) {
                    SupportUtils.sendFailure(callback, callbackName, e)
                    throw RuntimeException(e)
                } catch (e: BundlerException) {
                    SupportUtils.sendFailure(callback, callbackName, e)
                }

            }
            1 ->{
                // Starts the work named by the token through the launcher's processor, passing
                // extras that may be null.
                val owner = first as androidx.work.impl.WorkLauncherImpl
                val token = second as androidx.work.impl.StartStopToken
                val runtimeExtras = third as androidx.work.WorkerParameters.RuntimeExtras?
                // WorkManager's processor looks the WorkSpec up, joins or rejects a token of a
                // running or other generation, and launches a new worker otherwise.
                owner.processor.startWork(token, runtimeExtras)
            }
            // Completion step for a finished worker run: it reads whether the run asked to be
            // rescheduled and reports that to the processor.
            0 ->{
                val processor = first as WorkProcessor
                val handle = second as com.google.common.util.concurrent.ListenableFuture<*>
                val runner = third as WorkRunner
                // A failed or interrupted run keeps the default of rescheduling.
                var reschedule = true
                try {
                    // Blocks until handle completes, and its Boolean result becomes the reschedule
                    // flag.
                    reschedule = handle.get() as Boolean
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
                // The processor cleans up this runner (if it is still the registered one) and tells
                // its listeners the outcome, under its lock; WorkManager keeps that step private.
                androidx.work.impl.Processor::class.java
                    .getDeclaredMethod("onExecuted", androidx.work.impl.WorkerWrapper::class.java, Boolean::class.javaPrimitiveType)
                    .apply { isAccessible = true }.invoke(processor, runner, reschedule)

            }

            else->{
                // Sends a custom command only when the session currently advertises a custom
                // command (command code 0) with the same action name. Otherwise it does nothing.
                val controller = first as SessionController
                controller.verifyApplicationThread()
                val impl = controller.impl
                // A disconnected controller yields the empty command set, so the search finds
                // nothing and no command is sent.
                val iterator = (if (!impl.isConnected()) CommandSet.EMPTY else impl.availableCommands()).commands.iterator()
                val customAction = second as String
                var found: CommandItem? = null
                while (iterator.hasNext()) {
                    val item = iterator.next() as CommandItem
                    // The first matching item ends the search, so later duplicates with the same
                    // action are ignored.
                    if (item.commandCode == 0 && item.customAction == customAction) {
                        found = item
                        break
                    }
                }
                if (found != null) {
                    controller.verifyApplicationThread()
                    // Availability is read again just before sending. If the controller
                    // disconnects between the two reads, the set is empty and the send is skipped.
                    val available = if (!impl.isConnected()) CommandSet.EMPTY else impl.availableCommands()
                    if (available.commands.contains(found)) {
                        // The new command carries the extras from third; the matched item's own
                        // extras are not reused.
                        val command = CommandItem(customAction, third as Bundle)
                        val bundle = Bundle.EMPTY
                        controller.verifyApplicationThread()
                        // -100 is the result reported when the controller is not connected.
                        val future: ResultFuture = if (impl.isConnected()) {
                            impl.sendCustomCommand(command)
                        } else {
                            toOptionalWrapper(CommandResult(-100))
                        }
                        val callback = CommandCallback(customAction, 0)
                        val executor = DirectExecutor.INSTANCE
                        // With DirectExecutor, the listener runs on the thread that completes
                        // future, or at once if future has already completed.
                        future.addListener(CallbackRunnable(11, future, callback, false), executor)
                    }
                }
            }


        }
    }
}
