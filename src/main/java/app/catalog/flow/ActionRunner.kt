/*
 * Runs one fixed action on the bound receiver, chosen by kind at each invoke: opening
 * subscriptions, toggling reel mute and playback, focus bookkeeping, navigation, article tracking
 * and entitlement, and for every kind outside 0 to 13 a shutdown of a y8.g0_2 receiver that
 * unregisters a remote callback, unbinds a service and closes its connections. Only the receiver
 * and kind given at construction are kept, so each invoke reads fresh state from the receiver.
 * Kind 5 holds most of the code. It scans three hashed node sets in a fixed order: the first pass
 * fills targetNodes, which the second pass queries, and the second fills targetsWithEvents, which
 * the third pass consults.
 */
package app.catalog.flow

import android.os.RemoteException
import android.util.Log
import app.animation.TransitionType
import app.article.ArticleViewModel
import app.article.EntitlementRefreshAction
import app.article.NewsCoverActions
import app.article.SessionContext
import app.content.model2.AccessLevel
import app.feed.FeedViewModel
import app.home3.NavigationViewModel
import app.login.PrintedEditionViewModel
import app.navigation.NavCommand
import app.navigation.Navigation
import app.reels.player.ReelsViewModel
import java.io.Closeable
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/** Bound function reference without arguments; [kind] selects the action run on the bound receiver. */
class ActionRunner(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any {
    /**
     * Every branch ends by returning Unit, so callers get no result. A receiver of the wrong type
     * for the chosen kind fails its cast with ClassCastException before that branch has any side
     * effect.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val viewModel = (receiver as NewsCoverActions).articleViewModel
                // The origin is read from the view model's session at the moment of the call, so
                // the subscription screen opens for whatever origin the session holds then.
                viewModel.openSubscriptions(viewModel.session.origin)
            }
            1 -> {
                val viewModel = receiver as ReelsViewModel
                // The event name is picked from the state before the toggle, so it names the
                // action taken: with isMuted true the unmute event is logged, and isMuted then
                // becomes false.
                val event = if (viewModel.uiState.value.isMuted) "video_reels:activar_sonido" else "video_reels:silenciar"
                viewModel.analytics.trackEvent(event)
                viewModel.mutableUiState.update { it.copy(isMuted = !it.isMuted) }
            }
            2 -> {
                val viewModel = receiver as ReelsViewModel
                val uiState = viewModel.uiState
                // Example: with isPlaying true the pause event is logged, and the new state has
                // isPlaying false, isPausedByUser true and resumePosition equal to the current
                // position. Starting from a paused state, isPausedByUser becomes false.
                val event = if (uiState.value.isPlaying) "video_reels:pausa" else "video_reels:reproducir"
                viewModel.analytics.trackEvent(event)
                viewModel.mutableUiState.update {
                    it.copy(
                        isPlaying = !uiState.value.isPlaying,
                        isPausedByUser = uiState.value.isPlaying,
                        resumePosition = uiState.value.currentPosition,
                    )
                }
            }
            3 -> {
                val manager = receiver as s0.h1_2
                manager.b()
                manager.i()
            }
            4 -> (receiver as s0.h1_2).k()
            5 -> {
                val manager = receiver as s1.i_2
                // Focus-properties nodes: collect every focus target found from each invalidated node.
                val propertiesNodes = manager.e
                val propertiesElements = propertiesNodes.b
                val propertiesMetadata = propertiesNodes.a
                // Each metadata long covers a group of eight slots, one byte per slot. Groups 0 to
                // size minus 2 are scanned, so a metadata array of size 0 or 1 gives a negative
                // value and the whole pass is skipped.
                val propertiesLastGroup = propertiesMetadata.size - 2
                val targetNodes = manager.c
                if (propertiesLastGroup >= 0) {
                    var group = 0
                    while (true) {
                        var slots = propertiesMetadata[group]
                        // Groups without any occupied slot are skipped.
                        if ((slots.inv() shl 7 and slots and -9187201950435737472L) != -9187201950435737472L) {
                            // Groups before the last scan eight slots and the last group seven.
                            // With group 0 and last group 2, (0 - 2).inv() is 1 and 1 ushr 31 is
                            // 0, giving 8. When group equals the last group, 0.inv() is -1 and -1
                            // ushr 31 is 1, giving 7.
                            val slotCount = 8 - ((group - propertiesLastGroup).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                // Only the lowest byte is tested. A byte below 128 (high bit
                                // clear) marks an occupied slot, and the shift by 8 at the end of
                                // each step brings the next slot's byte down.
                                if ((slots and 0xffL) < 128L) {
                                    // The element index is group times eight plus slot, matching
                                    // the byte tested above; for example, group 2, slot 3 reads
                                    // element 19.
                                    val propertiesNode = propertiesElements[(group shl 3) + slot] as n1.q_2
                                    val self = propertiesNode.b
                                    if (self.n) {
                                        var node: n1.q_2? = self
                                        var delegates: d1.d_2<n1.q_2>? = null
                                        // Walks the node itself and its delegates. A node that is
                                        // an s1.e0_2 is passed to targetNodes.d. A node that is an
                                        // l2.p_2 with bit 0x400 in d has its delegate chain,
                                        // starting at p and linked through g, scanned for
                                        // delegates that also carry 0x400 in d.
                                        while (node != null) {
                                            if (node is s1.e0_2) {
                                                targetNodes.d(node)
                                            } else if ((node.d and 0x400) != 0 && node is l2.p_2) {
                                                var delegate: n1.q_2? = node.p
                                                var matches = 0
                                                while (delegate != null) {
                                                    if ((delegate.d and 0x400) != 0) {
                                                        // With exactly one matching delegate, the walk moves
                                                        // straight to it and restarts through continue,
                                                        // without any collection. From the second match on,
                                                        // the pending first match and every later match go
                                                        // into delegates, which is created lazily with
                                                        // capacity 16.
                                                        if (++matches == 1) {
                                                            node = delegate
                                                        } else {
                                                            if (delegates == null) {
                                                                delegates = d1.d_2(arrayOfNulls<n1.q_2>(16))
                                                            }
                                                            // On the second match, node still holds the first
                                                            // match, so it is added once and set to null; this
                                                            // stops it from being added again on the third
                                                            // match.
                                                            if (node != null) {
                                                                delegates.b(node)
                                                                node = null
                                                            }
                                                            delegates.b(delegate)
                                                        }
                                                    }
                                                    delegate = delegate.g
                                                }
                                                // With zero matches or two and more, control falls
                                                // through, and the next node comes from l2.o_2.b
                                                // over delegates, which is still null if nothing was
                                                // collected.
                                                if (matches == 1) {
                                                    continue
                                                }
                                            }
                                            node = l2.o_2.b(delegates)
                                        }
                                        val root = propertiesNode.b
                                        if (!root.n) {
                                            throw IllegalStateException("visitChildren called on an unattached node")
                                        }
                                        // Descendants are visited through branches, used as a
                                        // stack. It is seeded with root's g when present, and
                                        // otherwise through l2.o_2.a on root. Each round reads
                                        // position d minus 1 through o.
                                        val branches = d1.d_2(arrayOfNulls<n1.q_2>(16))
                                        val firstChild = root.g
                                        if (firstChild == null) {
                                            l2.o_2.a(branches, root)
                                        } else {
                                            branches.b(firstChild)
                                        }
                                        while (branches.m()) {
                                            var child: n1.q_2? = branches.o(branches.d - 1)
                                            // A child whose e lacks 0x400 is not walked itself:
                                            // l2.o_2.a is called with it, and the loop goes on to
                                            // the next entry.
                                            if ((child.e and 0x400) == 0) {
                                                l2.o_2.a(branches, child)
                                                continue
                                            }
                                            // Otherwise the chain from child, linked through g, is
                                            // followed to the first node whose d has 0x400. That
                                            // node gets the same delegate walk as above, and the
                                            // break then ends this chain, so later nodes on it are
                                            // not reached in this round.
                                            while (child != null) {
                                                if ((child.d and 0x400) != 0) {
                                                    var childDelegates: d1.d_2<n1.q_2>? = null
                                                    while (child != null) {
                                                        if (child is s1.e0_2) {
                                                            targetNodes.d(child)
                                                        } else if ((child.d and 0x400) != 0 && child is l2.p_2) {
                                                            var delegate: n1.q_2? = child.p
                                                            var matches = 0
                                                            while (delegate != null) {
                                                                if ((delegate.d and 0x400) != 0) {
                                                                    if (++matches == 1) {
                                                                        child = delegate
                                                                    } else {
                                                                        if (childDelegates == null) {
                                                                            childDelegates = d1.d_2(arrayOfNulls<n1.q_2>(16))
                                                                        }
                                                                        if (child != null) {
                                                                            childDelegates.b(child)
                                                                            child = null
                                                                        }
                                                                        childDelegates.b(delegate)
                                                                    }
                                                                }
                                                                delegate = delegate.g
                                                            }
                                                            if (matches == 1) {
                                                                continue
                                                            }
                                                        }
                                                        // This is the same fallback as in the node's own
                                                        // walk: with zero or several matches, the next child
                                                        // comes from l2.o_2.b over childDelegates.
                                                        child = l2.o_2.b(childDelegates)
                                                    }
                                                    break
                                                }
                                                child = child.g
                                            }
                                        }
                                    }
                                }
                                slots = slots shr 8
                            }
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (group == propertiesLastGroup) {
                            break
                        }
                        group++
                    }
                }
                propertiesNodes.e()
                // Focus-event nodes: send the new state unless one of their targets is refreshed below.
                val eventNodes = manager.d
                val eventElements = eventNodes.b
                val eventMetadata = eventNodes.a
                // Uses the same group layout and slot arithmetic as the properties pass. This pass
                // queries targetNodes, filled above, through a, so it has to run after the
                // properties pass.
                val eventLastGroup = eventMetadata.size - 2
                val targetsWithEvents = manager.f
                if (eventLastGroup >= 0) {
                    var group = 0
                    while (true) {
                        var slots = eventMetadata[group]
                        if ((slots.inv() shl 7 and slots and -9187201950435737472L) != -9187201950435737472L) {
                            val slotCount = 8 - ((group - eventLastGroup).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                if ((slots and 0xffL) < 128L) {
                                    val eventNode = eventElements[(group shl 3) + slot] as s1.e_2
                                    val eventModifierNode = eventNode as n1.q_2
                                    val self = eventModifierNode.b
                                    // An unattached event node gets no visit and is handed
                                    // Inactive directly through k0.
                                    if (!self.n) {
                                        eventNode.k0(s1.b0_2.Inactive)
                                    } else {
                                        var node: n1.q_2? = self
                                        var lastTarget: s1.e0_2? = null
                                        var delegates: d1.d_2<n1.q_2>? = null
                                        // dispatchEvent starts true and turns false once any
                                        // target reached passes targetNodes.a. That target is
                                        // recorded in targetsWithEvents, so the target pass calls
                                        // aa.f0_2.E for it even when its state is unchanged.
                                        var dispatchEvent = true
                                        // multipleTargets turns true on the second target met,
                                        // whether it is found in the node's own delegate walk or
                                        // among its descendants.
                                        var multipleTargets = false
                                        while (node != null) {
                                            if (node is s1.e0_2) {
                                                if (lastTarget != null) {
                                                    multipleTargets = true
                                                }
                                                if (targetNodes.a(node)) {
                                                    targetsWithEvents.d(node)
                                                    dispatchEvent = false
                                                }
                                                lastTarget = node
                                            } else if ((node.d and 0x400) != 0 && node is l2.p_2) {
                                                var delegate: n1.q_2? = node.p
                                                var matches = 0
                                                while (delegate != null) {
                                                    if ((delegate.d and 0x400) != 0) {
                                                        if (++matches == 1) {
                                                            node = delegate
                                                        } else {
                                                            if (delegates == null) {
                                                                delegates = d1.d_2(arrayOfNulls<n1.q_2>(16))
                                                            }
                                                            if (node != null) {
                                                                delegates.b(node)
                                                                node = null
                                                            }
                                                            delegates.b(delegate)
                                                        }
                                                    }
                                                    delegate = delegate.g
                                                }
                                                if (matches == 1) {
                                                    continue
                                                }
                                            }
                                            node = l2.o_2.b(delegates)
                                        }
                                        val root = eventModifierNode.b
                                        if (!root.n) {
                                            throw IllegalStateException("visitChildren called on an unattached node")
                                        }
                                        val branches = d1.d_2(arrayOfNulls<n1.q_2>(16))
                                        val firstChild = root.g
                                        if (firstChild == null) {
                                            l2.o_2.a(branches, root)
                                        } else {
                                            branches.b(firstChild)
                                        }
                                        // This is the same stack visit as in the properties pass,
                                        // but here each target found also updates lastTarget,
                                        // multipleTargets and dispatchEvent.
                                        while (branches.m()) {
                                            var child: n1.q_2? = branches.o(branches.d - 1)
                                            if ((child.e and 0x400) == 0) {
                                                l2.o_2.a(branches, child)
                                            } else {
                                                while (child != null) {
                                                    if ((child.d and 0x400) != 0) {
                                                        var childDelegates: d1.d_2<n1.q_2>? = null
                                                        while (child != null) {
                                                            if (child is s1.e0_2) {
                                                                if (lastTarget != null) {
                                                                    multipleTargets = true
                                                                }
                                                                if (targetNodes.a(child)) {
                                                                    targetsWithEvents.d(child)
                                                                    dispatchEvent = false
                                                                }
                                                                lastTarget = child
                                                            } else if ((child.d and 0x400) != 0 && child is l2.p_2) {
                                                                var delegate: n1.q_2? = child.p
                                                                var matches = 0
                                                                while (delegate != null) {
                                                                    if ((delegate.d and 0x400) != 0) {
                                                                        if (++matches == 1) {
                                                                            child = delegate
                                                                        } else {
                                                                            if (childDelegates == null) {
                                                                                childDelegates = d1.d_2(arrayOfNulls<n1.q_2>(16))
                                                                            }
                                                                            if (child != null) {
                                                                                childDelegates.b(child)
                                                                                child = null
                                                                            }
                                                                            childDelegates.b(delegate)
                                                                        }
                                                                    }
                                                                    delegate = delegate.g
                                                                }
                                                                if (matches == 1) {
                                                                    continue
                                                                }
                                                            }
                                                            child = l2.o_2.b(childDelegates)
                                                        }
                                                        break
                                                    }
                                                    child = child.g
                                                }
                                            }
                                        }
                                        if (dispatchEvent) {
                                            // With two or more targets, the state comes from
                                            // aa.f0_2.w. With exactly one, it is that target's L0,
                                            // or Inactive when L0 gives null. With no target, it
                                            // is Inactive.
                                            val state = if (multipleTargets) {
                                                aa.f0_2.w(eventNode)
                                            } else if (lastTarget != null) {
                                                lastTarget.L0() ?: s1.b0_2.Inactive
                                            } else {
                                                s1.b0_2.Inactive
                                            }
                                            eventNode.k0(state)
                                        }
                                    }
                                }
                                slots = slots shr 8
                            }
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (group == eventLastGroup) {
                            break
                        }
                        group++
                    }
                }
                eventNodes.e()
                // Focus targets: refresh each attached target and notify it when its state changed.
                val targetElements = targetNodes.b
                val targetMetadata = targetNodes.a
                // This pass runs last because it reads targetsWithEvents, which only the event
                // pass fills.
                val targetLastGroup = targetMetadata.size - 2
                if (targetLastGroup >= 0) {
                    var group = 0
                    while (true) {
                        var slots = targetMetadata[group]
                        if ((slots.inv() shl 7 and slots and -9187201950435737472L) != -9187201950435737472L) {
                            val slotCount = 8 - ((group - targetLastGroup).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                if ((slots and 0xffL) < 128L) {
                                    val target = targetElements[(group shl 3) + slot] as s1.e0_2
                                    if (target.n) {
                                        // L0 is read before and after O0, so aa.f0_2.E runs only
                                        // when the value changed across O0 or an event was held
                                        // back for this target. Unattached targets are neither
                                        // refreshed nor notified.
                                        val previousState = target.L0()
                                        target.O0()
                                        if (previousState != target.L0() || targetsWithEvents.a(target)) {
                                            aa.f0_2.E(target)
                                        }
                                    }
                                }
                                slots = slots shr 8
                            }
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (group == targetLastGroup) {
                            break
                        }
                        group++
                    }
                }
                // e is called on both target sets after their last reader, and manager.b is
                // invoked after that. Only then are the three sets checked with b, and s9.a_2.G
                // receives a message naming each set for which b is false.
                targetNodes.e()
                targetsWithEvents.e()
                manager.b.invoke()
                if (!propertiesNodes.b()) {
                    s9.a_2.G("Unprocessed FocusProperties nodes")
                }
                if (!eventNodes.b()) {
                    s9.a_2.G("Unprocessed FocusEvent nodes")
                }
                if (!targetNodes.b()) {
                    s9.a_2.G("Unprocessed FocusTarget nodes")
                }
            }
            6 -> {
                val requester = receiver as s1.p_2
                // requester.c runs only when L0 on f reports Inactive; any other state leaves the
                // requester untouched.
                if (requester.f.L0() == s1.b0_2.Inactive) {
                    requester.c.invoke()
                }
            }
            // Goes back through the navigation manager held by the receiver; nothing else on the
            // view model is read or changed.
            7 -> Navigation.navigateBack((receiver as NavigationViewModel).navigationManager)
            8 -> {
                val viewModel = receiver as FeedViewModel
                val command = NavCommand("/myzone/home", a.a_2.v())
                Navigation.navigate(TransitionType.ModalIn, command, viewModel.navigationManager, 2)
            }
            9 -> {
                val viewModel = receiver as ArticleViewModel
                // startTimeSeconds is scaled by 1000 so the comparison is in milliseconds.
                // Example: a start of 1000 s, a clock of 1_012_000 ms and minReadTimeMs of 10_000
                // give 12_000 ms elapsed, so event 1 is tracked; below the minimum nothing
                // happens.
                if (System.currentTimeMillis() - viewModel.session.startTimeSeconds * 1000 >= viewModel.minReadTimeMs) {
                    ArticleViewModel.trackEvent(viewModel, 1)
                }
            }
            10 -> {
                val viewModel = receiver as ArticleViewModel
                val action = EntitlementRefreshAction(viewModel, null)
                // The refresh is handed to launchJob on the view model's dispatcher, and event 3
                // is tracked as soon as that call returns.
                viewModel.launchJob(viewModel.dispatcher, action)
                ArticleViewModel.trackEvent(viewModel, 3)
            }
            11 -> (receiver as ArticleViewModel).resetTts()
            12 -> {
                val viewModel = receiver as ArticleViewModel
                viewModel.mutableUiState.update {
                    // Only accessLevel changes inside blockingConfig; all other fields of
                    // blockingConfig and of the state are carried over by copy.
                    it.copy(blockingConfig = it.blockingConfig.copy(accessLevel = AccessLevel.UNDEFINED))
                }
                val context = SessionContext()
                val session = viewModel.session
                // A newly constructed SessionContext replaces whatever pendingContext the session
                // held.
                session.pendingContext = context
            }
            13 -> {
                val viewModel = receiver as PrintedEditionViewModel
                // The route template is passed to o50.i_2.D0 together with the placeholder and the
                // value landing_premium, and the result becomes the command's path.
                val path = o50.i_2.D0("/subscriptions/{type_landing}", "{type_landing}", "landing_premium")
                Navigation.navigate(null, NavCommand(path, a.a_2.v()), viewModel.navigationManager, 6)
                // subscriptionOpened is set only after navigate returns, so if navigate throws,
                // the flag keeps its old value.
                viewModel.subscriptionOpened = true
            }
            else -> {
                // Any kind other than 0 to 13, including negative kinds, lands here and treats the
                // receiver as y8.g0_2.
                val database = receiver as y8.g0_2
                val scope: CoroutineScope = database.a
                q50.f0_2.b(scope, null)
                // Stops the multi-instance invalidation client only once.
                val client = database.i().i
                // compareAndSet from false to true lets only the first call that finds e false run
                // the stop sequence. Later calls go straight to closing the connection manager.
                if (client != null && client.e.compareAndSet(false, true)) {
                    val tracker = client.b
                    val observer = client.i
                    // The lock covers only the removal from tracker.d. The finally releases it
                    // even if remove throws, so the calls that follow run without the lock.
                    val lock = tracker.e
                    lock.lock()
                    val removed = try {
                        tracker.d.remove(observer)
                    } finally {
                        lock.unlock()
                    }
                    if (removed != null) {
                        val implementation = tracker.c
                        val tableIds = removed.b
                        // When remove returned null, nothing more is done for this observer.
                        // Otherwise its table ids from b are passed to implementation.h.b, and
                        // es.s_2.J is called with a new y8.m_2 on the tracker only when that
                        // returns true.
                        if (implementation.h.b(tableIds)) {
                            es.s_2.J(y8.m_2(tracker, null))
                        }
                    }
                    // A null service skips the call. A RemoteException from c0 is logged as a
                    // warning and swallowed, so unbindService still runs.
                    try {
                        val service = client.g
                        if (service != null) {
                            service.c0(client.j, client.f)
                        }
                    } catch (e: RemoteException) {
                        Log.w("ROOM", "Cannot unregister multi-instance invalidation callback", e)
                    }
                    val connection = client.k
                    // Unbinding uses client.c with the stored connection k, and the guard above
                    // limits it to once per client.
                    client.c.unbindService(connection)
                }
                // These closes run on every call of this branch, whether or not the client was
                // stopped here; the driver g is closed only when it is non-null.
                val connectionManager = database.e
                connectionManager.f.close()
                val driver: Closeable? = connectionManager.g
                if (driver != null) {
                    driver.close()
                }
            }
        }
        return Unit
    }
}
