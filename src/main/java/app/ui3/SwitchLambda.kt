/*
 * Sends each call to one of five bodies chosen by switchCode, casting the four untyped arguments
 * and captured to the types that body expects, so a mismatched argument makes a cast throw. Code 0
 * resolves a font to an Android Typeface through the captured renderer's resolver. Codes 1 and 2
 * pass change flags on to a captured composable lambda. Code 3 starts a text selection at a touch
 * position clamped to the layout. Code 4 and every other code emit download rows from a captured
 * list, one entity or one pair per index.
 */
package app.ui3

import android.graphics.Typeface
import animation.NavAnimatedScope
import app.ui.components.ComposeHelpers
import com.amazon.device.ads.f1_2
import composable.ComposableLambda
import fonts.FontFamily
import fonts.FontFamilyResolver
import fonts.FontStyle
import fonts.FontSynthesis
import fonts.FontWeight
import fonts.LoadedTypeface
import geometry.Offset
import kotlin.jvm.internal.Lambda
import app.functional.LayoutCoordinates
import modifiers.Alignments
import modifiers.ComposedModifiers
import app.context.Modifier
import app.account.NavBackStackEntry
import news.categories.NewsPaperViewEntity
import nodes.NodeSetters
import offsets.OffsetUtils
import rows.Arrangements
import rows.RowLayout
import rows.Spacers
import composition.ComposeUpdater
import composition.Composer
import composition.ComposerImpl
import selection.GestureCallbacks
import selection.SelectionState
import support.ComposeSupport
import dimens.Dimens

/**
 * Several four-argument lambdas merged into one class; [switchCode] selects the body
 * and [captured] holds the value the chosen body closes over.
 */
class SwitchLambda(@JvmField val captured: Any?, @JvmField val switchCode: Int) :
    Lambda<Any?>(4), (Any?, Any?, Any?, Any?) -> Any? {

    /**
     * Branch 0 returns a Typeface and every other branch returns Unit. Any switchCode outside 0 to
     * 4, including a negative one, reaches the else branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (switchCode) {
            0 -> {
                val fontFamily = p1 as FontFamily?
                val fontWeight = p2 as FontWeight
                val fontStyle = (p3 as FontStyle).value
                val fontSynthesis = (p4 as FontSynthesis).value
                val renderer = captured as ItemRenderer
                val result = (renderer.fontFamilyResolver as FontFamilyResolver)
                    .resolve(fontFamily, fontWeight, fontStyle, fontSynthesis)
                val typeface: Typeface
                // A LoadedTypeface already holds the typeface. Any other result goes to f1_2 with
                // the renderer's current typefaceTracker, the returned object replaces that
                // tracker, and its e field is read as the Typeface, so this path changes the
                // renderer's state.
                if (result !is LoadedTypeface) {
                    val tracker = f1_2(result, renderer.typefaceTracker)
                    renderer.typefaceTracker = tracker
                    typeface = tracker.e as Typeface
                } else {
                    typeface = result.value as Typeface
                }
                return typeface
            }
            1 -> {
                val scope = p1 as androidx.compose.foundation.lazy.a_2
                (p2 as Number).toInt()
                val composer = p3 as Composer
                var changed = (p4 as Number).toInt()
                // The slot masked by 6 holds the scope's flag. If the caller left it empty, it is
                // set to 4 when composer.changed(scope) is true and to 2 otherwise. The index in
                // p2 is unboxed but not used.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as ComposerImpl).changed(scope)) 4 else 2
                }
                // Skipping needs 2 and 128 set and bit 1 clear: for example, changed 128 with an
                // unchanged scope becomes 130. Otherwise only the bits in 0xe are passed to
                // captured.
                if ((changed and 0x83) == 130 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    (captured as ComposableLambda).invoke(scope, composer, changed and 0xe)
                }
                return Unit
            }
            2 -> {
                p1 as NavAnimatedScope
                val entry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                // Shifting right by three moves the entry's flags, which belong to the second
                // argument, into the first slot of the captured three-argument lambda. For
                // example, p4 = 48 gives 6, and the 0xe mask keeps 6. The NavAnimatedScope is only
                // cast.
                val changed = ((p4 as Number).toInt() shr 3) and 0xe
                (captured as (Any?, Any?, Any?) -> Any?).invoke(entry, composer, changed)
                return Unit
            }
            3 -> {
                val isTouchMode = p1 as Boolean
                val coordinates = p2 as LayoutCoordinates
                var position = (p3 as Offset).packedValue
                val adjustment = p4 as GestureCallbacks
                val size = coordinates.size()
                // The size packs the width in the high 32 bits and the height in the low 32. maxX
                // and maxY start as those bounds and are reused as the clamped coordinates.
                var maxX = (size shr 32).toInt().toFloat()
                var maxY = (size and 0xffffffffL).toInt().toFloat()
                val x = Offset.getX(position)
                var inside = false
                if (0f <= x && x <= maxX) {
                    val y = Offset.getY(position)
                    if (0f <= y && y <= maxY) {
                        inside = true
                    }
                }
                // With size 100 by 50 and position (120, -5), x is above maxX so maxX stays 100,
                // and y is negative so maxY becomes 0, which gives (100, 0).
                if (!inside) {
                    // clamp the position into the layout's bounds
                    if (Offset.getX(position) < 0f) {
                        maxX = 0f
                    } else if (!(Offset.getX(position) > maxX)) {
                        maxX = Offset.getX(position)
                    }
                    if (Offset.getY(position) < 0f) {
                        maxY = 0f
                    } else if (!(Offset.getY(position) > maxY)) {
                        maxY = Offset.getY(position)
                    }
                    position = OffsetUtils.packOffset(maxX, maxY)
                }
                val selectionState = captured as SelectionState
                val containerPosition = SelectionState.toContainerPosition(selectionState, coordinates, position)
                // Only a specified container position starts a selection. Touch mode is recorded
                // and the previous layout is dropped before updateSelection, and then focus is
                // requested and the toolbar is hidden.
                if (OffsetUtils.isSpecified(containerPosition)) {
                    selectionState.setInTouchMode(isTouchMode)
                    selectionState.previousSelectionLayout = null
                    // packed NaN/NaN offset, i.e. an unspecified position
                    selectionState.updateSelection(containerPosition, 9205357640488583168L, false, adjustment)
                    selectionState.focusRequester.requestFocus()
                    selectionState.setShowToolbar(false)
                }
                return Unit
            }
            4 -> {
                val scope = p1 as androidx.compose.foundation.lazy.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                // This branch and the else branch fill the scope slot (mask 6) with 2 or 4 and the
                // index slot (mask 0x30) with 16 or 32, and each only when the caller left it
                // empty.
                val dirty = if ((changed and 6) == 0) {
                    (if ((composer as ComposerImpl).changed(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                val dirtyWithIndex = if ((changed and 0x30) == 0) {
                    dirty or (if ((composer as ComposerImpl).changed(index)) 32 else 16)
                } else {
                    dirty
                }
                // Skipping needs 2, 16 and 128 set and bit 1 clear: changed 128 with an unchanged
                // scope and index gives 146.
                if ((dirtyWithIndex and 0x93) == 146 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // index must lie inside the captured list or get throws. The row sits in a
                    // replace group that end(false) closes.
                    val entity = (captured as List<*>).get(index) as NewsPaperViewEntity
                    val composerImpl = composer as ComposerImpl
                    composerImpl.startReplaceGroup(-423677083)
                    ComposeHelpers.DownloadItemRow(entity, composerImpl, 0)
                    composerImpl.end(false)
                }
                return Unit
            }
            else -> {
                val scope = p1 as androidx.compose.foundation.lazy.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                val dirty = if ((changed and 6) == 0) {
                    (if ((composer as ComposerImpl).changed(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                val dirtyWithIndex = if ((changed and 0x30) == 0) {
                    dirty or (if ((composer as ComposerImpl).changed(index)) 32 else 16)
                } else {
                    dirty
                }
                if ((dirtyWithIndex and 0x93) == 146 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Each element pairs a required first entity with an optional second one, and
                    // both are laid out in one padded row with a spacer between them.
                    val pair = (captured as ArrayList<*>).get(index) as Pair<*, *>
                    val composerImpl = composer as ComposerImpl
                    composerImpl.startReplaceGroup(1437546965)
                    val modifierCompanion = Modifier.Companion
                    val paddedModifier = androidx.compose.foundation.layout.a_2.n(
                        modifierCompanion, Dimens.itemHorizontalPadding, 0f, 2
                    )
                    val arrangement = Arrangements.start
                    val measurePolicy = RowLayout.measurePolicy(arrangement, Alignments.top, composerImpl, 0)
                    val compositeKeyHash = composerImpl.compoundKeyHash
                    val localMap = composerImpl.currentCompositionLocalMap()
                    val materialized = ComposedModifiers.materialize(composerImpl, paddedModifier)
                    val factory = NodeSetters.factory
                    // A node is created while inserting and reused otherwise. The key hash is
                    // applied only when inserting or when the remembered value differs from the
                    // current hash.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeUpdater.set(composerImpl, measurePolicy, NodeSetters.setMeasurePolicy)
                    ComposeUpdater.set(composerImpl, localMap, NodeSetters.setCompositionLocalMap)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
                        ComposeSupport.applyCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setKeyHash)
                    }
                    ComposeUpdater.set(composerImpl, materialized, NodeSetters.setModifier)
                    ComposeHelpers.DownloadItemRow(pair.first as NewsPaperViewEntity, composerImpl, 0)
                    Spacers.spacer(
                        composerImpl,
                        androidx.compose.foundation.layout.d_2.s(modifierCompanion, Dimens.itemSpacing)
                    )
                    val secondEntity = pair.second as NewsPaperViewEntity?
                    composerImpl.startReplaceGroup(124017393)
                    // A null second entity leaves the row with just the first item and the spacer.
                    if (secondEntity != null) {
                        ComposeHelpers.DownloadItemRow(secondEntity, composerImpl, 0)
                    }
                    ComposeSupport.endNode(composerImpl, false, true, false)
                }
                return Unit
            }
        }
    }
}
