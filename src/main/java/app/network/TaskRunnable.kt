/*
 * Bundles many unrelated small jobs into one Runnable whose run method switches on an integer type
 * code, so a single class can be posted to handlers, executors and listeners for jobs such as
 * network callback removal, loader result delivery, token refresh, work scheduling, analytics
 * delivery, future callbacks, stories carousel building, media browser updates, ad loading and
 * image decoding. Each job reads its inputs from two untyped slots, target and payload, and casts
 * them to the types its case expects, so constructor arguments must match the type code or run
 * throws a ClassCastException. Type 8 turns the instance into a serial executor worker that drains
 * a shared queue, reusing payload as the task currently running, and toString reports that state.
 * Some cases hand work on with later codes, as when type 13 posts a type 14 instance carrying the
 * parsed categories.
 */
package app.network

import android.app.Application
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Messenger
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log

import androidx.appcompat.app.r
import androidx.core.app.c_2
import androidx.core.app.d_2
import androidx.media3.session.legacy.MediaSessionCompat

import app.dispatch2.WorkProcessor

import authrefresh.RefreshFailureListener
import authrefresh.TokenRefresher

import callbacks.MultiCallback

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.internal.client.zzek
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.zzf
import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.common.internal.f0_2
import com.google.android.gms.internal.ads.zzbwf
import com.google.android.gms.internal.ads.zzdvi
import com.google.android.gms.internal.gtm.zzbg
import com.google.android.gms.internal.gtm.zzbx
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.taboola.android.global_components.advertisingid.TBLAdvertisingIdInfo
import com.taboola.android.stories.carousel.view.StoriesCategoryView
import com.taboola.android.stories.carousel.view.StoriesView
import com.taboola.lightnetwork.protocols.http.HttpResponse

import constraintwatch.ConstraintListener

import coroutine.ResumableTask

import delayedwork.DelayedWorkScheduler

import drawtracking.FirstDrawListener

import fonts.FontCallback

import foreground.ForegroundDispatcher

import functional.ValueConsumer

import futureaccess.FailureAccess

import futures.BaseResult
import futures.FailureValue
import futures.PendingResult
import futures.ResultCallback
import futures.TrustedResult

import futureutils.FutureValues

import holders.ViewRef

import imagecallbacks.ImageResults

import imageloader.BitmapLimits
import imageloader.ImageDownloadTask
import imageloader.ImageLoader

import iteration.IterationErrors

import java.util.ArrayList
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.ExecutionException
import java.util.logging.Level

import kotlin.coroutines.intrinsics.intercepted

import logging.LogHelper

import measurement.MeasurementHub
import measurement.MeasurementRecord
import measurement.MeasurementTransport

import mediabrowser.BrowserServiceHost
import mediabrowser.BrowserServiceImpl
import mediabrowser.ConnectionRecord

import mediacallbacks.CallbackMessenger

import mediaservice.ServiceBinder

import loading.LoaderTask
import loading.TaskStatus

import objects.ObjectDescriptions

import org.json.JSONObject

import requests.QueuedRequest
import requests.RequestDispatcher

import sequential.SerialExecutor
import sequential.WorkerState

import startup.StartupTracker

import stories.StoryCategory

import storiesui.StoriesViewTask
import storiesui.StoryClickListener

import taskexec.WorkTaskExecutor

import taskqueue.TaskQueue

import threads.ThreadChecks

import tostringparts.ValueHolder

import tracking.AdvertisingIdRequest

import workids.WorkIds

import worklog.WorkConstraints
import worklog.WorkLogger

import workspec.WorkSpecRecord

/**
 * Runnable that performs one of several small jobs, selected by [taskType].
 */
class TaskRunnable : Runnable {
    /**
     * Selects the branch of run; codes 0 through 28 have their own cases and any other value falls
     * to the else branch, which records an elapsed time.
     */
    val taskType: Int
    /**
     * Object the job acts on; its expected type depends on taskType, for example a
     * ConnectivityMonitor for 0 and 1 or a SerialExecutor for 8.
     */
    val target: Any?
    var payload: Any?

    constructor(taskType: Int, target: Any?, payload: Any?) : super() {
        // General form: the caller pairs a type code with the target and payload that case
        // expects; nothing is checked here, so a mismatch surfaces only when run casts them.
        this.taskType = taskType
        this.target = target
        this.payload = payload
    }

    /**
     * Note the swap: the runnable argument is stored in payload and the executor argument in
     * target; isScheduled is not stored.
     */
    constructor(taskType: Int, runnable: Any?, executor: Any?, isScheduled: Boolean) {
        this.taskType = taskType
        this.payload = runnable
        this.target = executor
    }

    /**
     * Builds a type 6 token refresh job; requireNonNull makes a null refresher throw a
     * NullPointerException before anything is stored, and the app name becomes the payload that
     * run uses to look up the FirebaseApp.
     */
    constructor(refresher: TokenRefresher?, appName: String?) {
        this.taskType = 6
        Objects.requireNonNull(refresher)
        this.target = refresher
        f0_2.f(appName)
        this.payload = appName
    }

    /**
     * Builds a type 8 worker for the executor; payload starts null because drainQueue later uses
     * it to hold the task being run, which toString reports.
     */
    constructor(executor: SerialExecutor?) {
        this.taskType = 8
        this.target = executor
        this.payload = null
    }

    /**
     * Each case casts target and payload to its own types, so a mismatch between the constructor
     * arguments and the code throws a ClassCastException here rather than at construction.
     */
    override fun run() {
        when (this.taskType) {
            // Types 0 and 1 undo a ConnectivityMonitor registration: 0 removes a network callback
            // from the ConnectivityManager, 1 unregisters a broadcast receiver from the monitor's
            // context.
            0 -> (this.target as ConnectivityMonitor).connectivityManager.unregisterNetworkCallback(this.payload as NetworkStateCallback)
            1 -> (this.target as ConnectivityMonitor).context.unregisterReceiver(this.payload as NetworkStateReceiver)
            // Delivers a background loader result. A cancelled task, or one that is no longer the
            // loader's current task, reports its result as cancelled; if it was the loader's
            // cancelling task, a change noted meanwhile forces a new load while started or marks
            // content changed, and the next pending task is started. Otherwise an abandoned loader
            // discards the result through onCanceled and an active one detaches the task and
            // delivers the result.
            2 -> {
                val connection = this.target as LoaderTask
                val response = this.payload
                if (connection.cancelled.get()) {
                    val loader = connection.loader
                    loader.onCanceled(response)
                    // Only the task the loader was waiting to cancel may clear cancellingTask and
                    // start the pending task; any other stale task leaves that state alone.
                    if (loader.cancellingTask === connection) {
                        if (loader.processingChange) {
                            if (loader.started) {
                                loader.forceLoad()
                            } else {
                                loader.contentChanged = true
                            }
                        }
                        SystemClock.uptimeMillis()
                        loader.cancellingTask = null
                        loader.executePendingTask()
                    }
                } else {
                    val loader = connection.loader
                    // Not cancelled but superseded: a newer task has replaced this one, so its
                    // result takes the same path as a cancelled one.
                    if (loader.task !== connection) {
                        loader.onCanceled(response)
                        if (loader.cancellingTask === connection) {
                            if (loader.processingChange) {
                                if (loader.started) {
                                    loader.forceLoad()
                                } else {
                                    loader.contentChanged = true
                                }
                            }
                            SystemClock.uptimeMillis()
                            loader.cancellingTask = null
                            loader.executePendingTask()
                        }
                    } else if (loader.abandoned) {
                        loader.onCanceled(response)
                    } else {
                        // The loader forgets this task and its pending change flag before the
                        // result is handed on.
                        loader.processingChange = false
                        SystemClock.uptimeMillis()
                        loader.task = null
                        loader.deliverResult(response)
                    }
                }
                // FINISHED is set after every branch, the cancelled ones included, once the loader
                // has been updated.
                connection.status = TaskStatus.FINISHED
            }
            3 -> (this.payload as c_2).b = this.target
            // Type 4 removes the target from the application's activity lifecycle callbacks.
            4 -> (this.payload as Application).unregisterActivityLifecycleCallbacks(this.target as c_2)
            // Type 5 reflectively invokes a stored method on the payload with the target and a
            // false flag, adding a reason string when the first method is present and falling back
            // to the shorter call otherwise.
            5 -> {
                try {
                    val method = d_2.d
                    if (method != null) {
                        method.invoke(this.payload, this.target, false, "AppCompat recreation")
                    } else {
                        d_2.e.invoke(this.payload, this.target, false)
                    }
                } catch (e: RuntimeException) {
                    // Only a plain "Unable to stop" failure is passed on to the caller
                    if (e.javaClass == RuntimeException::class.java && e.message != null && e.message!!.startsWith("Unable to stop")) {
                        throw e
                    }
                } catch (t: Throwable) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t)
                }
            }
            // Type 6 looks up the FirebaseAuth instance for the app named in payload and, when the
            // value it reads from that instance is non-null, starts the refresh task and attaches
            // a RefreshFailureListener built from this runnable; otherwise nothing happens.
            6 -> {
                val firebaseAuth = FirebaseAuth.getInstance(FirebaseApp.getInstance(this.payload as String))
                val currentUser = firebaseAuth.f
                if (currentUser != null) {
                    val task = firebaseAuth.a(true)
                    TokenRefresher.logger.log("Token refreshing started")
                    task.addOnFailureListener(RefreshFailureListener(this))
                }
            }
            // Type 7 hands the work spec to the scheduler owned by the DelayedWorkScheduler
            // target, logging its id first.
            7 -> {
                val workSpec = this.payload as WorkSpecRecord
                WorkLogger.get().debug(DelayedWorkScheduler.TAG, "Scheduling work " + workSpec.id)
                (this.target as DelayedWorkScheduler).scheduler.schedule(workSpec)
            }
            // Type 8 drains the executor queue; drainQueue catches only RuntimeException, so an
            // Error escapes, and without resetting the state to IDLE under the queue lock it would
            // stay RUNNING and later workers would return at once without running anything.
            8 -> {
                try {
                    drainQueue()
                } catch (e: Error) {
                    val executor = this.target as SerialExecutor
                    synchronized(executor.queue) {
                        executor.state = WorkerState.IDLE
                    }
                    throw e
                }
            }
            // Type 9 fills in missing hit fields and then delivers the measurement to its
            // transports. The first field is filled from the analytics component only when empty,
            // and two more are set from another value of that component only when ad targeting is
            // on and a second field is empty.
            9 -> {
                val measurement = this.payload as MeasurementRecord
                val pipeline = measurement.module
                val hitData = measurement.getOrCreateData(zzbg::class.java) as zzbg
                val empty = TextUtils.isEmpty(hitData.zze())
                val analytics = pipeline.analytics as zzbx
                if (empty) {
                    hitData.zzj(analytics.zzi().zzb())
                }
                if (pipeline.adTargetingEnabled && TextUtils.isEmpty(hitData.zzd())) {
                    val adInfo = analytics.zze()
                    hitData.zzi(adInfo.zza())
                    hitData.zzh(adInfo.zzb())
                }
                // The hub's listener collection is expected to be empty here; any element makes
                // this throw before delivery.
                val iterator = (this.target as MeasurementHub).listeners.iterator()
                if (iterator.hasNext()) {
                    throw IterationErrors.unexpectedElement(iterator)
                }
                f0_2.h("deliver should be called from worker thread")
                f0_2.b(measurement.submitted, "Measurement must be submitted")
                val transports = measurement.transports
                if (!transports.isEmpty()) {
                    // Transports are de-duplicated by the URI they return, so two transports
                    // reporting the same URI deliver the measurement once, the first in iteration
                    // order doing it.
                    val hashSet = HashSet<Uri>()
                    for (transport in transports) {
                        val uri = (transport as MeasurementTransport).zzb()
                        if (hashSet.contains(uri)) continue
                        hashSet.add(uri)
                        transport.deliver(measurement)
                    }
                }
            }
            // Type 10 resumes the payload continuation, through its interceptor, with the target
            // throwable as a failure result.
            10 -> (this.payload as ResumableTask).intercepted().resumeWith(Result.failure(this.target as Throwable))
            // Type 11 reports a completed future to its callback. A fast path reads a stored
            // failure straight from a TrustedResult; otherwise getDone supplies the value, an
            // ExecutionException is unwrapped to its cause and any other throwable goes to
            // onFailure as is.
            11 -> {
                val future = this.payload as PendingResult
                val callback = this.target as ResultCallback
                if (future is FailureAccess) {
                    var throwable: Throwable? = null
                    val baseResult = future as BaseResult
                    if (baseResult is TrustedResult) {
                        val value = baseResult.value
                        if (value is FailureValue) {
                            throwable = value.exception
                        }
                    }
                    // With no stored failure, as for a successful or non-trusted result, control
                    // falls through to the general path below.
                    if (throwable != null) {
                        callback.onFailure(throwable)
                        return
                    }
                }
                val result: Any?
                try {
                    result = FutureValues.getDone(future)
                } catch (executionException: ExecutionException) {
                    callback.onFailure(executionException.cause)
                    return
                } catch (th: Throwable) {
                    callback.onFailure(th)
                    return
                }
                // onSuccess is called after the try, so an exception thrown by the callback
                // propagates instead of being reported as a failed future.
                callback.onSuccess(result)
            }
            // Type 12 starts the image download for a story category view; an empty or null URL,
            // or a view with no image loader, only logs a warning, and the loader reports back
            // through a MultiCallback with code 13.
            12 -> {
                val imageUrl = (this.payload as StoryCategory).imageUrl
                if (TextUtils.isEmpty(imageUrl)) {
                    LogHelper.warn("StoriesCategoryView", "something's wrong, image url is empty or null!")
                } else {
                    val categoryView = (this.target as ViewRef).view as StoriesCategoryView
                    val imageLoader: ImageLoader? = categoryView.e
                    if (imageLoader == null) {
                        LogHelper.warn("StoriesCategoryView", "Can't download image for StoriesCategoryItem, Blicasso instance is null.")
                    } else {
                        imageLoader.load(imageUrl, categoryView.b, false, MultiCallback(this, 13))
                    }
                }
            }
            // Type 13 parses the topics array of the payload JSON into story categories and, when
            // at least one parses, replaces the carousel contents.
            13 -> {
                val storiesView = this.target as StoriesView
                val json = this.payload as String
                val categories = ArrayList<StoryCategory>()
                try {
                    val jsonArray = JSONObject(json).getJSONArray("topics")
                    for (i in 0 until jsonArray.length()) {
                        // Each topic is parsed on its own, so an entry missing id, title or
                        // imageUrl is skipped with a warning while the rest are kept; three topics
                        // where the second lacks a title yield two categories.
                        try {
                            val jsonObject = jsonArray.getJSONObject(i)
                            val id = jsonObject.getString("id")
                            val title = jsonObject.getString("title")
                            val imageUrl = jsonObject.getString("imageUrl")
                            val category = StoryCategory()
                            category.id = id
                            category.title = title
                            category.imageUrl = imageUrl
                            categories.add(category)
                        } catch (t: Throwable) {
                            LogHelper.warn("b", "Failed to get category | " + t.message)
                        }
                    }
                } catch (t: Throwable) {
                    LogHelper.warn("b", "getDataFromJson | " + t.message)
                }
                // The parsed list is stored even when empty; with zero categories, as after a
                // malformed document, nothing below runs and the existing children stay.
                storiesView.i = categories
                if (categories.size > 0) {
                    storiesView.k.set(false)
                    storiesView.d.reporter.sendEvent("carouselRendered")
                    storiesView.e.c = true
                    for (i in 0 until storiesView.c.childCount) {
                        storiesView.c.getChildAt(i) as? StoriesCategoryView
                    }
                    // Old children are removed here, and the new ones are added later by the type
                    // 14 runnable posted with the stored list.
                    storiesView.c.removeAllViews()
                    storiesView.g.post(TaskRunnable(14, storiesView, storiesView.i))
                    val context = storiesView.context
                    // Without a context the count is taken as 0, so the tooltip task is posted;
                    // otherwise the stored count decides, e.g. 2 posts the tooltip and 3 logs that
                    // it was shown enough.
                    val appearances = if (context == null) 0 else context.applicationContext
                        .getSharedPreferences("com.taboola.android.SHARED_PREFERENCES_KEY", android.content.Context.MODE_PRIVATE)
                        .getInt("com.taboola.android.STORIES_TOOL_TIP_NUMBER_OF_APPEARANCE", 0)
                    if (appearances < 3) {
                        storiesView.g.post(StoriesViewTask(storiesView, 0))
                    } else {
                        LogHelper.debug("StoriesView", "Tooltip shown enough times.")
                    }
                }
            }
            // Type 14 builds one StoriesCategoryView per category and adds a view from
            // StoriesView.a before the first, after every category and once more at the end, so
            // three categories give three category views and five others, eight children in all.
            14 -> {
                val storiesView = this.target as StoriesView
                // Nothing is built when b is null, since every category view is constructed from
                // it.
                if (storiesView.b == null) return
                val classicUnit = storiesView.h.classicUnit
                val categories = this.payload as ArrayList<*>
                for (i in 0 until categories.size) {
                    val storyItem = categories[i] as StoryCategory?
                    val categoryView = StoriesCategoryView(storiesView.b)
                    categoryView.setBlicasso(storiesView.f)
                    categoryView.setData(storyItem)
                    categoryView.setOnClickListener(StoryClickListener(this, classicUnit, storyItem))
                    if (i == 0) {
                        storiesView.c.addView(StoriesView.a(storiesView))
                    }
                    storiesView.c.addView(categoryView)
                    storiesView.c.addView(StoriesView.a(storiesView))
                }
                storiesView.c.addView(StoriesView.a(storiesView))
                val tracker = storiesView.d
                // The view event is sent at most once per tracker: the flag is set before sending,
                // so later rebuilds skip it.
                if (!tracker.viewed) {
                    tracker.viewed = true
                    tracker.reporter.sendViewEvent(0)
                }
            }
            // Type 15 starts constraint tracking for a worker the processor is running, found
            // under the processor lock; a worker not running, or whose constraints equal NONE, is
            // left untracked.
            15 -> {
                val processor: WorkProcessor = (this.target as ForegroundDispatcher).workManager.processor
                val workSpecId = this.payload as String
                val workSpec: WorkSpecRecord? = synchronized(processor.lock) {
                    processor.getRunningWorker(workSpecId)?.workSpec
                }
                if (workSpec != null && WorkConstraints.NONE != workSpec.constraints) {
                    val dispatcher = this.target as ForegroundDispatcher
                    synchronized(dispatcher.lock) {
                        // Both maps are keyed by the generational id and updated under the
                        // dispatcher lock, so the spec and its listening job are registered
                        // together.
                        dispatcher.workSpecById.put(WorkIds.generationalId(workSpec), workSpec)
                        val job = ConstraintListener.listen(dispatcher.constraintsTracker, workSpec, (dispatcher.taskExecutor as WorkTaskExecutor).dispatcher, dispatcher)
                        dispatcher.trackedJobs.put(WorkIds.generationalId(workSpec), job)
                    }
                }
            }
            // Type 16 records the first draw: it checks for the main thread, marks the tracker and
            // listener state, detaches the payload listener from the view's tree observer and
            // clears the pending callbacks.
            16 -> {
                val startupTracker = StartupTracker.getInstance()
                ThreadChecks.checkMainThread()
                startupTracker.firstDrawReported.set(true)
                val drawListener = this.target as FirstDrawListener
                drawListener.state.drawn = true
                val view = drawListener.view
                view.viewTreeObserver.removeOnDrawListener(this.payload as FirstDrawListener)
                drawListener.state.callbacks.clear()
            }
            // Type 17 runs the payload and, in finally, asks the queue to schedule its next task,
            // so a throwing task does not stall the queue.
            17 -> {
                val taskQueue = this.target as TaskQueue
                try {
                    (this.payload as Runnable).run()
                } finally {
                    taskQueue.scheduleNext()
                }
            }
            // Type 18 delegates to runAndRelease, which runs the payload before releasing through
            // the target.
            18 -> runAndRelease()
            // Type 19 forwards the typeface in target to the FontCallback held by the payload
            // MultiCallback, doing nothing when that callback is null.
            19 -> {
                val fontCallback = (this.payload as MultiCallback).target as FontCallback?
                if (fontCallback != null) {
                    fontCallback.onFontRetrieved(this.target as Typeface)
                }
            }
            // Type 20 passes the target, which may be null, to the consumer in payload.
            20 -> {
                val consumer = this.payload as ValueConsumer
                consumer.accept(this.target)
            }
            // Type 21 applies a session token to the browser service. Root extras queued before
            // this point get the binder of the object returned by the token's a() added, the queue
            // is cleared, and the service is then given the token's c field.
            21 -> {
                val browserImpl = this.target as BrowserServiceImpl
                val pendingExtras = browserImpl.pendingRootExtras
                val empty = pendingExtras.isEmpty()
                val token = this.payload as MediaSessionCompat.Token
                if (!empty) {
                    val session = token.a()
                    if (session != null) {
                        for (extras in pendingExtras) {
                            (extras as Bundle).putBinder("extra_session_binder", session.asBinder())
                        }
                    }
                    // The queue is cleared even when a() returned null, so those extras never
                    // receive a binder.
                    pendingExtras.clear()
                }
                browserImpl.service.setSessionToken(token.c)
            }
            // Type 22 drops the connection record keyed by the callback messenger's binder and, if
            // one was stored, unregisters it as that binder's death recipient.
            22 -> {
                val binder = ((this.payload as CallbackMessenger).messenger as Messenger).binder
                val record = ((this.target as ServiceBinder).host as BrowserServiceHost).connections.remove(binder) as ConnectionRecord?
                if (record != null) {
                    binder.unlinkToDeath(record, 0)
                }
            }
            // Type 23 submits the request data through the AdLoader; a RemoteException is logged
            // with a failure message rather than thrown.
            23 -> {
                val requestData = this.target as zzek
                val adLoader = this.payload as AdLoader
                try {
                    adLoader.c.zze(adLoader.a.zza(adLoader.b, requestData))
                } catch (remoteException: RemoteException) {
                    zzo.zzg("Failed to load ad.", remoteException)
                }
            }
            // Types 24 and 25 load an ad into the payload view from the request in target; an
            // IllegalStateException is passed to a reporter obtained for the view's context,
            // tagged with the loadAd method name.
            24 -> {
                val adRequest = this.target as AdRequest
                val baseAdView = this.payload as BaseAdView
                try {
                    baseAdView.b.zzg(adRequest.a)
                } catch (e: IllegalStateException) {
                    zzbwf.zza(baseAdView.context).zzh(e, "BaseAdView.loadAd")
                }
            }
            25 -> {
                val adManagerAdRequest = this.target as AdManagerAdRequest
                val adManagerAdView = this.payload as AdManagerAdView
                try {
                    adManagerAdView.b.zzg(adManagerAdRequest.zza())
                } catch (e: IllegalStateException) {
                    zzbwf.zza(adManagerAdView.context).zzh(e, "AdManagerAdView.loadAd")
                }
            }
            // Type 26 hands the advertising id string in payload to the request's callback,
            // skipping when no callback is set.
            26 -> {
                val advertisingIdCallback = (this.target as AdvertisingIdRequest).callback as TBLAdvertisingIdInfo.AdvertisingIdCallback?
                advertisingIdCallback?.onIdRetrieved(this.payload as String)
            }
            // Type 27 enqueues the request with a blocking put; if interrupted, the request is not
            // queued and the thread's interrupt flag is restored for callers.
            27 -> {
                try {
                    (this.target as RequestDispatcher).queue.put(this.payload as QueuedRequest)
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                }
            }
            // Type 28 decodes the HTTP response into a bitmap sized for the download target and
            // reports the outcome to the task's listener: the bitmap with true, or null with an
            // error message and false.
            28 -> {
                val downloadTask = this.target as ImageDownloadTask
                val listener = downloadTask.listener
                try {
                    val dimensions = BitmapLimits.targetSize(downloadTask.target)
                    val bitmap = downloadTask.owner.decoder.decode(this.payload as HttpResponse?, dimensions.first as Int?, dimensions.second as Int?)
                    if (bitmap == null) {
                        ImageResults.deliver(null, "Could not decode response as Bitmap.", listener, false)
                    } else {
                        val bitmapMemSize = bitmap.allocationByteCount
                        // Bitmaps of 100 MB or more are rejected
                        if (bitmapMemSize < 104857600) {
                            ImageResults.deliver(bitmap, null, listener, true)
                        } else {
                            BitmapLimits.reportOversized(bitmapMemSize, downloadTask.url)
                            ImageResults.deliver(null, "Server returned a too large Bitmap.", listener, false)
                        }
                    }
                } catch (error: Exception) {
                    ImageResults.deliver(null, error.message, listener, false)
                } catch (error: OutOfMemoryError) {
                    ImageResults.deliver(null, error.message, listener, false)
                }
            }
            else -> {
                // Any unlisted type code ends here: target must hold an elapsedRealtime reading,
                // and the elapsed milliseconds are recorded under cld_r with the payload, e.g. a
                // start of 1000 read at 1250 records 250.
                zzt.zzk()
                val elapsedRealtime = SystemClock.elapsedRealtime() - (this.target as Long)
                zzf.b(this.payload as zzdvi?, "cld_r", elapsedRealtime)
            }
        }
    }

    /** Runs the executor's queued tasks one after another until the queue is empty. */
    fun drainQueue() {
        val executor = this.target as SerialExecutor
        var interrupted = false
        // hasSetRunning makes the RUNNING check happen once per drain: if another worker already
        // runs, this one returns without touching the queue.
        var hasSetRunning = false
        try {
            while (true) {
                synchronized(executor.queue) {
                    if (!hasSetRunning) {
                        if (executor.state == WorkerState.RUNNING) {
                            return
                        }
                        // runCount is bumped under the queue lock together with the switch to
                        // RUNNING, once per drain that starts.
                        executor.runCount++
                        executor.state = WorkerState.RUNNING
                        hasSetRunning = true
                    }
                    // The polled task is kept in payload so toString can show it while it runs;
                    // the empty check and the switch to IDLE share one lock hold.
                    payload = executor.queue.poll() as Runnable?
                    if (payload == null) {
                        executor.state = WorkerState.IDLE
                        return
                    }
                }
                // Thread.interrupted clears the flag before each task so one task's interrupt does
                // not reach the next; the flag is remembered and restored when draining ends.
                interrupted = interrupted or Thread.interrupted()
                try {
                    (payload as Runnable).run()
                } catch (e: RuntimeException) {
                    // A RuntimeException from a task is logged and the loop moves on to the next
                    // task.
                    SerialExecutor.log.log(
                            Level.SEVERE,
                            "Exception while executing runnable " + payload,
                            e
                        )
                } finally {
                    // Clearing payload lets toString report the executor state between tasks.
                    payload = null
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }

    /**
     * Runs the payload and then calls a() on the target while holding its e lock, even when the
     * payload throws.
     */
    private fun runAndRelease() {
        try {
            (this.payload as Runnable).run()
        } finally {
            val releaser = this.target as r
            synchronized(releaser.e) { releaser.a() }
        }
    }

    /**
     * Only types 8 and 11 get a custom string: type 8 shows the running task or, between tasks,
     * the executor state; type 11 appends the callback to the description; other types use the
     * default.
     */
    override fun toString(): String {
        if (this.taskType != 11) {
            return if (this.taskType != 8) super.toString() else {
                val running = this.payload as Runnable?
                if (running != null) "SequentialExecutorWorker{running=" + running + "}" else "SequentialExecutorWorker{state=" + (this.target as SerialExecutor).state + "}"
            }
        } else {
            val helper = ObjectDescriptions.describe(this)
            // The new holder is linked after the current last one and becomes the last, so the
            // callback appears as the next entry in the description.
            val holder = ValueHolder()
            (helper.lastHolder as ValueHolder).next = holder
            helper.lastHolder = holder
            holder.value = this.target as ResultCallback
            return helper.toString()
        }
    }
}
