/*
 * Routes each value a flow emits to one of fifteen numbered handlers or a default, chosen by
 * `kind`. `owner` and `payload` are cast to whatever that handler needs, so one collector class
 * serves work constraints, interaction tracking, window folds, article state, ripples, channel
 * creation and event parsing. The kind is fixed at construction; the two secondary constructors
 * pin it to 10 and 9. Several kinds forward to a downstream collector held in `owner` or
 * `payload`. Kinds 8 and 9 end collection early by throwing the library's abort exception, and the
 * ripple kinds reach hidden library members through reflection.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.flow

import android.content.Context
import android.content.Intent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.material.ripple.RippleIndicationInstance
import androidx.compose.material.ripple.RippleNode
import androidx.compose.ui.geometry.isSpecified
import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.collection.MutableObjectList
import com.urbanairship.channel.AirshipChannel
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import app.detail.ArticleDetailViewModel
import androidx.compose.ui.geometry.Size
import app.reels.player.ReelsUiState as ReelsState
import app.ui4.UiUtils
import article.model.NewsPreview
import animation.IteratorFailure
import com.nordetor.sdkanalytics.manager.AnalyticsManager
import com.nordetor.sdkanalytics.model.SdkEventList
import com.urbanairship.UALog
import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import composition.ArticleDependencies
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.model.WorkSpec

// One collector type for several flows; `kind` selects how a collected value is handled.
class ConstraintsCollector(
    val kind: Int,
    val owner: Any,
    val payload: Any,
) : FlowCollector<Any?> {

    /**
     * Kind 10 runs `function` on each value first and only then passes the value to `collector`,
     * so if the function throws, that value is never forwarded.
     */
    constructor(collector: FlowCollector<Any?>, function: suspend (Any?) -> Unit) : this(10, collector, function)

    /**
     * Kind 9: `function` is the test, and `ref` receives the first value the test accepts.
     */
    constructor(function: suspend (Any?) -> Boolean, ref: Ref.ObjectRef<Any?>) : this(9, function, ref)

    /**
     * The casts are not checked at construction, so a kind paired with the wrong owner or payload
     * types fails with ClassCastException on the first emitted value.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 hands each constraints state, together with the WorkSpec from payload, to
                // the listener in owner; trackWorkConstraints builds this kind.
                val colorKey = value as ConstraintsState
                val spec = payload as WorkSpec
                (owner as OnConstraintsStateChangedListener).onConstraintsStateChanged(spec, colorKey)
            }

            1 -> {
                val event = value as Interaction
                @Suppress("UNCHECKED_CAST")
                val list = owner as ArrayList<Interaction>

                // The list holds interactions still in progress. An Unfocus removes the Focus it
                // holds, so the flag stays true until every Focus has a matching Unfocus.
                when (event) {
                    is FocusInteraction.Focus -> {
                        list.add(event)
                    }

                    is FocusInteraction.Unfocus -> {
                        // ArrayList.remove drops only one equal entry, and an Unfocus whose Focus
                        // was never added leaves the list unchanged.
                        list.remove(event.focus)
                    }

                    else -> {}
                }

                // Written after every interaction, including ones the when ignores, so the state
                // is rewritten even when the list did not change.
                @Suppress("UNCHECKED_CAST")
                (payload as MutableState<Boolean>).value = list.isNotEmpty()
            }

            2 -> {
                val info = value as WindowLayoutInfo
                // Only the first FoldingFeature is used, and a layout without one emits nothing
                // downstream.
                val found = info.displayFeatures
                    .firstOrNull { it is FoldingFeature } as FoldingFeature?

                @Suppress("UNCHECKED_CAST")
                val emitter = owner as FlowCollector<Any?>
                if (found != null) {
                    emitter.emit(found)
                }
            }

            3 -> {
                val enabled = value as Boolean
                val vm = owner as ArticleDetailViewModel

                val state = vm.uiState
                // Retry until the state update is applied without a concurrent change.
                while (true) {
                    // Everything below, including the backup URL lookup, is recomputed on each
                    // retry because `updated` is derived from the snapshot that compareAndSet
                    // checks.
                    val current = state.value

                    // If enabled is false the payload article is ignored and the error branch runs
                    // with isConnect false; if enabled but the title is null or empty, the same
                    // branch runs with isConnect true.
                    val article = if (enabled) payload as NewsPreview else null
                    val updated = if (article != null && !article.title.isNullOrEmpty()) {
                        val params = vm.articleParams
                        val backupUrl = vm.urlResolver.getSiteHeader(article.url, true)

                        UiUtils.withBackupData(current, article, params, backupUrl)
                    } else {
                        current.copy(
                            isLoading = false,
                            isError = true,
                            isConnect = enabled
                        )
                    }

                    if (state.compareAndSet(current, updated)) break
                }

                // Runs once, after the state write has succeeded, with the current-page flag read
                // from articleParams.
                vm.updateFraudCheck(vm.articleParams.mIsCurrentPage)
            }

            4 -> {
                val pushState = value
                // owner = completable
                val completable = owner as ArticleDependencies

                // Nothing happens while the object is not completed and the value equals payload;
                // a completed flag or a differing value leads to the listener check.
                if (completable.completed || pushState != payload) {
                    val iterator = completable.listeners.iterator()

                    // If any listener is registered, the iterator goes to IteratorFailure.fromNext
                    // and its result is thrown, so `completed` is not set on that path.
                    if (iterator.hasNext()) {
                        throw IteratorFailure.fromNext(iterator)
                    }

                    completable.completed = true
                }
            }

            5 -> {
                val resize = value as Size

                // The flag is set on every size, even one equal to the last, and only the height
                // is stored while the width is dropped.
                @Suppress("UNCHECKED_CAST")
                (owner as MutableState<Boolean>).value = true
                (payload as MutableFloatState).floatValue = resize.height
            }

            6 -> {
                @Suppress("UNCHECKED_CAST")
                val pair = value as Pair<Number, Boolean>
                val size = (payload as ReelsState).items.size
                // toInt truncates a fractional Number, so 2.7 addresses item 2.
                val index = pair.first.toInt()

                // The index must address an existing item and the flag must be false. With 5
                // items, index 4 with false forwards the whole pair, while index 5, or any index
                // with true, is dropped.
                if (index in 0..<size && !pair.second) {

                    @Suppress("UNCHECKED_CAST")
                    val emitter = owner as FlowCollector<Any?>
                    emitter.emit(value)
                }
            }

            7 -> {
                val target = value as Offset
                @Suppress("UNCHECKED_CAST")
                val animatable = owner as Animatable<Offset, AnimationVector2D>
                val current = animatable.value

                // Animation is used only when both offsets are specified and x differs, so a
                // change only in y, or an unspecified end, snaps at once.
                if (current.isSpecified &&
                    target.isSpecified &&
                    current.x != target.x
                ) {
                    (payload as CoroutineScope).launch {
                        // The animation runs in a coroutine launched on payload's scope, so emit
                        // returns without waiting for it, whereas the snapTo branch suspends the
                        // collector.
                        animatable.animateTo(target)
                    }
                } else {
                    animatable.snapTo(target)
                }
            }

            8 -> {
                // Forward while the predicate holds, otherwise stop the upstream flow.
                @Suppress("UNCHECKED_CAST")
                val predicate = owner as suspend (Any?) -> Boolean
                if (predicate(value)) {
                    @Suppress("UNCHECKED_CAST")
                    val emitter = payload as FlowCollector<Any?>
                    emitter.emit(value)
                } else
                    throw abortFlow(this)
            }

            9 -> {
                @Suppress("UNCHECKED_CAST")
                val keep = (owner as suspend (Any?) -> Boolean)(value)

                if (keep) {
                    // Store the first matching value and stop collecting.
                    @Suppress("UNCHECKED_CAST")
                    payload as Ref.ObjectRef<Any?>
                    // Only the first match is stored because the abort ends the upstream before
                    // another value arrives; if nothing ever matches, element keeps its earlier
                    // content.
                    payload.element = value

                    throw abortFlow(this)
                }
            }

            10 -> {
                @Suppress("UNCHECKED_CAST")
                (payload as suspend (Any?) -> Unit)(value)

                @Suppress("UNCHECKED_CAST")
                val emitter = owner as FlowCollector<Any?>
                emitter.emit(value)
            }

            11 -> {
                val channelId = value as String
                val channel = owner as AirshipChannel

                // The broadcast depends on the config flag, but the listeners below are notified
                // whether or not it is sent.
                if (channel.configOptions.extendedBroadcastsEnabled) {
                    val intent = Intent("com.urbanairship.CHANNEL_CREATED")
                    val context = payload as Context

                    // Package and category are both the app's own package name, and setPackage
                    // limits delivery to that package.
                    val channelIntent = intent
                        .setPackage(context.packageName)
                        .addCategory(context.packageName)
                        .putExtra("channel_id", channelId)
                    // A failed send is only logged, so the listener loop still runs.
                    try {
                        context.sendBroadcast(channelIntent)
                    } catch (error: Exception) {
                        UALog.e(error) { "Failed to send channel create intent" }
                    }
                }

                for (listener in channel.channelListeners) {
                    listener.onChannelCreated(channelId)
                }
            }

            12 -> {
                // The ripple of a clickable: a press starts one, its release or cancel ends it, and
                // any other interaction goes to the state layer (hover, focus, drag).
                val event = value as Interaction
                val instance = owner as RippleIndicationInstance
                val scope = payload as CoroutineScope

                // Release and Cancel both end the ripple of the Press they carry. The last branch
                // looks up the state-layer update by its JVM name, which for an internal member
                // carries the module suffix.
                when (event) {
                    is PressInteraction.Press -> instance.addRipple(event, scope)
                    is PressInteraction.Release -> instance.removeRipple(event.press)
                    is PressInteraction.Cancel -> instance.removeRipple(event.press)
                    else -> callHidden(
                        RippleIndicationInstance::class.java, "updateStateLayer\$material_ripple_release", instance,
                        arrayOf(Interaction::class.java, CoroutineScope::class.java), arrayOf(event, scope)
                    )
                }
            }

            13 -> {
                val event = value as Interaction
                val node = owner as RippleNode
                val type = RippleNode::class.java

                // Press events wait in the node's pending list until it has a valid size. Other
                // events go to its state layer, which is created on first use.
                if (event is PressInteraction) {
                    // Both fields are private and are read by reflection on every press, so a
                    // missing field makes this emit throw NoSuchFieldException.
                    val sized = type.getDeclaredField("hasValidSize").apply { isAccessible = true }.getBoolean(node)
                    if (sized) {
                        callHidden(type, "handlePressInteraction", node, arrayOf(PressInteraction::class.java), arrayOf(event))
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        val pending = type.getDeclaredField("pendingInteractions").apply { isAccessible = true }
                            .get(node) as MutableObjectList<PressInteraction>
                        // Presses queue in arrival order.
                        pending.add(event)
                    }
                } else {
                    // Only non-press events need payload to be a CoroutineScope; presses never
                    // read it.
                    callHidden(
                        type, "updateStateLayer", node,
                        arrayOf(Interaction::class.java, CoroutineScope::class.java), arrayOf(event, payload as CoroutineScope)
                    )
                }
            }

            14 -> {
                @Suppress("UNCHECKED_CAST")
                val set = value as Set<String>

                // Matching ignores case but keeps payload's spelling. With payload ["News"] and
                // value {"news","NEWS"}, the result is {"News"}, since the set collapses
                // duplicates.
                val filtered = buildSet {
                    @Suppress("UNCHECKED_CAST")
                    for (e in payload as Array<String>) {
                        for (string in set) {
                            if (e.equals(string, true)) {
                                add(e)
                            }
                        }
                    }
                }.takeIf { it.isNotEmpty() }

                // An empty match emits nothing rather than an empty set.
                if (filtered != null) {
                    @Suppress("UNCHECKED_CAST")
                    val emitter = owner as FlowCollector<Any?>
                    emitter.emit(filtered)
                }
            }

            else -> {
                // Default for any kind outside 0 to 14: parses the JSON string with the manager's
                // Gson and forwards the result, and a parse error propagates out of emit.
                val json = value as String

                val list = (payload as AnalyticsManager).eventGson.fromJson(
                    json,
                    SdkEventList::class.java
                )

                @Suppress("UNCHECKED_CAST")
                val emitter = owner as FlowCollector<Any?>
                emitter.emit(list)
            }
        }
    }

    /** The library's AbortFlowException for this collector (internal to kotlinx.coroutines). */
    private fun abortFlow(owner: FlowCollector<*>): Throwable =
        Class.forName("kotlinx.coroutines.flow.internal.AbortFlowException")
            .getConstructor(Any::class.java).newInstance(owner) as Throwable

    /** Calls a member the library keeps to itself; what it throws is rethrown as is. */
    private fun callHidden(owner: Class<*>, name: String, receiver: Any, types: Array<Class<*>>, args: Array<Any?>): Any? {
        // getDeclaredMethod searches only the given class, not its superclasses, so `owner` must
        // be the declaring class.
        val method = owner.getDeclaredMethod(name, *types)
        method.isAccessible = true
        try {
            return method.invoke(receiver, *args)
        } catch (e: java.lang.reflect.InvocationTargetException) {
            // Other reflection failures, such as NoSuchMethodException or IllegalAccessException,
            // are not caught here.
            throw e.targetException
        }
    }
}
