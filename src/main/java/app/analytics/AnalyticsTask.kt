/*
 * Bundles many small deferred actions into one Runnable. The constructor fixes an integer type and
 * two untyped values, and run() switches on the type, casts target and data to the classes that
 * branch needs, and performs the action. Branches send a queued analytics event, attach a media
 * controller to a player, release an ads manager, start SDKs, cancel work, and report stream
 * headers and close status to the log. Several branches reach private library members through
 * reflection. A mismatch between type and the classes of target or data fails with
 * ClassCastException at run time, and any type outside 0 to 28 takes the stream-close branch.
 */
package app.analytics

import ads3.AdsEventHandler
import android.app.job.JobParameters
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.media.AudioManager
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import android.content.BroadcastReceiver
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import java.util.concurrent.Future
import com.google.common.base.Function as StateUpdate
import com.google.common.util.concurrent.ListenableFuture
import app.ui.helpers.ViewHelper
import app.playback.AudioPlayer
import app.mediation.OguryInitListener as SuccessCallback
import com.google.firebase.firestore.remote.AbstractStream.StreamObserver as ArticleItem
import com.amazon.aps.ads.util.adview.ApsAdViewImpl
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import androidx.media3.common.util.BackgroundThreadStateHandler
import com.ogury.sdk.Ogury
import com.ogury.sdk.OguryConfiguration
import com.nordetor.sdkanalytics.manager.galrerelAnalytic.GalrerelAnalytic
import com.nordetor.sdkanalytics.model.GalrerelVars
import events.EventSource
import androidx.core.content.res.ResourcesCompat
import io.didomi.sdk.a_2
import io.didomi.sdk.d7_2
import io.didomi.sdk.eg_2
import io.didomi.sdk.events.Event
import io.didomi.sdk.fj_2
import io.didomi.sdk.gk_2
import io.didomi.sdk.kh_2
import io.didomi.sdk.km_2
import io.didomi.sdk.nk_2
import io.didomi.sdk.p3_2
import io.didomi.sdk.pf_2
import io.didomi.sdk.qm_2
import io.didomi.sdk.sf_2
import io.didomi.sdk.t6_2
import io.didomi.sdk.ti_2
import io.didomi.sdk.zf_2
import listeners.Listener
import com.google.firebase.firestore.util.Logger
import preferences.ArgsSupplierK
import io.grpc.Status as ChannelState
import io.grpc.Metadata as HeaderTable
import com.google.firebase.firestore.remote.Datastore as HpackConstants
import com.google.firebase.firestore.remote.AbstractStream as Stream
import com.google.firebase.firestore.remote.Stream.State as StreamStatus
import androidx.media3.common.util.NetworkTypeObserver
import support.DeferredLoader
import app.text.StringUtils2 as StringReplacer
import app.text.StringUtils2
import com.google.firebase.firestore.util.Assert as SkinResolver
import java.util.Collections
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Job
import androidx.media3.session.MediaController

// Shared runnable; [type] selects what is done with [target] and [data].
class AnalyticsTask(
    val type: Int,
    val target: Any?,
    val data: Any?
) : Runnable {
    override fun run() {
        when (type) {
            // Type 0 expects a GalrerelAnalytic target and GalrerelVars data; when initialized is
            // false the whole event is dropped here, not queued again.
            0 -> (target as GalrerelAnalytic).let { track ->
                val d = data as GalrerelVars
                if (track.initialized) {
                    if (track.debug) {
                        // The debug line is assembled through StringUtils2 from the literal file
                        // name and printed to standard output.
                        val s = "MediaStats - " + StringUtils2.substringBeforeLast(
                            StringUtils2.substringAfterLast("GalrerelAnalytic.kt", "/", "GalrerelAnalytic.kt"), "."
                        ) + " - sendEvent"
                        println(s)
                    }
                    val conversion = d.conversion
                    val convName = conversion?.get("conversion_name")
                    // A non-empty conversion_name wins: the event is tracked only as a conversion
                    // and its screen is ignored. Example: conversion {conversion_name: "signup"}
                    // with screen "Home" calls only trackConversion("signup").
                    if (convName != null && convName.length > 0) {
                        val tracking = track.tracking()
                        tracking.trackConversion(d.conversion!!["conversion_name"]!!)
                    } else {
                        val screen = d.generic?.get("screen")
                        // Otherwise a screen value that passes StringUtils2.startsWith with "http"
                        // is tracked as a new page, any other non-null screen as a screen, and a
                        // null screen tracks nothing.
                        if (screen != null && StringReplacer.startsWith(screen, "http", false)) {
                            track.tracking().trackNewPage(screen)
                        } else if (screen != null) {
                            track.tracking().trackScreen(screen)
                        }
                    }
                    // Page, user and session variables are applied after the conversion or screen
                    // call, in that order, whichever branch ran; a null map is skipped.
                    d.pageVars?.forEach { (tag, produkt) ->
                        track.tracking().setPageVar(tag, produkt)
                    }
                    d.userVars?.forEach { (tag, produkt) ->
                        track.tracking().setUserVar(tag, produkt)
                    }
                    d.sessionsVars?.forEach { (tag, produkt) ->
                        track.tracking().setSessionVar(tag, produkt)
                    }
                }
            }
            1 -> (target as ResourcesCompat.FontCallback).onFontRetrieved(data as Typeface)
            2 -> (target as ListenableFuture<*>).also { susa ->
                val player = runCatching { susa.get() as MediaController }.getOrNull()
                player?.let {
                    val other = data as AudioPlayer
                    it.addListener(other.playerListener)
                    other.mediaController = it
                    other.updateDuration()
                    other.publishState()
                    // A load requested before the controller existed waits in pendingItem; it is
                    // cleared before load runs, so this task replays it once, with its first and
                    // second values as the load arguments.
                    other.pendingItem?.also { pending ->
                        other.pendingItem = null
                        other.load(pending.first, pending.second)
                    }
                }
            }
            // ComponentActivity's private addObserverForBackInvoker, reached on the real class.
            3 -> ComponentActivity::class.java.getDeclaredMethod("addObserverForBackInvoker", OnBackPressedDispatcher::class.java)
                .apply { isAccessible = true }.invoke(target as ComponentActivity, data as OnBackPressedDispatcher)
            4 -> {
                val handler = data as AdsEventHandler
                // The target may be null, and then no listener is removed and nothing is
                // destroyed; the data cast has already run and needs a non-null AdsEventHandler.
                val adsManager = target as AdsManager?
                adsManager?.removeAdEventListener(handler)
                adsManager?.removeAdErrorListener(handler)
                // The same handler object serves as ad event and ad error listener, and both are
                // removed before destroy.
                adsManager?.destroy()
            }
            // The audio manager is stored on ViewHelper before the deferred loader runs; it is
            // null if the system returns no audio service.
            5 -> (target as Context).also { ctx ->
                ViewHelper.audioManager = ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                (data as DeferredLoader).load()
            }
            // Each listener, in list order, receives producerInitialState, read again for each
            // listener; an empty list does nothing.
            6 -> (target as List<Listener>).forEach { listener ->
                listener.onEvent((data as EventSource).producerInitialState)
            }
            // onSuccess is called only after Ogury.start returns; if start throws, the callback is
            // not reached.
            7 -> (target as OguryConfiguration).also { Ogury.start(it) }
                .also { (data as SuccessCallback).onSuccess() }
            8 -> ApsAdViewImpl.g(target as ApsAdViewImpl, data as String)
            // Passing false to jobFinished tells the JobScheduler that the job needs no
            // rescheduling.
            9 -> (target as JobInfoSchedulerService).jobFinished(data as JobParameters, false)
            10 -> (target as ArgsSupplierK).setValue(data as String, false)
            // Media3's BackgroundThreadStateHandler.updateStateAsync background step (private members,
            // reached on the real class).
            11 -> (target as BackgroundThreadStateHandler<*>).let { taskRepo ->
                val type = BackgroundThreadStateHandler::class.java
                // The field and both methods are looked up by name on every run; a missing member
                // throws NoSuchFieldException or NoSuchMethodException.
                val state = type.getDeclaredField("backgroundState").apply { isAccessible = true }
                val old = state.get(taskRepo)
                // The state is replaced before posting, so the posted update carries the new result.
                @Suppress("UNCHECKED_CAST")
                val result = (data as StateUpdate<Any?, Any?>).apply(old)
                state.set(taskRepo, result)
                // The foreground update receives the result captured here, not a fresh read of
                // backgroundState, so a later background change does not alter what this post
                // delivers.
                val update = type.getDeclaredMethod("updateStateInForeground", Any::class.java).apply { isAccessible = true }
                // If the foreground looper's thread has died, the update is not posted, though the
                // state has already changed.
                type.getDeclaredMethod("runInForeground", Runnable::class.java).apply { isAccessible = true }
                    .invoke(taskRepo, Runnable { update.invoke(taskRepo, result) })
            }
            // Media3's NetworkTypeObserver (private members, reached on the real class): init registers its
            // connectivity receiver; the receiver's broadcast maps the active network onto the
            // observer's network type (on API 31+ 4G is told from 5G-NSA by a display-info callback).
            12 -> NetworkTypeObserver::class.java.getDeclaredMethod("init", Context::class.java)
                .apply { isAccessible = true }.invoke(target as NetworkTypeObserver, data as Context)
            // The target is the observer's private inner Receiver; its observer is the outer instance.
            13 -> (target as BroadcastReceiver).let { wrapper ->
                val observer = wrapper.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(wrapper)
                // The broadcast handler is invoked on the outer observer, not on the receiver
                // itself.
                NetworkTypeObserver::class.java.getDeclaredMethod("handleConnectivityActionBroadcast", Context::class.java)
                    .apply { isAccessible = true }.invoke(observer as NetworkTypeObserver, data as Context)
            }
            14 -> (target as Job).also { renderer ->
                val future = data as Future<*>
                // Passing false lets a future that is already running finish without interruption;
                // if the job is not cancelled when this runs, the future is left alone.
                if (renderer.isCancelled) future.cancel(false)
            }
            15 -> {
                // The UUID goes in its string form because the private cancel takes the work spec
                // id as a String; the method is invoked with a null receiver, as a static method.
                val id = (data as UUID).toString()
                // WorkManager's private CancelWorkRunnable.cancel(workManager, workSpecId), reached on the real class.
                Class.forName("androidx.work.impl.utils.CancelWorkRunnable")
                    .getDeclaredMethod("cancel", WorkManagerImpl::class.java, String::class.java)
                    .apply { isAccessible = true }.invoke(null, target as WorkManagerImpl, id)
            }
            // Types 16 to 27 only cast target and data and pass them to functions called on
            // classes from io.didomi.sdk; a wrong pairing fails at the cast.
            16 -> (target as d7_2).also { renderer ->
                d7_2.b(renderer, data as Event)
            }
            17 -> (target as t6_2).also {
                // Here the target is typed as t6_2 but handed to a function on eg_2.
                eg_2.d(it, data as String)
            }
            18 -> {
                val d = data as fj_2
                fj_2.t(target as RecyclerView, d)
            }
            19 -> {
                val d = data as gk_2
                gk_2.u(target as RecyclerView, d)
            }
            20 -> {
                val d = data as kh_2
                kh_2.u(target as RecyclerView, d)
            }
            21 -> km_2.d(target as View, data as a_2)
            22 -> nk_2.b(target as TextView, data as GradientDrawable)
            23 -> {
                val d = data as pf_2
                pf_2.t(target as RecyclerView, d)
            }
            24 -> {
                val d = data as String
                qm_2.b(target as WebView, d)
            }
            25 -> {
                val d = data as sf_2
                sf_2.t(target as RecyclerView, d)
            }
            26 -> ti_2.t(target as View, data as p3_2)
            27 -> {
                val d = data as zf_2
                zf_2.t(target as RecyclerView, d)
            }
            // Type 28 reads and logs received headers only when the Firestore Logger has debug
            // enabled; otherwise the headers are not touched.
            28 -> (target as ArticleItem).let { article ->
                if (Logger.isDebugEnabled()) {
                    val accum = HashMap<String, String?>()
                    val table = data as HeaderTable
                    val names: Set<String>
                    // An empty table gives an empty set, so nothing is collected and no log line
                    // is written.
                    if (table.size == 0) {
                        names = Collections.emptySet()
                    } else {
                        val found = HashSet<String>(table.size)
                        for (i in 0 until table.size) {
                            // Each name's bytes become a string through the high-byte constructor
                            // with high byte 0, so each byte maps to one char; for example, bytes
                            // 0x61 0x62 give "ab". Names that repeat collapse into one set entry.
                            found.add(java.lang.String(table.keyBytes(i), 0).toString())
                        }
                        names = Collections.unmodifiableSet(found)
                    }
                    for (s in names) {
                        // Names are lowercased with Locale.ENGLISH so the whitelist check does not
                        // vary with the device locale; the stored key keeps its original case.
                        if (HpackConstants.WHITE_LISTED_HEADERS.contains(s.lowercase(Locale.ENGLISH))) {
                            // For a repeated header only one value is kept, the one Metadata.get
                            // returns, which in gRPC is the last one.
                            accum[s] = table.get(HeaderTable.Key.of(s, HeaderTable.ASCII_STRING_MARSHALLER)) as String?
                        }
                    }
                    if (accum.isNotEmpty()) {
                        // The log tag is the stream's runtime class name, and the hex identity
                        // hash tells stream instances apart.
                        val stream = article.real_stream as Stream
                        Logger.debug(
                            stream.javaClass.simpleName, "(%x) Stream received headers: %s",
                            System.identityHashCode(stream), accum
                        )
                    }
                }
            }
            else -> (target as ArticleItem).let { article ->
                val status = data as ChannelState
                // Every other type, including negative values and values above 28, ends here and
                // expects a StreamObserver target and a gRPC Status.
                val ok = status.isOk()
                val s = article.real_stream as Stream
                if (ok) {
                    Logger.debug(
                        s.javaClass.simpleName, "(%x) Stream closed.",
                        System.identityHashCode(s)
                    )
                } else {
                    Logger.warn(
                        s.javaClass.simpleName, "(%x) Stream closed with status: %s.",
                        System.identityHashCode(s), status
                    )
                }
                // The stream must already be started; if it is not, hardAssert fails before close,
                // so the stream is never closed.
                SkinResolver.hardAssert(
                    s.isStarted(),
                    "Can't handle server close on non-started stream!"
                )
                // The stream is closed with the Error state whether or not the status was OK, and
                // the status is passed along.
                s.close(StreamStatus.Error, status)
            }
        }
    }
}

// Metadata's header count and the name bytes of header i (package-private in io.grpc; what Metadata.keys() reads).
private val HeaderTable.size: Int
    get() = HeaderTable::class.java.getDeclaredMethod("headerCount").apply { isAccessible = true }.invoke(this) as Int

/**
 * Calls Metadata's package-private name(i) reflectively on each use; together with size it lets
 * type 28 read every header name by index.
 */
private fun HeaderTable.keyBytes(i: Int): ByteArray =
    HeaderTable::class.java.getDeclaredMethod("name", Int::class.javaPrimitiveType).apply { isAccessible = true }.invoke(this, i) as ByteArray

// The stream a StreamObserver belongs to (the inner class's outer instance).
private val ArticleItem.real_stream: Any
    get() = ArticleItem::class.java.getDeclaredField("this\$0").apply { isAccessible = true }.get(this)
