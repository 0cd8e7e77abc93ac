package feed

import android.content.Context

import lambdas.LambdaCache

import layout.BoxPolicies
import layout.InsetValues

import lists.ListFooterLambda

import node.NodeOps

import runtime.ComposerApi
import runtime.ComposerCore
import runtime.ComposerSentinels
import runtime.MutableObservableValue
import runtime.NodeUpdater

import app.ui.appearance.Alignments
import app.ui.appearance.ModifierMaterializer
import app.ui.appearance.UiModifier

import app.screens.ComposeHelpers

import widgets.EmptyStates
import widgets.FadingContainers
import widgets.ReadLaterLists

/**
 * Type 0 draws either the list or the empty state. Type 1 draws the padded box with three fading
 * containers. The two constructors differ only in parameter order, and that order alone selects
 * the type.
 */
class FeedContentLambda : (Any?, Any?, Int) -> Unit {
    private val type: Int
    private val value: MutableObservableValue
    private val owner: ReadLaterViewModel
    private val context: Context

    constructor(value: MutableObservableValue, owner: ReadLaterViewModel, context: Context) {
        type = 1
        this.value = value
        this.owner = owner
        this.context = context
    }

    constructor(owner: ReadLaterViewModel, context: Context, value: MutableObservableValue) {
        type = 0
        this.owner = owner
        this.context = context
        this.value = value
    }

    override fun invoke(receiver:Any?, composerArg:Any?, changed:Int):Unit {
        when (type) {
            0 -> {
                val composer = composerArg as ComposerApi
                val isRefreshing = (value.value as UiState).isRefreshing
                val empty = ComposerSentinels.empty
                // The list is shown only while refreshing with at least one item and not all items
                // removed. Otherwise the empty state is shown and receives the refreshing flag.
                if (isRefreshing && !(value.value as UiState).readLaterInfo.isEmpty() && !(value.value as UiState).allRemoved) {
                    val core = composer as ComposerCore
                    // Each branch uses its own group key, so the composer keeps their remembered
                    // slots apart.
                    core.startGroup(-1725384017)
                    val items = (value.value as UiState).readLaterInfo
                    // Each callback is created again only when the owner changed or nothing is remembered yet
                    core.startGroup(5004770)
                    val openChanged = core.changed(owner)
                    var openItem = core.rememberedValue()
                    if (openChanged || openItem === empty) {
                        openItem = NewsActionHandler(owner, 0)
                        core.updateRememberedValue(openItem)
                    }
                    val onOpenItem = openItem as (Any?) -> Unit
                    core.end(false)
                    // Callbacks are remembered in the same order on every pass; reordering these
                    // groups would hand each one another group's remembered value.
                    core.startGroup(5004770)
                    val positionChanged = core.changed(owner)
                    var position = core.rememberedValue()
                    if (positionChanged || position === empty) {
                        position = NewsActionHandler(owner, 1)
                        core.updateRememberedValue(position)
                    }
                    val onPosition = position as (Any?) -> Unit
                    core.end(false)
                    core.startGroup(5004770)
                    val actionChanged = core.changed(owner)
                    var action = core.rememberedValue()
                    if (actionChanged || action === empty) {
                        action = OwnerActionLambda(owner, 2)
                        core.updateRememberedValue(action)
                    }
                    val onAction = action as () -> Unit
                    core.end(false)
                    core.startGroup(5004770)
                    val videoChanged = core.changed(owner)
                    var openVideo = core.rememberedValue()
                    if (videoChanged || openVideo === empty) {
                        openVideo = NewsActionHandler(owner, 2)
                        core.updateRememberedValue(openVideo)
                    }
                    val onOpenVideo = openVideo as (Any?) -> Unit
                    core.end(false)
                    ReadLaterLists.ReadLaterList(items, onOpenItem, onPosition, onAction, onOpenVideo, core, 0)
                    core.end(false)
                } else {
                    val core = composer as ComposerCore
                    core.startGroup(-1725725017)
                    val refreshing = (value.value as UiState).isRefreshing
                    core.startGroup(-1633490746)
                    val ownerChanged = core.changed(owner)
                    // The empty-state callbacks capture context, so a change of context also
                    // recreates them.
                    val firstChanged = ownerChanged or core.changed(context)
                    var first = core.rememberedValue()
                    if (firstChanged || first === empty) {
                        first = ContextActionLambda(owner, context, 0)
                        core.updateRememberedValue(first)
                    }
                    val onFirstAction = first as () -> Unit
                    core.end(false)
                    core.startGroup(-1633490746)
                    val secondChanged = core.changed(owner) or core.changed(context)
                    var second = core.rememberedValue()
                    if (secondChanged || second === empty) {
                        second = ContextActionLambda(owner, context, 1)
                        core.updateRememberedValue(second)
                    }
                    val onSecondAction = second as () -> Unit
                    core.end(false)
                    EmptyStates.EmptyState(refreshing, onFirstAction, onSecondAction, core, 0)
                    core.end(false)
                }
            }
            else -> {
                val padding = receiver as InsetValues
                val composer = composerArg as ComposerApi
                // When changed carries no state for padding, record 4 if padding changed and 2 if
                // it did not.
                val flags = if ((changed and 6) == 0) {
                    changed or (if ((composer as ComposerCore).changedValue(padding)) 4 else 2)
                } else {
                    changed
                }
                // Skipping needs unchanged padding and a composer that allows it. For example,
                // flags 18 masked with 0x13 stay 18 and may skip, while flags 20 give 16 and
                // recompose.
                if ((flags and 0x13) == 18 && (composer as ComposerCore).isSkipping()) {
                    (composer as ComposerCore).skipToGroupEnd()
                } else {
                    // Only the top inset from padding is used.
                    val modifier = androidx.compose.foundation.layout.a_2.p(UiModifier.Companion, 0.0f, padding.topInset(), 0.0f, 0.0f, 13)
                    val policy = BoxPolicies.boxPolicy(Alignments.defaultAlignment, false)
                    val core = composer as ComposerCore
                    val keyHash = core.compoundKeyHash
                    val localMap = core.localMap()
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = NodeOps.factory
                    // The node is created while inserting and reused otherwise; the setters below
                    // then refresh policy, locals, key hash and modifier.
                    core.startNode()
                    if (core.inserting) {
                        core.createNode(factory)
                    } else {
                        core.useNode()
                    }
                    NodeUpdater.set(composer, policy, NodeOps.measurePolicySetter)
                    NodeUpdater.set(composer, localMap, NodeOps.localMapSetter)
                    val keyHashSetter = NodeOps.keyHashSetter
                    // The key hash is written only on insert or when it differs from the
                    // remembered one.
                    if (core.inserting || core.rememberedValue() != keyHash) {
                        ComposeHelpers.setKeyHash(keyHash, core, keyHash, keyHashSetter)
                    }
                    NodeUpdater.set(composer, materialized, NodeOps.modifierSetter)
                    val state = this.value
                    // The loading indicator and the content fade on opposite values of isLoading,
                    // and the footer follows endReached.
                    FadingContainers.EpFadingContainer((state.value as UiState).isLoading, false, 0, null, FeedLambdas.loading, composer, 24576, 14)
                    FadingContainers.EpFadingContainer(
                        !(state.value as UiState).isLoading, false, 0, null,
                        LambdaCache.rememberLambda(1179829026, FeedContentLambda(owner, context, state), composer), composer, 24576, 14
                    )
                    FadingContainers.EpFadingContainer(
                        (state.value as UiState).endReached, false, 0, null,
                        LambdaCache.rememberLambda(-1830075741, ListFooterLambda(owner, 3), composer), composer, 24576, 14
                    )
                    // end(true) closes the node started above.
                    core.end(true)
                }
            }
        }
    }
}
