package app.flow

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import app.catalog.flow.MessageSupplier
import app.detail.ArticleDetailViewModel
import app.lifecycle.ResizeEvent
import app.push.await.PushState
import app.reels.player.ReelsState
import app.transform.ValuePredicate
import app.ui4.UiUtils
import article.model.NewsPreview
import animation.AnimatableValue
import animation.IteratorFailure
import channel.ChannelBroadcaster
import collection.CollectionHolder
import color.Color2
import com.nordetor.sdkanalytics.manager.AnalyticsManager
import com.nordetor.sdkanalytics.model.SdkEventList
import com.urbanairship.UALog
import config.d_2
import config.e_2
import geometry.Offset
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch
import node.NodeEffects
import privacy.FeatureFlag
import ripple.CardRenderer
import ripple.RippleSize
import ripple.RippleState
import ripple.SubscriptionViewModel
import composition.ArticleDependencies
import tags.TagProcessor
import text.matchesIgnoreCase
import tracking.ChannelState
import tracking.ChannelTracker
import app.screens.UiHelpers
import work.WorkSpecRecord

// One collector type for several flows; `kind` selects how a collected value is handled.
class ConstraintsCollector(
    val kind: Int,
    val owner: Any,
    val payload: Any,
) : FlowCollector<Any?> {

    /**
     * Kind 10: runs the given function on each value, then forwards the same value to the
     * collector. If the function throws, the value is not forwarded.
     */
    constructor(collector: FlowCollector<Any?>, function: suspend (Any?) -> Unit) : this(10, collector, function)

    /**
     * Kind 9: keeps the first value the function accepts in the ref, then stops collection.
     */
    constructor(function: suspend (Any?) -> Boolean, ref: Ref.ObjectRef<Any?>) : this(9, function, ref)

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0: each collected value is passed with the fixed spec to the repository's
                // process.
                val colorKey = value as ColorKey
                val spec = payload as WorkSpecRecord
                (owner as ArticleRepository).process(spec, colorKey)
            }

            1 -> {
                val event = value as Interaction
                @Suppress("UNCHECKED_CAST")
                val list = owner as ArrayList<Interaction>

                // The list holds interactions still in progress. An e_2 removes the interaction
                // held in its `a`, so the flag stays true until every d_2 has a matching e_2.
                when (event) {
                    is d_2 -> {
                        list.add(event)
                    }

                    is e_2 -> {
                        list.remove(event.a)
                    }

                    else -> {}
                }

                @Suppress("UNCHECKED_CAST")
                (payload as MutableState<Boolean>).value = list.isNotEmpty()
            }

            2 -> {
                val info = value as WindowLayoutInfo
                // Only the first folding feature is forwarded. A layout without one emits nothing.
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
                    val current = state.value

                    // When disabled, the payload is ignored and the error state is written. A null
                    // or empty title also leads to the error state.
                    val article = if (enabled) payload as NewsPreview else null
                    val updated = if (article != null && !article.title.isNullOrEmpty()) {
                        val params = vm.articleParams
                        val backupUrl = vm.urlResolver.resolve(article.url, true)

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

                // Runs once, after the state write has succeeded.
                vm.updateFraudCheck(vm.articleParams.fraudCheckKey)
            }

            4 -> {
                val pushState = value as PushState
                // owner = completable
                val completable = owner as ArticleDependencies

                // If any listener is still registered, the throw comes before completed is set, so
                // the flag keeps its old value.
                if (completable.completed || pushState != payload) {
                    val iterator = completable.listeners.iterator()

                    if (iterator.hasNext()) {
                        throw IteratorFailure.fromNext(iterator)
                    }

                    completable.completed = true
                }
            }

            5 -> {
                val resize = value as ResizeEvent

                // The flag is set before the new height is stored.
                @Suppress("UNCHECKED_CAST")
                (owner as MutableState<Boolean>).value = true
                (payload as ParcelableSnapshotMutableFloatState).i(resize.height)
            }

            6 -> {
                @Suppress("UNCHECKED_CAST")
                val pair = value as Pair<Number, Boolean>
                val size = (payload as ReelsState).items.size
                val index = pair.first.toInt()

                // The index must lie in 0 until size. With 3 items, index 3 is dropped. The whole
                // pair is forwarded, not only the index.
                if (index in 0..<size && !pair.second) {

                    @Suppress("UNCHECKED_CAST")
                    val emitter = owner as FlowCollector<Any?>
                    emitter.emit(value)
                }
            }

            7 -> {
                val target = (value as Offset).packedValue
                val animatable = owner as AnimatableValue
                val current = (animatable.current() as Offset).packedValue

                // Animates only when both offsets are specified and x differs. A change in y
                // alone, or an unspecified offset, snaps straight to the target.
                if (UiHelpers.isSpecifiedSize(current) &&
                    UiHelpers.isSpecifiedSize(target) &&
                    Offset.packedX(current) != Offset.packedX(target)
                ) {
                    (payload as CoroutineScope).launch {
                        this.animateOffset(
                            animatable,
                            target,
                        )
                    }
                } else {
                    animatable.update(Offset(target))
                }
            }

            8 -> {
                // Forward while the predicate holds, otherwise stop the upstream flow.
                val predicate = owner as ValuePredicate
                if (predicate.invoke(value)) {
                    @Suppress("UNCHECKED_CAST")
                    val emitter = payload as FlowCollector<Any?>
                    emitter.emit(value)
                } else
                    throw AbortFlowException(this)
            }

            9 -> {
                @Suppress("UNCHECKED_CAST")
                val keep = (owner as suspend (Any?) -> Boolean)(value)

                if (keep) {
                    // Store the first matching value and stop collecting.
                    @Suppress("UNCHECKED_CAST")
                    payload as Ref.ObjectRef<Any?>
                    payload.element = value

                    throw AbortFlowException(this)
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
                val broadcaster = owner as ChannelBroadcaster

                // The broadcast depends on config, but listeners below are notified either way.
                // Send failures are logged and not rethrown, so listeners still run.
                if (broadcaster.configProvider.get().channelBroadcastsEnabled) {
                    val intent = Intent("com.urbanairship.CHANNEL_CREATED")
                    val context = payload as Context

                    // Limited to this app's package.
                    val channelIntent = intent
                        .setPackage(context.packageName)
                        .addCategory(context.packageName)
                        .putExtra("channel_id", channelId)
                    try {
                        context.sendBroadcast(channelIntent)
                    } catch (error: Exception) {
                        UALog.e(error, MessageSupplier(15))
                    }
                }

                val listeners = broadcaster.listeners

                for (entry in listeners) {
                    // Kind 0 is a tag processor. Any other kind is treated as a channel tracker.
                    when (entry.kind) {
                        0 -> {
                            val processor = entry.target as TagProcessor

                            if (processor.filter.isAnyEnabled(arrayOf(FeatureFlag.REQUIRED))) {
                                processor.sink.dispatch(TagProcessor.UPDATE_REQUEST)
                            }
                        }

                        else -> {
                            val channel = entry.target as ChannelTracker

                            if (com.bumptech.glide.e_2.A(channel.config)) {
                                channel.updates.post(ChannelState.CHANGED)
                            }
                        }
                    }
                }
            }

            12 -> {
                val event = value as Interaction
                val state = owner as RippleState

                when (event) {
                    is PressInteraction.Press -> {
                        // The container is created on the first press and reused after that.
                        val container = state.container ?: CardRenderer.create(state.provider).also {
                            state.container = it
                        }

                        val view = container.getRippleHostView(state)

                        view.addRipple(
                            event,
                            state.bounds,
                            state.startTime,
                            state.alpha,
                            (state.color.value as Color2).value,
                            (state.size.value as RippleSize).radius,
                            state.dispatchLambda
                        )

                        state.hostView.value = view
                    }

                    is PressInteraction.Release -> {
                        // Release and cancel both end the ripple. Nothing happens if no press has
                        // set a host view.
                        state.hostView.value?.d()
                    }

                    is PressInteraction.Cancel -> {
                        state.hostView.value?.d()
                    }

                    else -> {
                        state.source.handle(event, payload as CoroutineScope)
                    }
                }
            }

            13 -> {
                val event = value as Interaction
                val vm = owner as SubscriptionViewModel

                // Press events wait in the sink until the view model is active. Other events go to
                // a holder that is created on first use.
                if (event is PressInteraction) {
                    if (vm.isActive) vm.handleUpdate(event)
                    else vm.eventSink.add(event)
                } else {
                    val holder = vm.holder ?: run {
                        val holder = CollectionHolder(vm.closeOnBack, vm.onClose)
                        // Invalidation happens before the holder is stored.
                        NodeEffects.invalidate(vm)
                        vm.holder = holder
                        holder
                    }

                    holder.handle(event, payload as CoroutineScope)
                }
            }

            14 -> {
                @Suppress("UNCHECKED_CAST")
                val set = value as Set<String>

                // Entries kept are the payload's own strings, not the incoming ones, and
                // duplicates collapse. An empty result emits nothing.
                val filtered = buildSet {
                    @Suppress("UNCHECKED_CAST")
                    for (e in payload as Array<String>) {
                        for (string in set) {
                            if (e.matchesIgnoreCase(string, true)) {
                                add(e)
                            }
                        }
                    }
                }.takeIf { it.isNotEmpty() }

                if (filtered != null) {
                    @Suppress("UNCHECKED_CAST")
                    val emitter = owner as FlowCollector<Any?>
                    emitter.emit(filtered)
                }
            }

            else -> {
                // Every kind not listed above lands here. The incoming string is parsed as an
                // event list.
                val json = value as String

                val list = (payload as AnalyticsManager).b.fromJson(
                    json,
                    SdkEventList::class.java
                )

                @Suppress("UNCHECKED_CAST")
                val emitter = owner as FlowCollector<Any?>
                emitter.emit(list)
            }
        }
    }
}
