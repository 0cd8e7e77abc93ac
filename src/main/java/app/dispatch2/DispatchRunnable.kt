/*
 * Runs one of many unrelated jobs chosen by an integer opcode, casting the stored target and
 * payload to the types that opcode expects. The branches cover listener fan-out under a lock,
 * thread setup and semaphore-gated execution, bridging callables to completion objects, credential
 * changes for a document store, ad-request results with sampled wrapper reports and bid events,
 * local target bookkeeping, and UI or SDK callbacks. Branches share no state. Each instance holds
 * only its three constructor values, so posting the same object again repeats the same work.
 * Callers must pair each opcode with the matching target and payload types, or the casts throw
 * ClassCastException.
 */
package app.dispatch2

import app.ads5.ScreenContent
import android.content.Context
import android.os.Process
import android.os.StrictMode
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import auth.UserInfo
import bidding.BidEvent
import bidding.BidEventStatus
import bidding.BidOutcome
import builders.BidEventBuilder
import client.OnlineState
import app.store.TaskSessionHandler
import collection.DocumentSet
import com.adobe.marketing.mobile.internal.configuration.ConfigurationExtension
import com.amazon.device.ads.b1_2
import com.amazon.device.ads.e1_2
import com.amazon.device.ads.h1_2
import com.amazon.device.ads.y0_2
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.braze.ui.inappmessage.`DefaultInAppMessageViewWrapper$open$2`
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.perf.config.DeviceCacheManager
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.TraceMetric
import com.evsanor.dravino.android.NewspaperView
import com.evsanor.dravino.android.core.downloading.DownloadTask
import com.evsanor.dravino.android.core.events.DownloadEvent
import com.evsanor.dravino.android.core.resources.TranslationLanguages
import com.evsanor.dravino.android.flow.base.FlowFragment
import com.evsanor.dravino.android.flow.base.FlowRouterFragment
import com.evsanor.dravino.android.fragment.ArticleDetailsFragment
import com.evsanor.dravino.android.fragment.MyLibraryFragment
import com.evsanor.dravino.android.newspaperview.BasePageDisplay
import com.evsanor.dravino.android.newspaperview.BaseRenderView
import com.evsanor.dravino.android.publications.books.view.popup.BookSearchPopup
import com.evsanor.dravino.android.publications.books.view.popup.`BookSearchPopup$1`
import com.evsanor.dravino.android.search.SearchParams
import com.ogury.ed.internal.eb_2
import com.ogury.ed.internal.jq_2
import com.ogury.ed.internal.nr_2
import com.taboola.android.tblweb.TBLWebViewManager
import concurrent.SemaphoreTask
import concurrent.TaskCompletion
import concurrent.ThreadConfig
import app.handler.TaggedHandler
import iterators.KeyIterator
import java.lang.ref.WeakReference
import java.net.URI
import java.util.HashMap
import java.util.StringTokenizer
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Semaphore
import errors.ErrorType
import errors.Severity
import logging.LogSink
import metrics.SdkWrapperReport
import model.DocumentKey
import nativeads.TaboolaHolder
import org.json.JSONException
import org.json.JSONObject
import registry.ObjectRegistry
import reporting.AppUtils
import app.screens.ScreenComponents
import sender.BidEventSender
import snapshots.SnapshotEvent
import app.di.CommonUtils

/**
 * opcode selects the branch in run, and any value outside 0 to 28 falls to the else branch. target
 * and payload are nullable, but most branches cast them to non-null types, so a null there throws
 * ClassCastException or NullPointerException.
 */
class DispatchRunnable(val opcode: Int, val target: Any?, val payload: Any?) : Runnable {
    override fun run() {
        when (opcode) {
            0 -> {
                val self = target as RemoteSyncState
                val event = payload as SnapshotEvent
                // Listeners are notified while self.lock is held, so code that changes the
                // listener list under the same lock cannot run during the loop. Each listener gets
                // the event with false as its second argument.
                synchronized(self.lock) { for (syncListener in self.listeners) syncListener.onEvent(event, false) }
            }
            1 -> {
                val runnable = payload as Runnable
                val self = target as androidx.appcompat.app.r
                try {
                    runnable.run()
                } finally {
                    // a() is in the finally block, so it runs after the payload even when the
                    // payload throws. The exception still propagates once a() returns.
                    self.a()
                }
            }
            2 -> {
                val self = target as TaboolaHolder
                // nativeHandler is cast to k before the call, so a handler of any other type
                // throws here instead of receiving the message.
                val message = payload as TaboolaMessage
                (self.nativeHandler as com.taboola.android.tblnative.k).A(message, 3)
            }
            3 -> {
                val self = target as ThreadConfig
                // The priority and StrictMode policy are applied to the current thread before the
                // payload runs, so the payload runs under them. Nothing restores them afterwards,
                // so they stay on that thread for any later work it runs.
                Process.setThreadPriority(self.threadPriority)
                // A null threadPolicy leaves the thread's existing StrictMode policy unchanged.
                self.threadPolicy?.let { StrictMode.setThreadPolicy(it) }
                val run = payload as Runnable
                run.run()
            }
            4 -> {
                val callable = target as Callable<*>
                val task = payload as TaggedHandler
                val completion = task.value as TaskCompletion
                try {
                    // The callable's return value, or any Exception it throws, goes to the
                    // TaskCompletion stored in task.value. Throwables that are not Exceptions are
                    // not caught and escape run.
                    completion.setResult(callable.call())
                } catch (e: Exception) {
                    completion.setError(e)
                }
            }
            5 -> {
                val runnable = payload as Runnable
                val self = target as SemaphoreTask
                val semaphore = self.semaphore as Semaphore
                try {
                    runnable.run()
                } finally {
                    // Both calls are in finally, so a throwing payload still frees its permit and
                    // still triggers scheduleNext. The release comes first, so the permit is
                    // already free when scheduleNext runs.
                    semaphore.release()
                    self.scheduleNext()
                }
            }
            6 -> {
                val self = target as TaskSessionHandler
                // Fails fast with a clear message before the engine is used. This makes the
                // non-null assertion below hold.
                ScreenComponents.checkArgument(self.syncEngine != null, "SyncEngine not yet initialized")
                val userInfo = payload as UserInfo
                LogSink.debug("FirestoreClient", "Credential changed. Current user: %s", userInfo.uid)
                val remoteSyncState = self.syncEngine!!
                // A refreshed credential for the same user skips the cancellation and the local
                // reload, but still restarts the streams below.
                val differentUser = !remoteSyncState.currentUser.equals(userInfo)
                remoteSyncState.currentUser = userInfo
                if (differentUser) {
                    for (entry in remoteSyncState.pendingWriteCallbacks.entries) {
                        for (completion in entry.value) {
                            // Every pending waitForPendingWrites completion, across all entries,
                            // is failed with CANCELLED, because those writes were queued for the
                            // previous user.
                            completion.setException(FirebaseFirestoreException("'waitForPendingWrites' task is cancelled due to User change.", FirebaseFirestoreException.Code.CANCELLED))
                        }
                    }
                    // The map is cleared after all completions fail, so no completion can be
                    // failed twice or completed later.
                    remoteSyncState.pendingWriteCallbacks.clear()
                    val localStore = remoteSyncState.localStore
                    // The batch list is read before the store switches users. batchesAfter is read
                    // after the switch and the two start steps, so it reflects the new user.
                    val batchesBefore = localStore.c.d()
                    // The user is switched on the local store before both start steps run. Those
                    // steps then operate for the new user.
                    localStore.c(userInfo)
                    localStore.a.I("Start IndexManager", com.google.firebase.firestore.local.h_2(localStore, 0))
                    localStore.a.I("Start MutationQueue", com.google.firebase.firestore.local.h_2(localStore, 1))
                    val batchesAfter = localStore.c.d()
                    // The loop below builds the union of keys touched by either user's batches.
                    // For example, if the old user edited A and B and the new user edited B and C,
                    // the set is {A, B, C}. A key seen twice is stored once.
                    var set = DocumentKey.EMPTY_KEY_SET
                    // Collect the keys touched by the mutation batches of both users
                    for (list in listOf(batchesBefore, batchesAfter)) {
                        for (batch in list) {
                            for (mutation in batch.mutations) {
                                set = set.insert(mutation.key)
                            }
                        }
                    }
                    val changes = localStore.f.f(set)
                    // The changes derived from those keys are emitted with null as the second
                    // argument, so listeners see the new user's view of every affected document.
                    remoteSyncState.emitSnapshots(changes, null)
                }
                val remoteStore = remoteSyncState.remoteStore
                // Streams restart only when the network is enabled. The flag is cleared, the
                // network is disabled, and online state is reset to UNKNOWN. Both streams are
                // reset before enableNetwork reconnects with the new credential.
                if (remoteStore.networkEnabled) {
                    LogSink.debug("RemoteStore", "Restarting streams for new credential.")
                    remoteStore.networkEnabled = false
                    remoteStore.disableNetwork()
                    remoteStore.onlineStateTracker.updateState(OnlineState.UNKNOWN)
                    remoteStore.writeStream.reset()
                    remoteStore.watchStream.reset()
                    remoteStore.enableNetwork()
                }
            }
            7 -> {
                val self = target as ConfigurationExtension
                val it = payload as String
                ConfigurationExtension.a(self, it)
            }
            8 -> {
                val self = target as com.amazon.device.ads.p_2
                val client = payload as View
                self.k.v(client)
            }
            9 -> {
                val session = target as com.amazon.device.ads.s_2
                // When session.i is null, nothing runs and the script is dropped.
                session.i?.let { webView ->
                    val jsToInject = payload as String
                    webView.evaluateJavascript(jsToInject, com.amazon.device.ads.q_2(jsToInject))
                }
            }
            10 -> {
                val adLoader = target as com.amazon.device.ads.a0_2
                val requestResult = payload as b1_2
                // The end time is captured before any callback or reporting work runs, so the bid
                // event's end time excludes that work.
                val endTime = System.currentTimeMillis()
                val callback = adLoader.e
                if (callback != null) {
                    // The result counts as success only when g is non-null and its code is
                    // NO_ERROR. Any other state takes the failure branch further down.
                    if (adLoader.g != null && (adLoader.g.d as com.amazon.device.ads.c_2?) == com.amazon.device.ads.c_2.NO_ERROR) {
                        y0_2.a("Invoking onSuccess() callback for pricepoints: [" + adLoader.c.e() + "]")
                        callback.c(adLoader.c)
                        y0_2.a("Performing SDK wrapping detection. Will submit a report if needed.")
                        var doReport = true
                        h1_2.f()
                        // The last report time is stored under the key "sdk-wrapper-ping" and may
                        // be null if none was stored.
                        val lastSentTime =
                            h1_2.h(Long::class.javaObjectType, "sdk-wrapper-ping") as Long?
                        val requestTime = CommonUtils.currentTime()
                        // At most one check per week
                        if (lastSentTime != null && requestTime - lastSentTime <= 1000 * 60 * 60 * 24 * 7) {
                            doReport = false
                        }
                        if (doReport) {
                            // The time is stored before detection runs, so the weekly limit counts
                            // attempts whether or not a mismatch is found or sampled.
                            h1_2.n(requestTime, "sdk-wrapper-ping")
                        }
                        // Yields a non-null result only when the callback's package differs from
                        // the app's package. Otherwise it yields null: when the weekly check is
                        // skipped, when the package name cannot be read, or when the first two
                        // segments match.
                        val errorResult: com.taboola.android.tblnative.k? = if (!doReport) null else run detection@{
                            val applicationContext = com.amazon.device.ads.f_2.d.applicationContext
                            val name = try {
                                // Any exception while reading the package name ends detection with
                                // no report. This includes getPackage returning null for a class
                                // with no package.
                                callback.javaClass.getPackage().name
                            } catch (e: Exception) {
                                return@detection null
                            }
                            val packageName = applicationContext.applicationInfo.packageName
                            // Compare the first two package segments of the callback class and the app
                            val tokenizer = StringTokenizer(name, ".")
                            val tokenizer1 = StringTokenizer(packageName, ".")
                            // A name with fewer than two segments, for example a single-segment
                            // package, counts as a mismatch and is reported; d and c are filled
                            // the same way here as in the loop below.
                            if (tokenizer.countTokens() < 2 || tokenizer1.countTokens() < 2) {
                                val result = com.taboola.android.tblnative.k(5, false)
                                result.d = packageName
                                result.c = name
                                return@detection result
                            }
                            // Only the first two segments are compared. For example, callback
                            // package x.y.wrapper against app package x.y.app matches, so no
                            // report. x.z.wrapper against x.y.app differs on the second segment,
                            // so a report is made.
                            for (i in 0 until 2) {
                                if (tokenizer.nextToken() != tokenizer1.nextToken()) {
                                    val result = com.taboola.android.tblnative.k(5, false)
                                    result.d = packageName
                                    result.c = name
                                    return@detection result
                                }
                            }
                            null
                        }
                        if (errorResult != null) {
                            val NUM_PERCENTS = 100.0f
                            // The rate is read as a percentage. A rate of 25 gives 0.25, so
                            // Math.random() in [0, 1) passes about a quarter of the time. A rate
                            // of 100 always passes, and a negative rate never does.
                            val sampleRate: Int =
                                com.amazon.device.ads.l0_2.c(-1, "wrapping_pixel", "sample_rates")!!.toInt()
                            val SAMPLE_PROBABILITY: Float = sampleRate / NUM_PERCENTS
                            val shouldReport = Math.random() <= SAMPLE_PROBABILITY
                            if (shouldReport) {
                                val eventData: MutableMap<String, Any?> = HashMap()
                                eventData["expected_package"] = errorResult.d as String?
                                eventData["wrapper_package"] = errorResult.c as String?
                                val requestUrl = requestResult.d
                                val getUrl: String =
                                    if (requestUrl.startsWith("https://") || requestUrl.startsWith("http://")) {
                                        requestUrl
                                    } else {
                                        "https://$requestUrl"
                                    }
                                var DTBAdRequestUrlHost: String? = null
                                try {
                                    val uri = URI(getUrl)
                                    DTBAdRequestUrlHost = uri.host
                                } catch (e: Exception) {
                                    y0_2.d(String.format("The url %s that is passed for parsing is invalid. Please check the URL", getUrl))
                                }
                                val metricsClient = com.amazon.device.ads.m0_2.d
                                val builder = com.amazon.device.ads.k0_2()
                                builder.b = -1
                                builder.a("alert_sdk_wrapping_v2")
                                try {
                                    // Only String, Int, Long and Boolean values are copied into
                                    // the JSON data. eventData holds only nullable strings, so a
                                    // null package name is left out.
                                    for (key in eventData.keys) {
                                        val `object` = eventData[key]
                                        if (`object` is String) {
                                            builder.d.put(key, `object`)
                                        } else if (`object` is Int) {
                                            builder.d.put(key, `object`)
                                        } else if (`object` is Long) {
                                            builder.d.put(key, `object`)
                                        } else if (`object` is Boolean) {
                                            builder.d.put(key, `object`)
                                        }
                                    }
                                } catch (ex: JSONException) {
                                    y0_2.e("k0", "Invalid JSON conversion:" + ex.message)
                                }
                                val wrapperReport = SdkWrapperReport()
                                wrapperReport.extra = null
                                wrapperReport.host = DTBAdRequestUrlHost
                                builder.c = wrapperReport
                                metricsClient!!.a(builder)
                                metricsClient.b()
                            }
                        }
                    } else {
                        y0_2.a("Invoking onFailure() callback with errorCode: " + (adLoader.g.d as com.amazon.device.ads.c_2?) + "[" + (adLoader.g.c as String?) + "]")
                        callback.d(adLoader.g)
                    }
                } else {
                    y0_2.d("No callback -DTBAdCallback- provided to loadAd() to handle success or failure.")
                }
                // The bid event is built and sent whether or not a callback exists and whether or
                // not the request succeeded. A RuntimeException while sending is logged as FATAL
                // instead of escaping run.
                try {
                    val bidEventBuilder = BidEventBuilder(19)
                    val bidEvent = bidEventBuilder.event as BidEvent
                    bidEvent.correlationId = adLoader.k
                    bidEvent.profileId = adLoader.n.b
                    var adm: String? = null
                    val bidEventStatus: BidEventStatus
                    if (adLoader.g != null && (adLoader.g.d as com.amazon.device.ads.c_2?) == com.amazon.device.ads.c_2.NO_ERROR) {
                        // Only the first size entry of the result is used to derive the ad format.
                        val dtbAdSize = adLoader.c.c()[0] as com.amazon.device.ads.e0_2
                        bidEventStatus = BidEventStatus(
                            BidOutcome.Success, adLoader.m
                        )
                        val bid = ScreenContent.toAdFormat(dtbAdSize.c, dtbAdSize.b, dtbAdSize.a)
                        // When no format matches the size, adFormat stays unset on the event.
                        if (bid != null) {
                            val adFormat = bid.toString()
                            bidEvent.adFormat = adFormat
                        }
                        adm = adLoader.c.a
                        bidEvent.responseFlag = adLoader.c.b
                    } else {
                        bidEventStatus = BidEventStatus(
                            BidOutcome.Failure, adLoader.m
                        )
                    }
                    // The event is marked as not cached. Its timing runs from the loader's start
                    // time l to the end time captured at the top of this branch.
                    bidEventStatus.isCached = false
                    bidEventStatus.startTime = adLoader.l
                    bidEventStatus.endTime = endTime
                    bidEvent.status = bidEventStatus
                    BidEventSender.send(bidEventBuilder, adm)
                } catch (e: RuntimeException) {
                    AppUtils.logEvent(
                        Severity.FATAL, ErrorType.EXCEPTION, "Error in sending the bid event in ad request", e
                    )
                }
            }
            11 -> {
                val adViewWrapper = payload as WebView
                val adSession = (target as e1_2).b
                // A missing session is logged, and registration is skipped.
                if (adSession == null) {
                    AppUtils.logEvent(
                        Severity.FATAL, ErrorType.LOG, "OMIDSDK Failed to create ad session on register Ad View", null
                    )
                } else {
                    try {
                        adSession.registerAdView(adViewWrapper)
                        y0_2.h("e1", "OMSDK : Open measurement ad view registered")
                    } catch (e: RuntimeException) {
                        AppUtils.logEvent(Severity.FATAL, ErrorType.EXCEPTION, "OMIDSDK Failed to register ad view", e)
                    }
                }
            }
            12 -> {
                val view = target as DefaultInAppMessageViewWrapper
                val parent = payload as ViewGroup
                `DefaultInAppMessageViewWrapper$open$2`.a(view, parent)
            }
            13 -> {
                val self = target as com.google.firebase.firestore.local.i_2
                val batches = payload as ArrayList<com.google.firebase.firestore.local.k>
                for (data in batches) {
                    // For each batch, added keys are inserted into both sets of the change buffer.
                    // Then each removed key is passed to x, and only after that removed from both
                    // sets. The sets are reassigned because insert and remove return new sets.
                    val targetId = data.a
                    val keys = data.c
                    val changeBuffer = self.h
                    val keyIterator = keys.iterator() as KeyIterator
                    while ((keyIterator.delegate as Iterator<*>).hasNext()) {
                        val documentKey = keyIterator.next() as DocumentKey
                        val doc = com.google.firebase.firestore.local.a_2(documentKey, targetId)
                        changeBuffer.c = (changeBuffer.c as DocumentSet).insert(doc)
                        changeBuffer.d = (changeBuffer.d as DocumentSet).insert(doc)
                    }
                    val removedKeys = data.d
                    val removedIterator = removedKeys.iterator() as KeyIterator
                    while ((removedIterator.delegate as Iterator<*>).hasNext()) {
                        val documentKey = removedIterator.next() as DocumentKey
                        self.a.u().x(documentKey)
                    }
                    val removedIterator1 = removedKeys.iterator() as KeyIterator
                    while ((removedIterator1.delegate as Iterator<*>).hasNext()) {
                        val documentKey = removedIterator1.next() as DocumentKey
                        val doc = com.google.firebase.firestore.local.a_2(documentKey, targetId)
                        changeBuffer.c = (changeBuffer.c as DocumentSet).remove(doc)
                        changeBuffer.d = (changeBuffer.d as DocumentSet).remove(doc)
                    }
                    // When data.b is false, the target state is rebuilt with st.e in both the
                    // fifth and sixth positions, copying all other fields. An unknown target id
                    // fails checkArgument.
                    if (!data.b) {
                        val targetState = self.j.get(targetId) as com.google.firebase.firestore.local.n0_2?
                        ScreenComponents.checkArgument(targetState != null, "Can't set limbo-free snapshot version for unknown target: %s", targetId)
                        val st = targetState!!
                        val lastLimboFreeSnapshotVersion = st.e
                        val updatedTargetState = com.google.firebase.firestore.local.n0_2(
                            st.a, st.b, st.c, st.d, lastLimboFreeSnapshotVersion, lastLimboFreeSnapshotVersion, st.g, st.h
                        )
                        self.j.put(targetId, updatedTargetState)
                        // The rebuilt state is always stored in j. It is passed on to i.e only
                        // when the comparison d returns true.
                        if (com.google.firebase.firestore.local.i_2.d(targetState, updatedTargetState, null)) {
                            self.i.e(updatedTargetState)
                        }
                    }
                }
            }
            14 -> {
                val self = (target as com.google.firebase.firestore.local.i_2).c
                val resumeToken = payload as com.google.protobuf.p_2
                // The token is stored before k() runs, so k() sees the new value.
                self.f = resumeToken
                self.k()
            }
            15 -> {
                val completionSource = payload as TaskCompletionSource<*>
                val self = target as com.google.firebase.messaging.r
                try {
                    (completionSource as TaskCompletionSource<Any>).setResult(self.a())
                } catch (e: Exception) {
                    (completionSource as TaskCompletionSource<Any>).setException(e)
                }
            }
            16 -> {
                DeviceCacheManager.a(target as DeviceCacheManager, payload as Context)
            }
            17 -> {
                AppStartTrace.b(target as AppStartTrace, payload as TraceMetric.Builder)
            }
            18 -> {
                val self = target as com.google.firebase.storage.p_2
                // i is called on the payload before the lock is taken. Removing the payload from
                // map e and queue d and then registering it happen together under lock a, so other
                // code holding that lock never sees a partial state.
                com.google.android.gms.common.internal.f0_2.i(payload)
                synchronized((self.f as com.google.firebase.storage.c_2).a) {
                    (self.e as HashMap<Any?, Any?>).remove(payload)
                    (self.d as ConcurrentLinkedQueue<Any?>).remove(payload)
                    ObjectRegistry.instance.register(payload)
                }
            }
            19 -> {
                NewspaperView.handleDownloadProgress(target as NewspaperView, payload as DownloadEvent)
            }
            20 -> {
                DownloadTask.showToast(target as Context, payload as String)
            }
            21 -> {
                val translation = payload as TranslationLanguages.Translation
                FlowFragment.applyTranslation(target as FlowFragment, translation)
            }
            22 -> {
                ArticleDetailsFragment.setupToolbarCoordinator(target as ArticleDetailsFragment, payload as View)
            }
            23 -> {
                val query = payload as SearchParams
                MyLibraryFragment.openSearchResults(target as FlowRouterFragment, query)
            }
            24 -> {
                BasePageDisplay.attachWeak(target as BasePageDisplay, payload as WeakReference<*>)
            }
            25 -> {
                BaseRenderView.attach(target as BaseRenderView, payload)
            }
            26 -> {
                val query = payload as String
                `BookSearchPopup$1`.onSearchQuery(target as BookSearchPopup, query)
            }
            27 -> {
                eb_2.b(target as eb_2, payload as nr_2)
            }
            28 -> {
                val request = payload as jq_2
                jq_2.c(target as String, request)
            }
            else -> {
                // Every opcode not matched above lands here, so a wrong opcode shows up as a
                // ClassCastException on these casts.
                TBLWebViewManager.a(target as TBLWebViewManager, payload as JSONObject)
            }
        }
    }
}
