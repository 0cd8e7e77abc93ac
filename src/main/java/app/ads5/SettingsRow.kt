/*
 * Renders one settings row as a column: a clickable row with an HTML-formatted title over a
 * subtitle on the left and a right-arrow icon at the end, with an optional divider beneath it.
 * SettingsItem builds each layout node by hand through the Composer. It gathers per-parameter
 * change flags into a dirty mask so the whole body can be skipped when nothing changed, and fills
 * in vertical padding, colour and divider from the defaults mask. Clicks go through a remembered
 * TrackedClickAction that combines the tracker from TrackingLocals, the title text and onClick.
 * After the body, a restart scope is registered so the row can be recomposed alone.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

@file:Suppress("UNCHECKED_CAST")

package app.ads5

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import action.TrackedClickAction
import app.ui6.safeClickable
import androidx.compose.foundation.layout.wrapContentSize
import com.jalrevex.jalrevex.R
import dimens.Dimens
import app.ui.subscription.SubscriptionComposables
import app.richtext.htmlText
import app.adapter.AppTheme
import tracking.TrackingLocals
const val DEFAULT_CONTENT_TYPE = 0

/**
 * Uses Kotlin ==, so two nulls are equal, null never equals a non-null value, and otherwise the
 * receiver's equals decides.
 */
infix fun Any?.equalsNullable(other: Any?): Boolean = this == other

/**
 * Clickable settings row with a title, a subtitle, a trailing arrow and an optional divider below.
 */
@JvmName("SettingsItem")
fun SettingsItem(
    title: String,
    subTitle: String,
    verticalPadding: Float,
    color: Color?,
    showDivider: Boolean,
    onClick: () -> Unit,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
    defaults: Int,
) {
    val composerImpl = composer
    composerImpl.startRestartGroup(217091464)
    // Each parameter owns a three-bit slot in the dirty mask: title reports 16 when unchanged and
    // 32 when changed, subTitle 128 and 256. The or 6 sets bits 1 and 2 whatever the caller
    // passed.
    val titleDirty = changed or 6 or (if (composerImpl.changed(title)) 32 else 16) or
        (if (composerImpl.changed(subTitle)) 256 else 128)
    // Bit 8 of defaults means verticalPadding was not supplied; its slot is then filled with 0xc00
    // (bits 10 and 11) instead of asking the composer whether the value changed.
    val paddingDefault = defaults and 8
    var dirty: Int = if (paddingDefault != 0) {
        titleDirty or 0xc00
    } else {
        titleDirty or (if (composerImpl.changed(verticalPadding)) 2048 else 1024)
    }
    val colorDefault = defaults and 0x10
    var currentColor = color
    // Bit 0x10 of defaults plays the same role for color, filling its slot with 0x6000; otherwise
    // 8192 means unchanged and 16384 means changed.
    dirty = if (colorDefault != 0) {
        dirty or 0x6000
    } else {
        dirty or (if (composerImpl.changed(color)) 16384 else 8192)
    }
    val dividerDefault = defaults and 0x20
    if (dividerDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composerImpl.changed(showDivider)) 131072 else 65536)
    }
    // onClick is compared by instance, so a lambda recreated on every call always counts as
    // changed (1048576) and blocks skipping.
    dirty = dirty or (if (composerImpl.changedInstance(onClick)) 1048576 else 524288)
    var padding = verticalPadding
    var divider = showDivider
    // 599186 is 0x92492, so skipping needs bit 0 clear and, in every slot, the unchanged bit set
    // under the mask 0x92493. For example, a changed title gives 32 instead of 16, bit 4 is
    // missing, and the body runs.
    if ((0x92493 and dirty) == 599186 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        // Defaults are applied only on the running path. With defaults = 0x38, padding becomes
        // Dimens.rowVerticalPadding.value, the colour becomes null and the divider is shown.
        padding = if (paddingDefault != 0) Dimens.rowVerticalPadding.value else padding
        currentColor = if (colorDefault != 0) null else currentColor
        if (dividerDefault != 0) {
            divider = true
        }
        val empty = androidx.compose.runtime.Composer.Empty
        // The click tracker comes from the composition local and is cast to a one-argument
        // function; a value of another shape fails later, when it is called.
        val tracker = composerImpl.consume(TrackingLocals.clickTracker) as (Any?) -> Unit
        val titleText = compose.bridge.ComposeCall.value(composerImpl) { title.htmlText() }
        val modifierCompanion = androidx.compose.ui.Modifier.Companion
        val columnArrangement = Arrangement.Top
        val start = Alignment.Start

        // Outer column
        val columnMeasurePolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(columnArrangement, start, composerImpl, 0)
        // Node setup, repeated for every layout node below: gather the measure policy, locals, key
        // hash and materialised modifier, then either create a node while inserting or reuse the
        // existing one, and write the values through the node setters.
        val columnKeyHash = composerImpl.compoundKeyHash
        val columnLocals = composerImpl.currentCompositionLocalMap
        val columnMaterialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, modifierCompanion)
        val nodeFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        val setMeasurePolicy = compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy()
        compose.bridge.UpdaterSet.set(composerImpl, columnMeasurePolicy, setMeasurePolicy)
        val setLocals = compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals()
        compose.bridge.UpdaterSet.set(composerImpl, columnLocals, setLocals)
        val setKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
        // The remembered slot holds the last key hash applied, so the setter runs only on
        // insertion or when the hash differs.
        if (composerImpl.inserting || composerImpl.rememberedValue() != columnKeyHash) {
            composerImpl.updateRememberedValue(columnKeyHash); composerImpl.apply(columnKeyHash, setKeyHash)
        }
        val setModifier = compose.bridge.ComposeUiNodeCompanion.getSetModifier()
        compose.bridge.UpdaterSet.set(composerImpl, columnMaterialized, setModifier)

        composerImpl.startReplaceGroup(-1746271574)
        // The action is rebuilt when the tracker or title text changed, or when onClick's slot
        // holds only the changed flag. For example, (0x380000 and dirty) == 1048576 is true for a
        // new lambda and false for 524288 (unchanged).
        val clickChanged = composerImpl.changed(tracker) or composerImpl.changed(titleText) or
            ((0x380000 and dirty) == 1048576)
        var clickAction = composerImpl.rememberedValue()
        if (clickChanged || clickAction === empty) {
            clickAction = TrackedClickAction(tracker, titleText, onClick, 17)
            composerImpl.updateRememberedValue(clickAction)
        }
        composerImpl.endReplaceGroup()
        // safeClickable comes before the padding, so the vertical padding lies inside the
        // clickable area and taps on it also count.
        val rowModifier = (compose.bridge.ComposeCall.value(composerImpl) {
                modifierCompanion.safeClickable(onClick = clickAction as () -> Unit)
            }.wrapContentSize()).padding(vertical = androidx.compose.ui.unit.Dp(padding))

        // Clickable row
        val centerVertically = Alignment.CenterVertically
        // The row centres its children vertically and lays them out from the start.
        val rowMeasurePolicy = compose.bridge.RowMeasurePolicy.rowMeasurePolicy(Arrangement.Start, centerVertically, composerImpl, 48)
        val rowKeyHash = composerImpl.compoundKeyHash
        val rowLocals = composerImpl.currentCompositionLocalMap
        val rowMaterialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, rowModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        compose.bridge.UpdaterSet.set(composerImpl, rowMeasurePolicy, setMeasurePolicy)
        compose.bridge.UpdaterSet.set(composerImpl, rowLocals, setLocals)
        if (composerImpl.inserting || composerImpl.rememberedValue() != rowKeyHash) {
            composerImpl.updateRememberedValue(rowKeyHash); composerImpl.apply(rowKeyHash, setKeyHash)
        }
        compose.bridge.UpdaterSet.set(composerImpl, rowMaterialized, setModifier)
        composerImpl.startReplaceGroup(1414023945)
        composerImpl.endReplaceGroup()

        // Text column taking the remaining width
        val textColumnModifier = compose.bridge.RowScopeInstance.weight(compose.bridge.RowScopeInstance.align(androidx.compose.ui.Modifier, centerVertically), 1.0f)
        val textColumnPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(columnArrangement, start, composerImpl, 0)
        val textColumnKeyHash = composerImpl.compoundKeyHash
        val textColumnLocals = composerImpl.currentCompositionLocalMap
        val textColumnMaterialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, textColumnModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        compose.bridge.UpdaterSet.set(composerImpl, textColumnPolicy, setMeasurePolicy)
        compose.bridge.UpdaterSet.set(composerImpl, textColumnLocals, setLocals)
        if (composerImpl.inserting || composerImpl.rememberedValue() != textColumnKeyHash) {
            composerImpl.updateRememberedValue(textColumnKeyHash); composerImpl.apply(textColumnKeyHash, setKeyHash)
        }
        compose.bridge.UpdaterSet.set(composerImpl, textColumnMaterialized, setModifier)
        val titleStyle = AppTheme.textStyles().body
        val titleColors = AppTheme.colors()
        // The title uses the caller's colour when one is given and the theme's contentPrimary when
        // color is null or defaulted.
        compose.bridge.Text(titleText, modifierCompanion.padding(bottom = Dimens.spacingXSmall), (currentColor ?: titleColors.contentPrimary).value.toLong(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, titleStyle, composerImpl, 48, 0, 131064)
        val subtitleStyle = AppTheme.textStyles().label
        // Shifting dirty right by 6 moves subTitle's slot (bits 7 to 9) into bits 1 to 3 for Text.
        // For example, unchanged 128 becomes 2 and changed 256 becomes 4.
        compose.bridge.Text(subTitle, null, AppTheme.colors().contentMuted.value.toLong(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, subtitleStyle, composerImpl, (dirty shr 6) and 0xe, 0, 65530)
        // Each endNode closes the most recent open node: this one closes the text column, the next
        // closes the row, and the last closes the outer column. Nodes must stay balanced in this
        // order.
        composerImpl.endNode()

        // Trailing arrow
        val arrowIcon = compose.bridge.painterResource(R.drawable.ic_arrow_right_small, composerImpl, 0)
        val arrowModifier = modifierCompanion.padding(end = Dimens.spacingSmall).size(Dimens.spacingLarge)
        val arrowAlignment = Alignment.Bottom
        // The arrow is aligned to the row's bottom edge, unlike the vertically centred text
        // column.
        compose.bridge.Icon(arrowIcon, null, arrowModifier.then(compose.bridge.RowScopeInstance.align(androidx.compose.ui.Modifier, arrowAlignment)), AppTheme.colors().contentPrimary.value.toLong(), composerImpl, 48, 0)
        composerImpl.endNode()
        composerImpl.startReplaceGroup(-900713847)
        // The divider is added after the row is closed, so it sits below the row inside the outer
        // column.
        if (divider) {
            SubscriptionComposables.renderVerticalDivider(null, 1.0f, composerImpl, 0, 3)
        }
        composerImpl.endReplaceGroup()
        composerImpl.endNode()
    }
    // The restart action receives the resolved padding, colour and divider together with the
    // original changed and defaults. A restart therefore applies the same default bits again.
    val restartScope = composerImpl.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope(TextRenderAction(title, subTitle, padding, currentColor, divider, onClick, changed, defaults) as (androidx.compose.runtime.Composer, Int) -> Unit)
    }
}
