/*
 * Composable content for the read-later screen whose behaviour depends on which constructor built
 * it: the argument order (value, owner, context) gives type 1 and (owner, context, value) gives
 * type 0. Type 1 is the outer body. It takes PaddingValues as its receiver, lays out one node with
 * the top inset and stacks three fading containers driven by the UIState in value: a loading
 * indicator, a nested type-0 instance and a ListFooterLambda footer. Type 0 chooses between
 * ReadLaterList and EmptyState and hands them remembered callbacks that lead back into owner.
 * Every read casts value.value to UIState, so value must hold one.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package feed

import androidx.compose.foundation.layout.padding
import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import compose.bridge.BoxMeasurePolicy
import compose.bridge.ComposeUiNodeCompanion
import compose.bridge.MaterializeModifier
import compose.bridge.UpdaterSet

import androidx.compose.runtime.internal.rememberComposableLambda
import compose.bridge.ComposeCall

import lists.ListFooterLambda

import widgets.EmptyStates
import widgets.FadingContainers
import widgets.ReadLaterLists
import androidx.compose.foundation.layout.PaddingValues

class FeedContentLambda : (Any?, Any?, Int) -> Unit {
    private val type: Int
    /**
     * Read on every invocation rather than captured once, so each composition reads the current
     * UIState and is subscribed to its changes.
     */
    private val value: MutableState<*>
    private val owner: ReadLaterViewModel
    private val context: Context

    constructor(value: MutableState<*>, owner: ReadLaterViewModel, context: Context) {
        type = 1
        this.value = value
        this.owner = owner
        this.context = context
    }

    constructor(owner: ReadLaterViewModel, context: Context, value: MutableState<*>) {
        type = 0
        this.owner = owner
        this.context = context
        this.value = value
    }

    override fun invoke(receiver:Any?, composerArg:Any?, changed:Int):Unit {
        when (type) {
            0 -> {
                // Type 0 ignores the receiver and the change flags and has no skip check, so it
                // composes its body on every call.
                val composer = composerArg as Composer
                // Holds the isLogged flag of the current UIState.
                val isRefreshing = (value.value as UIState).isLogged
                // Sentinel that rememberedValue returns while a slot has nothing stored yet.
                val empty = Composer.Empty
                // The list is shown only while signed in with at least one item and not all items
                // removed. Otherwise the empty state is shown and receives the signed-in flag.
                if (isRefreshing && !(value.value as UIState).readLaterInfo.isEmpty() && !(value.value as UIState).isEmptyList) {
                    val core = composer
                    // The two branches use distinct group keys, so the list's remembered slots
                    // stay separate from the empty state's when the branch switches.
                    core.startReplaceGroup(-1725384017)
                    val items = (value.value as UIState).readLaterInfo
                    // Each callback is created again only when the owner changed or nothing is remembered yet
                    core.startReplaceGroup(5004770)
                    val openChanged = core.changed(owner)
                    var openItem = core.rememberedValue()
                    if (openChanged || openItem === empty) {
                        openItem = NewsActionHandler(owner, 0)
                        core.updateRememberedValue(openItem)
                    }
                    val onOpenItem = openItem as (Any?) -> Unit
                    core.endReplaceGroup()
                    core.startReplaceGroup(5004770)
                    val positionChanged = core.changed(owner)
                    var position = core.rememberedValue()
                    if (positionChanged || position === empty) {
                        position = NewsActionHandler(owner, 1)
                        core.updateRememberedValue(position)
                    }
                    val onPosition = position as (Any?) -> Unit
                    core.endReplaceGroup()
                    core.startReplaceGroup(5004770)
                    val actionChanged = core.changed(owner)
                    var action = core.rememberedValue()
                    if (actionChanged || action === empty) {
                        // Unlike the other three callbacks, this one takes no argument and asks
                        // owner for the next page.
                        action = { owner.loadNextPage() }
                        core.updateRememberedValue(action)
                    }
                    val onAction = action as () -> Unit
                    core.endReplaceGroup()
                    core.startReplaceGroup(5004770)
                    val videoChanged = core.changed(owner)
                    var openVideo = core.rememberedValue()
                    if (videoChanged || openVideo === empty) {
                        openVideo = NewsActionHandler(owner, 2)
                        core.updateRememberedValue(openVideo)
                    }
                    val onOpenVideo = openVideo as (Any?) -> Unit
                    core.endReplaceGroup()
                    // The callbacks are passed in the order open entry, toggle position, next
                    // page, open video.
                    ReadLaterLists.ReadLaterList(items, onOpenItem, onPosition, onAction, onOpenVideo, core, 0)
                    core.endReplaceGroup()
                } else {
                    val core = composer
                    core.startReplaceGroup(-1725725017)
                    val refreshing = (value.value as UIState).isLogged
                    core.startReplaceGroup(-1633490746)
                    val ownerChanged = core.changed(owner)
                    // The non-short-circuit or makes both changed() calls run on every pass. With
                    // ||, a changed owner would skip the context check and shift the slots that
                    // follow.
                    val firstChanged = ownerChanged or core.changed(context)
                    var first = core.rememberedValue()
                    if (firstChanged || first === empty) {
                        // ContextActionLambda types 0 and 1 pass NewsActionHandler types 3 and 5,
                        // and both of those set isLogged and isLoading before refreshing.
                        first = ContextActionLambda(owner, context, 0)
                        core.updateRememberedValue(first)
                    }
                    val onFirstAction = first as () -> Unit
                    core.endReplaceGroup()
                    core.startReplaceGroup(-1633490746)
                    val secondChanged = core.changed(owner) or core.changed(context)
                    var second = core.rememberedValue()
                    if (secondChanged || second === empty) {
                        second = ContextActionLambda(owner, context, 1)
                        core.updateRememberedValue(second)
                    }
                    val onSecondAction = second as () -> Unit
                    core.endReplaceGroup()
                    EmptyStates.EmptyState(refreshing, onFirstAction, onSecondAction, core, 0)
                    core.endReplaceGroup()
                }
            }
            else -> {
                val padding = receiver as PaddingValues
                val composer = composerArg as Composer
                // When bits 1 and 2 of changed say nothing about padding, the composer compares it
                // instead, adding 4 if it changed and 2 if it is the same. Example: changed = 16
                // with the same padding gives 18.
                val flags = if ((changed and 6) == 0) {
                    changed or (if (composer.changed(padding)) 4 else 2)
                } else {
                    changed
                }
                // The body is skipped only when bit 0 is clear and bits 1 and 4 are set. Example:
                // 18 and 0x13 is 18, so an unchanged padding skips; a changed padding gives 20,
                // and 20 and 0x13 is 16, so the body runs.
                if ((flags and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Only the top inset of padding is applied, and the other three sides are
                    // dropped.
                    val modifier = Modifier.padding(top = padding.calculateTopPadding())
                    val policy = BoxMeasurePolicy.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val core = composer
                    val keyHash = core.compoundKeyHash
                    val localMap = core.currentCompositionLocalMap
                    val materialized = MaterializeModifier.materializeModifier(composer, modifier)
                    val factory = ComposeUiNodeCompanion.getConstructor()
                    core.startReusableNode()
                    // A new node is built only while inserting; otherwise the node already at this
                    // position is reused.
                    if (core.inserting) {
                        core.createNode(factory)
                    } else {
                        core.useNode()
                    }
                    // The measure policy, composition locals and modifier are applied through
                    // UpdaterSet to the node just started.
                    UpdaterSet.set(composer, policy, ComposeUiNodeCompanion.getSetMeasurePolicy())
                    UpdaterSet.set(composer, localMap, ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
                    val keyHashSetter = ComposeUiNodeCompanion.getSetCompositeKeyHash()
                    // The key hash is written only when inserting or when it differs from the
                    // remembered value.
                    if (core.inserting || core.rememberedValue() != keyHash) {
                        UpdaterSet.set(core, keyHash, keyHashSetter)
                    }
                    UpdaterSet.set(composer, materialized, ComposeUiNodeCompanion.getSetModifier())
                    // The nested content receives this same MutableState, so both levels read one
                    // UIState source.
                    val state = this.value
                    // The loading indicator and the content fade on opposite values of isLoading,
                    // and the footer (the removal notice) follows showToast.
                    FadingContainers.EpFadingContainer((state.value as UIState).isLoading, false, 0, null, FadingContainerLambda, composer, 24576, 14)
                    // This content is a type-0 FeedContentLambda built with the owner-first
                    // argument order, and it is visible only while isLoading is false.
                    FadingContainers.EpFadingContainer(
                        !(state.value as UIState).isLoading, false, 0, null,
                        ComposeCall.value(composer) { rememberComposableLambda(1179829026, true, FeedContentLambda(owner, context, state)) }, composer, 24576, 14
                    )
                    // The footer content is ListFooterLambda with type 3.
                    FadingContainers.EpFadingContainer(
                        (state.value as UIState).showToast, false, 0, null,
                        ComposeCall.value(composer) { rememberComposableLambda(-1830075741, true, ListFooterLambda(owner, 3)) }, composer, 24576, 14
                    )
                    // endNode() closes the node started above.
                    core.endNode()
                }
            }
        }
    }
}
