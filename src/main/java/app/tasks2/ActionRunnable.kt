/*
 * Runs one of many small deferred actions against a single target object; the integer kind picks
 * the action and the constructor stores the target untyped. Each branch of run casts target to the
 * type its kind expects, so a mismatched pair fails with a ClassCastException when the runnable
 * executes, not when it is built. Most branches are a single call. The longer ones are the
 * countdown, the emoji font metadata load, the pending-entry flush and the semantics text-change
 * report, and these take the target's own locks where they touch shared state.
 */
package app.tasks2

import accessibility.SemanticsChangeChecker
import accessibility.SemanticsNodeEntry
import accessibility.SemanticsSnapshot
import analytics.EventCollector
import android.graphics.Typeface
import android.net.TrafficStats
import android.os.Trace
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.platform.AndroidComposeView
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView
import app.graphics.TypefaceFactory
import app.startup.FontMetadataLoader
import app.ui.helpers.ViewHelper
import app.util.AppHelpers
import composition.ArticleDependencies
import busy.BusyStateController
import capture.SemanticsContentReporter
import collections.ListUtils
import com.bumptech.glide.e_2
import com.dailymotion.player.android.sdk.ads.ima.AdContainerView
import com.dailymotion.player.android.sdk.ads.ima.a_2
import com.dailymotion.player.android.sdk.timeout.c_2
import com.jalrevex.player.PodcastPlayerService
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.firestore.local.c0_2
import com.google.firebase.messaging.x_2
import counting.CountdownTracker
import diagnostics.TraceNames
import entries.EntryMap
import entries.EntryStore
import errors.ErrorHelper
import events.EventAction
import fonts.FontInfo
import handles.ReleasableHandle
import interop.ViewCallback
import mediautil.HandlerWrapper
import mediautil.MediaUtil
import mediautil.SessionIdTask
import player.AudioOutputMonitor
import player.PlayerEngine
import queue.TaskQueue
import requests.CompletionCallback
import requests.PendingRequest
import semantics.SemanticsProperties
import text.AnnotatedText
import textfield.DropdownIconDelegate
import textfield.IconAnimationDelegate
import tracing.TraceReflection
import views.ViewRemovalTask
import watchdog.ProgressWatchdog
import watchdog.WatchdogState
import writers.KeyedWriter
import java.nio.MappedByteBuffer
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * target and kind are fixed at construction; kinds 0 through 28 each select a branch, and any
 * other value treats target as a RippleHostView.
 */
class ActionRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    /**
     * Decrements the tracker's pending count under its lock and completes the tracker when the
     * count reaches exactly zero; a cancelled tracker is left untouched. With a count of 2, the
     * first call leaves 1 and returns, and the second reaches 0 and calls complete.
     */
    private fun countDown() {
        (target as CountdownTracker).run {
            synchronized(lock) {
                if (!cancelled) {
                    pendingCount -= 1L
                    val remaining = pendingCount
                    if (remaining > 0L) {
                        return
                    } else if (remaining < 0L) {
                        val exception = IllegalStateException()
                        // Locking the same monitor again is reentrant for the thread that already
                        // holds it, so this nested block does not deadlock.
                        synchronized(lock) {
                            failure = exception
                        }
                        return
                    }
                    complete()
                    return
                }
            }
        }
    }

    /**
     * Fetches the font described by the loader, builds the emoji metadata from its typeface and
     * mapped file, and hands either the result or any Throwable to the loader's callback, calling
     * cleanUp on both paths.
     */
    private fun loadMetadata() {
        val loader = target as FontMetadataLoader
        // Returns early when no callback is registered, because nothing would receive the result;
        // the check uses the same lock that guards the later reads of the callback.
        synchronized(loader.lock) {
            if (loader.loaderCallback == null) {
                return
            }
        }
        try {
            val fontInfo: FontInfo = loader.fetchFont()
            val resultCode: Int = fontInfo.resultCode
            if (resultCode == 2) {
                synchronized(loader.lock) {}
            }
            // Any nonzero result code aborts the load; the throw is caught below and reported
            // through reportError.
            if (resultCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
            }

            // Trace sections nest up to three deep here, and every beginSection is paired with an
            // endSection in a finally block, so the sections stay balanced even when a step
            // throws.
            val emojiMetadata: x_2 = try {
                TraceReflection.traceMethod
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val context = loader.context
                val fonts = arrayOf(fontInfo)
                TypefaceFactory.impl
                Trace.beginSection(TraceNames.sectionName("TypefaceCompat.createFromFontInfo"))
                val typeface: Typeface? = try {
                    TypefaceFactory.impl.createFromFonts(context, fonts, 0)
                } finally {
                    Trace.endSection()
                }
                val buffer: MappedByteBuffer? = AppHelpers.mapUriToBuffer(loader.context, fontInfo.uri)
                // The typeface and the mapped buffer are both required; if either is null, control
                // ends in the catch block as an error.
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                Trace.beginSection("EmojiCompat.MetadataRepo.create")
                try {
                    x_2(typeface, e_2.E(buffer))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }
            // The callback is read again under the lock rather than relying on the earlier check,
            // and the safe call skips delivery if it is null by then.
            synchronized(loader.lock) {
                loader.loaderCallback?.onMessageReceived(emojiMetadata)
            }
            loader.cleanUp()
        } catch (throwable: Throwable) {
            synchronized(loader.lock) { loader.loaderCallback?.reportError(throwable) }
            loader.cleanUp()
        }
    }

    override fun run() {
        when (kind) {
            0 -> synchronized((target as PodcastPlayerService).stateLock) {}
            1 -> (target as ReleasableHandle).release()
            2 -> ((target as IconAnimationDelegate).animateIcon(true))
            3 -> (target as DropdownIconDelegate).run {
                // The popup state is read once, so the callback and the stored flag always get the
                // same value.
                val showing: Boolean = dropdownView.isPopupShowing
                onPopupStateChanged(showing)
                popupShowing = showing
            }

            4 -> ((target as TextInputLayout).f.requestLayout())
            5 -> (target as ArticleDependencies).run {
                (queuedWrite as AtomicReference<Any?>).set(null)
                val map = synchronized(this) {
                    val pending = pendingEntries as AtomicMarkableReference<EntryMap>
                    if (pending.isMarked) {
                        val entryMap: EntryMap = pending.reference
                        // The entry data is copied into a new unmodifiable map while the entry
                        // map's lock is held, so the write below sees a stable snapshot. The mark
                        // is then cleared, so the same entries are not written twice.
                        val copy = synchronized(entryMap) {
                            Collections.unmodifiableMap(HashMap(entryMap.data))
                        }
                        pending.set(pending.reference, false)
                        copy
                    } else {
                        null
                    }
                }
                // The write runs after both locks are released; when nothing was marked, map is
                // null and no write happens.
                if (map != null) {
                    val keyedWriter = writer as KeyedWriter
                    (keyedWriter.store as EntryStore).write(keyedWriter.key as String, map, scope)
                }
            }

            // This branch always throws. An OutOfMemoryError stays an OutOfMemoryError with the
            // original as its cause, and any other Throwable is wrapped in a RuntimeException.
            6 -> when (val throwable = target as Throwable) {
                is OutOfMemoryError -> throw OutOfMemoryError(
                    "Firestore (26.1.0) ran out of memory. Check your queries to make sure they are not loading an excessive amount of data."
                ).apply { initCause(throwable) }

                else -> throw RuntimeException("Internal error in Cloud Firestore (26.1.0).", throwable)
            }

            // Checks the task queue's thread first, then acts only when d is set.
            7 -> (target as c0_2).run {
                (e as TaskQueue).verifyCurrentThread()
                if (d != null) {
                    E()
                    (c as Runnable).run()
                }
            }

            8 -> loadMetadata()
            9 -> (target as AudioOutputMonitor).run {
                // Acts only while the receiver is still registered, so a run after unregistering
                // changes nothing.
                if (receiver.registered) {
                    listener.player.updatePlayWhenReady(3, false)
                }
            }

            10 -> (target as PlayerEngine).run {
                MediaUtil.logTag
                // Generates a new audio session id, stores it on the holder, and then builds a
                // task that carries the same id.
                val sessionId: Int = ViewHelper.getAudioManager(context).generateAudioSessionId()
                val holder = audioSessionHolder
                holder.f = sessionId
                val task = SessionIdTask(holder, sessionId, 0)
                val handlerWrapper = holder.d as HandlerWrapper
                // The task is posted only while the handler's looper thread is alive; otherwise
                // the id is stored but no task runs.
                if (handlerWrapper.handler.looper.thread.isAlive) {
                    handlerWrapper.post(task)
                }
            }

            11 -> {
                DefaultTimeBar.Q
                (target as DefaultTimeBar).d(false)
            }

            12 -> {
                PlayerControlView.c1
                (target as PlayerControlView).s()
            }

            13 -> (target as PlayerView).invalidate()
            14 -> {
                (target as AndroidComposeView).apply {
                    P0 = false
                    // J0 must hold a stored event, because the non-null assertion throws
                    // otherwise, and that event must be a hover exit, as the exception message
                    // states, before it is passed to E.
                    val hoverEvent: MotionEvent = J0!!
                    if (hoverEvent.actionMasked != 10) {
                        throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                    }
                    E(hoverEvent)
                }
            }

            15 -> (target as SemanticsChangeChecker).run {
                // Layout runs before the semantics check so the check sees the current tree.
                // checkScheduled is cleared only after both steps finish, so it stays true if
                // either step throws.
                Trace.beginSection("measureAndLayout")
                try {
                    view.q(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    checkForSemanticsChanges()
                } finally {
                    Trace.endSection()
                }
                checkScheduled = false
            }

            16 -> (target as EventCollector).run {
                sendEvent(createEventTime(), 1028, EventAction(27))
                listeners.release()
            }

            17 -> (target as ProgressWatchdog).run {
                // Once idle time reaches 300,000 ms, the host state is marked timed out and the
                // idle counter restarts at zero; below that, nothing changes.
                if (idleTimeMs >= 300_000) {
                    ((host.state as WatchdogState)).timedOut = true
                    idleTimeMs = 0L
                }
            }

            18 -> {
                // Tags network traffic on the current thread before running the wrapped runnable,
                // which is skipped when null; the tag is not cleared afterwards, so it stays on
                // this thread.
                TrafficStats.setThreadStatsTag(11797)
                (target as Runnable?)?.run()
            }

            19, 20 -> (target as ViewCallback).invoke()
            21 -> (target as PendingRequest).run {
                // The done flag limits delivery to at most once. The payload goes to the handler
                // when there is one, the request is removed from its owner's pending collection,
                // and later runs do nothing.
                if (!done) {
                    handler?.deliver(payload)
                    owner.pendingRequests.remove(this)
                    done = true
                }
            }

            22 -> (target as CompletionCallback).complete(null)
            23 -> (target as SemanticsContentReporter).run {
                // Does nothing unless enabled. Otherwise it lays out the view, reports added and
                // removed nodes against previousRoot, reports text changes, and then replaces the
                // stored snapshots.
                if (isEnabled()) {
                    val composeView: AndroidComposeView = view
                    composeView.q(true)

                    checkAddedNodes(composeView.semanticsOwner.a(), previousRoot)
                    checkRemovedNodes(composeView.semanticsOwner.a(), previousRoot)

                    // Walk the occupied slots of the node table, eight control bytes per metadata word,
                    // and report nodes whose text differs from the previous snapshot
                    val table = currentNodes()
                    val keys = table.keys
                    val metadata = table.metadata
                    // The loop scans metadata words 0 through size - 2. Each word holds eight
                    // one-byte slot markers, and a marker below 128 means the slot at index i * 8
                    // + j is occupied.
                    val arrayLastIndex = metadata.size - 2
                    val snapshots = previousNodes
                    if (arrayLastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slotBitSet = metadata[i]
                            // Words that fail this test are skipped without examining their slots.
                            if (((slotBitSet.inv() shl 7) and slotBitSet and -9187201950435737472L) != -9187201950435737472L) {
                                // Gives 8 slots for every word before the last one scanned and 7
                                // for the last, after which the loop breaks. With a metadata size
                                // of 3, arrayLastIndex is 1, so word 0 yields 8 slots and word 1
                                // yields 7.
                                val slotCount = 8 - (i - arrayLastIndex).inv().ushr(31)
                                for (j in 0 until slotCount) {
                                    if ((slotBitSet and 0xFFL) < 128L) {
                                        val key = keys[(i shl 3) + j]
                                        val snapshot = snapshots.get(key) as SemanticsSnapshot?
                                        val entry = table.get(key) as SemanticsNodeEntry?
                                        val node = entry?.node
                                        // Every occupied key must map to an entry that has a node;
                                        // a missing one fails through ErrorHelper and then a
                                        // NullPointerException.
                                        if (node == null) {
                                            ErrorHelper.fail("no value for specified key")
                                            throw NullPointerException()
                                        }
                                        val config = node.config
                                        val id = node.id
                                        val properties = config.props
                                        // A node with no previous snapshot reports its current
                                        // first text for each text property; toString on a missing
                                        // text gives the string "null".
                                        if (snapshot == null) {
                                            for (property in config as Iterable<Map.Entry<*, *>>) {
                                                val textKey = SemanticsProperties.text
                                                if (property.key == textKey) {
                                                    val texts = properties.get(textKey) as List<*>?
                                                    notifyTextChanged(
                                                        id,
                                                        (if (texts != null) ListUtils.firstOrNull(texts) as AnnotatedText? else null).toString()
                                                    )
                                                }
                                            }
                                        } else {
                                            for (property in config as Iterable<Map.Entry<*, *>>) {
                                                val textKey = SemanticsProperties.text
                                                if (property.key == textKey) {
                                                    val previousTexts = snapshot.config.props.get(textKey) as List<*>?
                                                    val previousText =
                                                        if (previousTexts != null) ListUtils.firstOrNull(previousTexts) as AnnotatedText? else null
                                                    val texts = properties.get(textKey) as List<*>?
                                                    val currentText =
                                                        if (texts != null) ListUtils.firstOrNull(texts) as AnnotatedText? else null
                                                    // Only the first text of each list is compared, so
                                                    // changes in later entries of the list are not
                                                    // reported.
                                                    if (previousText != currentText) {
                                                        notifyTextChanged(id, currentText.toString())
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Shifts the next slot's marker into the low byte.
                                    slotBitSet = slotBitSet shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (i == arrayLastIndex) {
                                break
                            }
                            i++
                        }
                    }
                    // Old snapshots are dropped only after every change has been reported against
                    // them.
                    snapshots.clear()

                    // Store a fresh snapshot of every current node
                    val updatedTable = currentNodes()
                    val updatedKeys = updatedTable.keys
                    val updatedValues = updatedTable.values
                    val updatedMetadata = updatedTable.metadata
                    val lastIndex = updatedMetadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slotBitSet = updatedMetadata[i]
                            if (((slotBitSet.inv() shl 7) and slotBitSet and -9187201950435737472L) != -9187201950435737472L) {
                                val slotCount = 8 - (i - lastIndex).inv().ushr(31)
                                for (j in 0 until slotCount) {
                                    if ((slotBitSet and 0xFFL) < 128L) {
                                        val index = (i shl 3) + j
                                        val key = updatedKeys[index]
                                        val entry = updatedValues[index] as SemanticsNodeEntry
                                        // Each occupied slot gets a new snapshot built from its
                                        // node and a fresh read of the node table.
                                        snapshots.set(key, SemanticsSnapshot(entry.node, currentNodes()))
                                    }
                                    slotBitSet = slotBitSet shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                    // The root snapshot is refreshed last, and then checkPending is cleared.
                    previousRoot = SemanticsSnapshot(composeView.semanticsOwner.a(), currentNodes())
                    checkPending = false
                }
            }

            24 -> {
                val view: View = (target as ViewRemovalTask).view
                val parent: ViewParent? = view.parent
                // A parent that is null or not a ViewGroup leaves the view where it is.
                if (parent is ViewGroup) {
                    parent.removeView(view)
                }
            }

            25 -> countDown()
            26 -> (target as BusyStateController).run {
                // Clears the busy flag, publishes the cleared state, and cancels the pending task,
                // in that order.
                busy = false
                busyState.update(null, false)
                scheduler.cancel(pendingTask)
            }

            27 -> (target as AdContainerView).run { a_2.a(this) }
            28 -> (target as c_2).run { c_2.a(this) }
            else -> (target as RippleHostView).run { RippleHostView.a(this) }
        }
    }
}
