/*
 * Runs one of many Compose callbacks through a single two-argument function object, choosing the
 * body by the integer kind and reading its captured values from first and second. Most kinds are
 * composable bodies that take a Composer and its changed flags, and they either skip when nothing
 * changed or forward to a helper. Kinds 4 and 8 are measure lambdas that take a MeasureScope and
 * Constraints and return a MeasureResult, and kind 2 handles a draw scope with an offset. Every
 * kind not handled earlier compares two declaration descriptors. Kind 4 builds a kind 3 instance
 * of this same class at measure time and hands it to subcomposition, so those two work as a pair.
 * All casts are unchecked, so each kind must be paired with values of the expected types or the
 * call throws ClassCastException.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui2

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.tooling.ComposeViewAdapter
import androidx.compose.ui.window.PopupLayout
import animation.NavAnimatedScope
import box.BoxKt
import changes.ChangeNoOp
import com.amazon.device.ads.t0_2
import app.di.CommonUtils
import motion.Constraints
import contextmenu.ContentHost
import contextmenu.ContentKey
import app.util.AppHelpers
import bitflags.Arrangement2
import bitflags.BoxWithConstraintsState
import foundation.LayoutLambdaBlock
import foundation.RowPolicies
import bitflags.RowScopeInstance
import geometry.Offset
import app.lambdas2.ChangeCallbackHolder
import app.lambdas2.ChangeEvent
import helpers.ComposeHelpers
import input.DrawScope
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import androidx.compose.runtime.internal.ComposableLambda
import lambdas.ComposableLambda2
import lazy.LazyListItemProvider
import lazy.LazyListMeasureScope
import lazy.LazyListScopeState
import lazy.LazyListState
import lazy.StateHolder
import material.AnimationHost
import material.AnimationHostState
import material.PaddingValues
import app.functional.MeasureHost
import app.functional.MeasurePolicy
import app.functional.MeasureResult
import app.functional.MeasureScope
import app.context.AlignmentCompanion
import app.context.ComposeModifierApply
import androidx.compose.ui.Modifier
import app.context.ModifierCompanion
import navcompose.EntryContentHolder
import animation2.NavDestinationContent
import app.account.NavBackStackEntry
import node.ComposableFactories
import popup.PopupLayoutContent
import popup.PopupMeasurePolicy
import popup.PopupPositionProvider
import popup.PopupSetup
import composition.ComposeRuntimeKt
import androidx.compose.runtime.Composer
import runtime.ComposerCompanion
import composition.EffectsKt
import androidx.compose.runtime.MutableState
import scaffold.ScaffoldKt
import scaffold.ScaffoldState
import screens.DrawModifiers
import screens.LazyItemContent
import app.screens.ScreenComposablesKt
import screens.ViewModelHosts
import snapshots.SnapshotStateList
import app.adapter.AppTheme
import tooling.CompositionRecording
import tracking.DrawHelperKt
import tracking.DrawState

// Several two-argument lambda bodies share this class; kind selects which one runs.
class ComposeLambdaBlock(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Takes the captured values first and the kind last: (a, b, 0, 7) builds kind 7 with first = a
     * and second = b, and the third argument is not stored.
     */
    constructor(first: Any?, second: Any?, ignored: Int, kind: Int) : this(kind, first, second)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The meaning of p1 and p2 depends on the kind: a Composer and its changed flags for
        // composable bodies, a MeasureScope and Constraints for kinds 4 and 8, a DrawScope and
        // Offset for kind 2, and descriptors otherwise.
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                // Kind 0 never skips: it passes first as the modifier and second as the
                // one-argument content, with flags taken from updateChangedFlags(1) rather than
                // from p2.
                val changedInstance = compose.bridge.UpdateChangedFlags.updateChangedFlags(1)
                DrawModifiers.DrawModifierContent(first as Modifier, second as Function1<*, *>, composer, changedInstance)
                return Unit
            }
            1 -> {
                val composer2 = p1 as Composer
                // Kind 1 also ignores p2, and first must be the ContentHost that renders the key
                // held in second.
                val iUpdateChangedFlags = compose.bridge.UpdateChangedFlags.updateChangedFlags(1)
                (first as ContentHost).render(second as ContentKey, composer2, iUpdateChangedFlags)
                return Unit
            }
            2 -> {
                val change = p1 as DrawScope
                // Only the packed Long form of the offset is passed on to ChangeEvent.
                val offset = (p2 as Offset).packedValue
                // Tracking into the DrawState happens before the listener check, whatever that
                // check finds.
                DrawHelperKt.track(first as DrawState, change)
                val listener = (second as ChangeCallbackHolder).listener
                // With no listener attached, the event is dropped and only the tracking above
                // takes effect.
                if (listener != null) {
                    listener.send(ChangeEvent(offset))
                }
                return Unit
            }
            // Kind 3 is the subcomposed body that kind 4 builds: first is the content lambda and
            // second the scope value made from the measure scope and constraints, passed to the
            // content with changed flags 0.
            3 -> {
                val composer3 = p1 as Composer
                // When the low two bits of the changed flags equal 2 and the composer is skipping,
                // the body is skipped. For example, p2 = 6 gives 6 and 3 = 2, so it skips, while
                // p2 = 0 or 3 runs the content. Kinds 5, 7, 9, 10, 12, 14, 15, 16, 19, 20, 21 and
                // 22 repeat this same test.
                if (((p2 as Number).toInt() and 3) == 2 && composer3.skipping) {
                    composer3.skipToGroupEnd()
                } else {
                    (first as ComposableLambda).invoke(second as androidx.compose.foundation.layout.c_2, composer3, 0)
                }
                return Unit
            }
            4 -> {
                val measureScope = p1 as MeasureScope
                val packedConstraints = (p2 as Constraints).packedValue
                // The value built from the measure scope and packed constraints becomes second of
                // the kind 3 block below, so it is rebuilt on every measure pass.
                val boxWithConstraintsScope = androidx.compose.foundation.layout.c_2(measureScope, packedConstraints)
                // Subcomposition uses Unit as the slot id, so every pass recomposes the same slot.
                // The measurables it returns go to the MeasurePolicy in first together with the
                // same packed constraints.
                val measurables = measureScope.subcompose(
                    Unit,
                    androidx.compose.runtime.internal.composableLambdaInstance(-1945019079, true, ComposeLambdaBlock(3, second as ComposableLambda, boxWithConstraintsScope))
                )
                return (first as MeasurePolicy).measure(measureScope, measurables, packedConstraints)
            }
            5 -> {
                val composer4 = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer4.skipping) {
                    composer4.skipToGroupEnd()
                } else {
                    // Kind 5 can skip, and it passes the adapter's field h along with the content
                    // in second. Kind 6 below cannot skip; it passes first directly, with flags
                    // from updateChangedFlags(1).
                    CompositionRecording.RecordCompositionData((first as ComposeViewAdapter).h, second as ComposableLambda, composer4, 0)
                }
                return Unit
            }
            6 -> {
                val composer5 = p1 as Composer
                val changedInstance2 = compose.bridge.UpdateChangedFlags.updateChangedFlags(1)
                CompositionRecording.RecordCompositionData(first as t0_2, second as ComposableLambda, composer5, changedInstance2)
                return Unit
            }
            7 -> {
                val composer6 = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer6.skipping) {
                    composer6.skipToGroupEnd()
                } else {
                    val lazyListState = first as LazyListState
                    // The provider is fetched from the state's itemProvider function on each
                    // composition, so the item count and keys match the current list.
                    val lazyListItemProvider = lazyListState.itemProvider.invoke() as LazyListItemProvider
                    val scopeState = second as LazyListScopeState
                    // lastIndex caches where the keyed item was last found, which avoids a key
                    // lookup when the item has not moved.
                    var itemIndex = scopeState.lastIndex
                    val itemCount = lazyListItemProvider.getItemCount()
                    // The range test comes first in the condition below, so getKey is only called
                    // with an index below itemCount.
                    val key = scopeState.key
                    // Re-resolve the index when the item moved or is out of range.
                    if (itemIndex >= itemCount || !lazyListItemProvider.getKey(itemIndex).equals(key)) {
                        // Example: lastIndex 5 with 5 items fails the range test, so getIndex(key)
                        // runs. If the item is now at 2, lastIndex becomes 2; if the item is gone
                        // (-1), lastIndex keeps 5 and nothing is rendered.
                        itemIndex = lazyListItemProvider.getIndex(key)
                        if (itemIndex != -1) {
                            scopeState.lastIndex = itemIndex
                        }
                    }
                    val composerImpl = composer6
                    // A missing item still opens and closes a replace group, but with a different
                    // key, so switching between present and absent replaces one group with the
                    // other.
                    if (itemIndex != -1) {
                        composerImpl.startReplaceGroup(-660479623)
                        LazyItemContent.LazyRenderer(lazyListItemProvider, lazyListState.stateHolder, itemIndex, scopeState.key, composerImpl, 0)
                        composerImpl.endReplaceGroup()
                    } else {
                        composerImpl.startReplaceGroup(-660272047)
                        composerImpl.endReplaceGroup()
                    }
                    // The disposer is remembered and recreated only when scopeState changes or
                    // when the slot is still Empty on first composition; otherwise the same
                    // function object is kept across recompositions.
                    val changed = composerImpl.changed(scopeState)
                    var disposer = composerImpl.rememberedValue()
                    if (changed || disposer === ComposerCompanion.Empty) {
                        disposer = Function1Block(scopeState, 27)
                        composerImpl.updateRememberedValue(disposer)
                    }
                    // DisposableEffect is keyed on the item key, so the effect is disposed and run
                    // again when the key changes.
                    EffectsKt.DisposableEffect(key, disposer as Function1<*, *>, composerImpl)
                }
                return Unit
            }
            8 -> {
                val lazyListViewportLayout = p1 as MeasureScope
                val packedConstraints = (p2 as Constraints).packedValue
                // Kind 8 wraps the LazyListState and the layout scope in one LazyListMeasureScope
                // and rewraps the packed constraints. The measure lambda in second then produces
                // the result, and any return that is not a MeasureResult throws at the cast.
                val lazyListScope = LazyListMeasureScope(first as LazyListState, lazyListViewportLayout)
                val constraints = Constraints(packedConstraints)
                return (second as Function2<Any?, Any?, Any?>).invoke(lazyListScope, constraints) as MeasureResult
            }
            9 -> {
                val composer7 = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer7.skipping) {
                    composer7.skipToGroupEnd()
                } else {
                    // The theme is remembered through the composer and written into the holder's
                    // state before the content runs, so the content in second sees the current
                    // theme in the same pass.
                    val theme1 = ComposeHelpers.rememberAppTheme(composer7)
                    val stateHolder = first as StateHolder
                    stateHolder.state.setValue(theme1)
                    (second as ComposableLambda).invoke(stateHolder, composer7, 0)
                }
                return Unit
            }
            10 -> {
                val composer8 = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer8.skipping) {
                    composer8.skipToGroupEnd()
                } else {
                    // Kind 10 reads the active flag from the MeasureHost. That flag keys the
                    // reusable group opened next, and changed() records whether it differs from
                    // the previous composition.
                    val active = (first as MeasureHost).activeState.getValue() as Boolean
                    val composerImpl = composer8
                    composerImpl.startReusableGroup(active)
                    val activeChanged = composerImpl.changed(active)
                    composerImpl.startReplaceGroup(-869707859)
                    // When active, the content in second is composed with flags 0.
                    if (active) {
                        (second as Function2<Any?, Any?, Any?>).invoke(composerImpl, 0)
                    } else {
                        // On the inactive path, no nodes may already have been emitted in this
                        // group, and a nonzero count ends in a runtime error.
                        if (composerImpl.groupNodeCount != 0) {
                            ComposeRuntimeKt.runtimeError("No nodes can be emitted before calling dactivateToEndGroup")
                            throw NullPointerException()
                        }
                        // Inactive content: skip the group, or deactivate it when the state changed.
                        if (!composerImpl.inserting) {
                            // While inserting, an inactive group is left empty. Outside insertion,
                            // an unchanged flag just skips the existing group.
                            if (!activeChanged) {
                                composerImpl.skipGroup()
                            } else {
                                // Deactivating records the group's bounds from the slot writer and
                                // queues a no-op change. It then removes pending invalidations
                                // that fall between groupStart and groupEnd, and moves the writer
                                // past the group.
                                val slotWriter = composerImpl.slotWriter
                                val groupStart = slotWriter.currentGroup
                                val groupEnd = slotWriter.currentEnd
                                val changeList = composerImpl.changeListWriter
                                changeList.prepare(false)
                                val changeBuffer = changeList.buffer
                                val changeNoOp = ChangeNoOp.INSTANCE
                                changeBuffer.operations.push(changeNoOp)
                                ComposeRuntimeKt.removeRange(composerImpl.invalidations, groupStart, groupEnd)
                                composerImpl.slotWriter.skipToGroupEnd()
                            }
                        }
                    }
                    // This first endReplaceGroup closes the replace group opened above.
                    composerImpl.endReplaceGroup()
                    // Once the writer's parent is back at the group where reuse began, reuse mode
                    // is switched off and reusingGroup is reset to -1.
                    if (composerImpl.reusing && composerImpl.slotWriter.parent == composerImpl.reusingGroup) {
                        composerImpl.reusingGroup = -1
                        composerImpl.reusing = false
                    }
                    // This second endReplaceGroup closes the reusable group opened with the active
                    // key.
                    composerImpl.endReplaceGroup()
                }
                return Unit
            }
            11 -> {
                val composer9 = p1 as Composer
                val changedInstance3 = compose.bridge.UpdateChangedFlags.updateChangedFlags(1)
                // Kind 11 has no skip check: first must be an AndroidComposeView and second a
                // ComposableLambda, and flags come from updateChangedFlags(1).
                AndroidCompositionLocals_androidKt.a(first as AndroidComposeView, second as ComposableLambda, composer9, changedInstance3)
                return Unit
            }
            12 -> {
                val composer10 = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer10.skipping) {
                    composer10.skipToGroupEnd()
                } else {
                    // Kind 12 calls the content stored on the holder with the back-stack entry in
                    // second. Kind 15 instead takes content from the entry's destination, which
                    // must be a NavDestinationContent.
                    val content = (first as EntryContentHolder).content
                    content.invoke(second as NavBackStackEntry, composer10, 0)
                }
                return Unit
            }
            13 -> {
                val composer11 = p1 as Composer
                val changedInstance4 = compose.bridge.UpdateChangedFlags.updateChangedFlags(1)
                // Kind 13 forwards the state list in first and the collection in second without a
                // skip check.
                ScreenComposablesKt.ObserveStates(first as SnapshotStateList, second as Collection<*>, composer11, changedInstance4)
                return Unit
            }
            14 -> {
                val composer12 = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer12.skipping) {
                    composer12.skipToGroupEnd()
                } else {
                    // Kind 14 hosts the screen content in second under the theme in first.
                    ViewModelHosts.HostScreenWithViewModel(first as AppTheme, second as ComposableLambda, composer12, 0)
                }
                return Unit
            }
            15 -> {
                val composer13 = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer13.skipping) {
                    composer13.skipToGroupEnd()
                } else {
                    val navBackStackEntry = first as NavBackStackEntry
                    val navDestination = navBackStackEntry.destination as NavDestinationContent
                    navDestination.content.invoke(second as NavAnimatedScope, navBackStackEntry, composer13, 0)
                }
                return Unit
            }
            16 -> {
                val composer14 = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer14.skipping) {
                    composer14.skipToGroupEnd()
                } else {
                    // Kind 16 composes the node of a popup layout, starting from a modifier built
                    // with false and the properties held by PopupPositionProvider.
                    val popupModifier = BoxKt.applyProperties(Modifier.Companion, false, PopupPositionProvider.properties)
                    val composerImpl = composer14
                    val popupLayout = first as PopupLayout
                    // The layout callback is remembered per popupLayout: it is rebuilt only on
                    // first composition or when a different PopupLayout arrives.
                    val popupChanged = composerImpl.changed(popupLayout)
                    var layoutCallback = composerImpl.rememberedValue()
                    if (popupChanged || layoutCallback === ComposerCompanion.Empty) {
                        layoutCallback = PopupSetup(popupLayout, 1)
                        composerImpl.updateRememberedValue(layoutCallback)
                    }
                    // Alpha is 1 once popupLayout reports that it can calculate its position, and
                    // 0 before that, so the content is drawn fully transparent until then.
                    val alphaModifier = ScreenComposablesKt.alpha(
                        androidx.compose.ui.layout.a_2.f(popupModifier, layoutCallback as Function1<*, *>),
                        if (popupLayout.canCalculatePosition) 1.0f else 0.0f
                    )
                    // The content lambda is remembered and wraps the MutableState taken from
                    // second.
                    val popupContent = ComposableLambda2.rememberLambda(606497925, PopupLayoutContent(second as MutableState<Any?>, 2), composerImpl)
                    val measurePolicy = PopupMeasurePolicy.INSTANCE
                    val keyHash = composerImpl.compoundKeyHash
                    val localMap = composerImpl.currentCompositionLocalMap()
                    val materialized = ComposeModifierApply.materialize(composerImpl, alphaModifier)
                    val composableFactories = ComposableFactories.create
                    // The node is built in a fixed order: startNode, then createNode when
                    // inserting or useNode when reusing an existing node, then the setters for
                    // measure policy, locals, key hash and modifier.
                    composerImpl.startNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(composableFactories)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeUpdater.set(composerImpl, measurePolicy, ComposableFactories.setMeasurePolicy)
                    ComposeUpdater.set(composerImpl, localMap, ComposableFactories.setLocalMap)
                    val composeNodeSetter = ComposableFactories.setKeyHash
                    // The key hash setter runs only on insertion or when the remembered value
                    // differs from the current compound key hash, so an unchanged hash causes no
                    // update.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                        CommonUtils.updateKeyHash(keyHash, composerImpl, keyHash, composeNodeSetter)
                    }
                    ComposeUpdater.set(composerImpl, materialized, ComposableFactories.setModifier)
                    com.google.android.libraries.places.internal.a_2.w(6, popupContent, composerImpl, true)
                }
                return Unit
            }
            17 -> {
                val composer15 = p1 as Composer
                // Kinds 17 and 18 pass updateChangedFlags(49) instead of 1, and neither of them
                // checks for skipping.
                val changedInstance5 = compose.bridge.UpdateChangedFlags.updateChangedFlags(49)
                AppHelpers.ContentWithModifier(first as ModifierCompanion, second as ComposableLambda, composer15, changedInstance5)
                return Unit
            }
            18 -> {
                val composer16 = p1 as Composer
                val changedInstance6 = compose.bridge.UpdateChangedFlags.updateChangedFlags(49)
                ComposeHelpers.ContentContainer(first as Modifier, second as ComposableLambda, composer16, changedInstance6)
                return Unit
            }
            19 -> {
                val composer17 = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer17.skipping) {
                    composer17.skipToGroupEnd()
                } else {
                    // Kind 19 wraps the content from second in a remembered LayoutLambdaBlock of
                    // kind 8 and passes the scaffold style from first, with flags 48.
                    ScaffoldKt.Content(
                        (first as ScaffoldState).style,
                        ComposableLambda2.rememberLambda(181426554, LayoutLambdaBlock(second as ComposableLambda, 8), composer17),
                        composer17,
                        48
                    )
                }
                return Unit
            }
            20 -> {
                val composer18 = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer18.skipping) {
                    composer18.skipToGroupEnd()
                } else {
                    // Kind 20 emits a row node whose minimum size comes from PaddingValues and
                    // whose padding comes from the BoxWithConstraintsState in first.
                    val paddedModifier = Modifier.Companion.defaultMinSize(PaddingValues.minWidth, PaddingValues.minHeight).padding(first as BoxWithConstraintsState)
                    val arrangement = Arrangement2.center
                    // Children are centered on both axes: center arrangement along the row and
                    // vertical center alignment across it.
                    val rowMeasurePolicy = RowPolicies.rowMeasurePolicy(arrangement, AlignmentCompanion.verticalCenter, composer18, 54)
                    val composerImpl = composer18
                    val keyHash = composerImpl.compoundKeyHash
                    val localMap2 = composerImpl.currentCompositionLocalMap()
                    val materialized = ComposeModifierApply.materialize(composer18, paddedModifier)
                    val composableFactories2 = ComposableFactories.create
                    composerImpl.startNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(composableFactories2)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeUpdater.set(composer18, rowMeasurePolicy, ComposableFactories.setMeasurePolicy)
                    ComposeUpdater.set(composer18, localMap2, ComposableFactories.setLocalMap)
                    val composeNodeSetter2 = ComposableFactories.setKeyHash
                    // The same rule as for the popup node applies: the key hash is written only on
                    // insertion or when it differs from the remembered value.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                        CommonUtils.updateKeyHash(keyHash, composerImpl, keyHash, composeNodeSetter2)
                    }
                    ComposeUpdater.set(composer18, materialized, ComposableFactories.setModifier)
                    (second as ComposableLambda).invoke(RowScopeInstance.INSTANCE, composer18, 6)
                    // endNode closes the node started above, after the row content in second has
                    // been composed with RowScopeInstance and flags 6.
                    composerImpl.endNode()
                }
                return Unit
            }
            21 -> {
                val composer19 = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer19.skipping) {
                    composer19.skipToGroupEnd()
                } else {
                    // Kind 21 shows the animation state from first with the content lambda in
                    // second.
                    AnimationHost.show((first as AnimationHostState).animationState, second as Function2<*, *, *>, composer19, 0)
                }
                return Unit
            }
            // Kind 22 passes the ArrayList in second to the content lambda in first.
            22 -> {
                val composer20 = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer20.skipping) {
                    composer20.skipToGroupEnd()
                } else {
                    (first as ComposableLambda).invoke(second as ArrayList<*>, composer20, 0)
                }
                return Unit
            }
            else -> {
                // Every kind other than 0 to 22 compares descriptors and returns true only when p1
                // equals first and p2 equals second; a matching p1 with a differing p2 gives
                // false.
                val descriptor = p1 as DeclarationDescriptor
                val descriptor1 = p2 as DeclarationDescriptor
                return descriptor == first as CallableDescriptor && descriptor1 == second as CallableDescriptor
            }
        }
    }
}
