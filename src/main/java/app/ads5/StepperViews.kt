/*
 * Builds a Compose top bar and gives Android helpers for resources, fonts and Room. `Stepper`
 * draws an outer box that holds three things: an icon row, a title box padded to clear those
 * icons, and a bottom decoration chosen by `config.style`. `StepItemContent` draws the title. It
 * keeps the shown item in remembered state and fades between items with a remembered `Animatable`,
 * and it hands icons to `StepLabel`. Each composable builds a dirty bitmask from its `changed`
 * flags and skips its body when nothing changed. The remaining functions read colors, dimensions,
 * drawables and line height from styled attributes, check font scale and check Room database
 * names.
 */
@file:JvmName("StepperViews")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ads5

import compose.bridge.ComposeCall
import androidx.compose.ui.graphics.Brush
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.foundation.background
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import androidx.compose.foundation.basicMarquee
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import androidx.compose.ui.zIndex
import androidx.compose.foundation.layout.offset
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.draw.alpha
import app.compose.GroupOutline
import app.ui6.safeClickable
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.ui.semantics.contentDescription
import app.adapter.AppTheme
import dimens.Dimens
import app.typography.CustomTypography
import app.ui.components.TopBarButtons
import app.ui.config.IconConfig
import app.ui.config.TopBarConfig
import app.ui.config.StepKind as TopBarStyle
import androidx.compose.runtime.MutableState
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.room.Room
import androidx.room.RoomDatabase
import com.google.android.material.R as MaterialR
import com.jalrevex.jalrevex.R
import androidx.appcompat.widget.TintTypedArray
import androidx.compose.ui.text.TextStyle
/**
 * Bits 2, 4 and 8 of `defaults` mark `textStyle`, `titleSemantics` and `modifier` as omitted, so
 * the theme toolbar title style, `false` and an empty `Modifier` are used instead.
 */
fun Stepper(
    config: TopBarConfig,
    textStyle: TextStyle,
    titleSemantics: Boolean,
    modifier: androidx.compose.ui.Modifier,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
    defaults: Int
) {
    val composerImpl = composer
    composerImpl.startRestartGroup(-448853279)
    // Each parameter gets a pair of bits in `dirty`, and the lower bit means unchanged: config
    // uses 2/4, style 16/32, semantics 128/256 and modifier 1024/2048.
    var dirty = (if (composerImpl.changedInstance(config)) 4 else 2) or changed
    var style = textStyle
    val styleFlag: Int
    if ((defaults and 2) == 0) {
        styleFlag = if (composerImpl.changed(textStyle)) 32 else 16
    } else {
        styleFlag = 16
    }
    dirty = dirty or styleFlag
    // An omitted semantics or modifier sets both of its bits (0x180 or 0xc00) because its default
    // value is fixed.
    val semanticsDefault = defaults and 4
    if (semanticsDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.changed(titleSemantics)) 256 else 128)
    }
    val modifierDefault = defaults and 8
    var semantics = titleSemantics
    var layoutModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0xc00
    } else {
        dirty = dirty or (if (composerImpl.changed(modifier)) 2048 else 1024)
    }
    // The body is skipped only when bit 0 is clear and each unchanged bit (2, 16, 128, 1024) is
    // set, which sums to 1170; a changed config puts 4 in place of 2, so the check fails and the
    // bar recomposes.
    if ((dirty and 0x493) == 1170 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        composerImpl.startDefaults()
        // When the scope restarts (bit 0 of `changed`) and the defaults are still valid, the
        // values already resolved on the earlier pass are kept. Only the style's flag bits are
        // cleared when that style was a default.
        if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
            composerImpl.skipToGroupEnd()
            if ((defaults and 2) != 0) {
                dirty = dirty and 0x70.inv()
            }
        } else {
            if ((defaults and 2) != 0) {
                style = AppTheme.typography.toolbarTitle
                dirty = dirty and 0x70.inv()
            }
            if (semanticsDefault != 0) {
                semantics = false
            }
            if (modifierDefault != 0) {
                layoutModifier = androidx.compose.ui.Modifier.Companion
            }
        }
        composerImpl.endDefaults()
        val centerAlignment = Alignment.CenterStart
        // `zIndex(1)` draws the bar above siblings that have a lower z index, and the background
        // is painted across the full width.
        val barModifier = layoutModifier.fillMaxWidth(1.0F).zIndex(1.0F)
        val colors = AppTheme.colors()
        val rectangle = RectangleShape
        val backgroundModifier = barModifier.background(colors.background, rectangle)

        // Outer box holding the icon row, the title and the bottom decoration
        val boxPolicy = compose.bridge.BoxMeasurePolicy.maybeCachedBoxMeasurePolicy(centerAlignment, false)
        val boxKeyHash = composerImpl.compoundKeyHash
        val boxLocals = composerImpl.currentCompositionLocalMap
        val boxModifier = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, backgroundModifier)
        val nodeFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
        // A new layout node is created only while inserting; on recomposition the existing node is
        // reused and its measure policy, locals and modifier are set again.
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        val setMeasurePolicy = compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy()
        compose.bridge.UpdaterSet.set(composerImpl, boxPolicy, setMeasurePolicy)
        val setLocals = compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals()
        compose.bridge.UpdaterSet.set(composerImpl, boxLocals, setLocals)
        val setKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
        // The compound key hash is written only when inserting or when the remembered hash
        // differs, so an unchanged node is not updated again.
        if (composerImpl.inserting || composerImpl.rememberedValue() != boxKeyHash) {
            composerImpl.updateRememberedValue(boxKeyHash); composerImpl.apply(boxKeyHash, setKeyHash)
        }
        val setModifier = compose.bridge.ComposeUiNodeCompanion.getSetModifier()
        compose.bridge.UpdaterSet.set(composerImpl, boxModifier, setModifier)
        val modifierCompanion = androidx.compose.ui.Modifier.Companion

        // Icon row: start icon, spacer, end icons separated by dividers
        val rowModifier = modifierCompanion.padding(Dimens.barHorizontalPadding, Dimens.spacingSmall)
        val rowPolicy = compose.bridge.RowMeasurePolicy.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composerImpl, 0)
        val rowKeyHash = composerImpl.compoundKeyHash
        val rowLocals = composerImpl.currentCompositionLocalMap
        val rowNodeModifier = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, rowModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        compose.bridge.UpdaterSet.set(composerImpl, rowPolicy, setMeasurePolicy)
        compose.bridge.UpdaterSet.set(composerImpl, rowLocals, setLocals)
        if (composerImpl.inserting || composerImpl.rememberedValue() != rowKeyHash) {
            composerImpl.updateRememberedValue(rowKeyHash); composerImpl.apply(rowKeyHash, setKeyHash)
        }
        compose.bridge.UpdaterSet.set(composerImpl, rowNodeModifier, setModifier)
        val startItem = config.startIcon
        val startIcon = startItem.resId
        composerImpl.startReplaceGroup(1602029747)
        // The start button is composed only when the start icon has a resource id; otherwise the
        // row begins with the spacer.
        if (startIcon != null) {
            ComposeCall.call(composerImpl) {
                TopBarButtons.IconButton(
                    startIcon,
                    startItem.hint,
                    size = Dimens.iconButtonSize,
                    onClick = startItem.onClick
                )
            }
        }
        composerImpl.endReplaceGroup()
        // The weighted spacer takes the free width, which pushes the end icons to the far side of
        // the row.
        compose.bridge.Spacer(compose.bridge.RowScopeInstance.weight(modifierCompanion, 1.0F), composerImpl, 0)
        composerImpl.startReplaceGroup(1602041905)
        val itemsState = lazyOf(config.endIcons)
        // End icons without a resource id are dropped before layout, so dividers and indexes count
        // only the icons that are shown.
        val endItems = itemsState.value.filter { it.resId != null }
        endItems.forEachIndexed { index, item ->
            composerImpl.startReplaceGroup(1602042942)
            // A divider goes before every shown end icon except the first. With dividers turned
            // off it is still laid out, painted transparent, so the spacing stays the same.
            if (index != 0) {
                val dividerModifier = androidx.compose.ui.Modifier.Companion.padding(vertical = Dimens.dividerVerticalPadding).size(Dimens.dividerWidth, Dimens.dividerHeight)
                composerImpl.startReplaceGroup(230123900)
                val dividerColor = if (config.showIconDividers) {
                    AppTheme.colors().divider
                } else {
                    Color.Transparent
                }
                composerImpl.endReplaceGroup()
                compose.bridge.Box(dividerModifier.background(dividerColor, rectangle), composerImpl, 0)
            }
            composerImpl.endReplaceGroup()
            ComposeCall.call(composerImpl) {
                TopBarButtons.IconButton(
                    item.resId!!,
                    item.hint,
                    size = Dimens.iconButtonSize,
                    tint = item.iconTint,
                    onClick = item.onClick
                )
            }
        }
        composerImpl.endReplaceGroup()
        composerImpl.endNode()

        // Title paddings leave room for the icons on each side
        val centered = config.alignCenter
        // Centered titles use `Alignment.Center`; all others keep the outer `CenterStart`
        // alignment.
        val titleAlignment = if (centered) Alignment.Center else centerAlignment
        val iconMinSize = 44
        // Worked example: with a start icon the value is 44, stays 44 after the floor of 12, and
        // becomes 52. Without one it is 0, rises to 12, and becomes 20. Two end icons give 88,
        // then 96.
        var startPadding = if (startItem.resId == null) 0 else iconMinSize
        startPadding = startPadding.coerceAtLeast(12)
        startPadding += 8
        val endCount = itemsState.value.count { it.resId != null }
        var endPadding = endCount * iconMinSize
        endPadding = endPadding.coerceAtLeast(12)
        endPadding += 8
        // A centered title uses the larger side on both ends so it stays in the middle; for
        // example 52 and 96 become 96 and 96.
        val (paddingStart, paddingEnd) = if (centered) {
            val max = Math.max(startPadding, endPadding)
            Pair(max, max)
        } else {
            Pair(startPadding, endPadding)
        }
        val barCompanion = androidx.compose.ui.Modifier.Companion
        val titleModifier = barCompanion.fillMaxWidth(1.0F).padding(start = androidx.compose.ui.unit.Dp(paddingStart.toFloat()), end = androidx.compose.ui.unit.Dp(paddingEnd.toFloat()))
        val titlePolicy = compose.bridge.BoxMeasurePolicy.maybeCachedBoxMeasurePolicy(titleAlignment, false)
        val titleKeyHash = composerImpl.compoundKeyHash
        val titleLocals = composerImpl.currentCompositionLocalMap
        val titleNodeModifier = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, titleModifier)
        val titleFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(titleFactory)
        } else {
            composerImpl.useNode()
        }
        compose.bridge.UpdaterSet.set(composerImpl, titlePolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
        compose.bridge.UpdaterSet.set(composerImpl, titleLocals, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
        val titleSetKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
        if (composerImpl.inserting || composerImpl.rememberedValue() != titleKeyHash) {
            composerImpl.updateRememberedValue(titleKeyHash); composerImpl.apply(titleKeyHash, titleSetKeyHash)
        }
        compose.bridge.UpdaterSet.set(composerImpl, titleNodeModifier, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
        // Only the style and semantics bits (mask 0x3f0) are passed on; they sit at the same
        // positions in `StepItemContent`. The item bits are left zero, so that function compares
        // `config.title` itself.
        StepItemContent(config.title, style, semantics, composerImpl, dirty and 0x3f0)
        composerImpl.endNode()
        // Only these two styles draw a bottom decoration; any other value of `config.style` adds
        // nothing below the title.
        when (config.style) {
            TopBarStyle.STEP_DIVIDER -> {
                composerImpl.startReplaceGroup(-1844575459)
                val progressModifier = compose.bridge.BoxScopeInstance.align(barCompanion, Alignment.BottomStart)
                val horizontal = Dimens.progressHorizontalPadding
                ComposeCall.call(composerImpl) {
                    LinearProgressIndicator(
                        progress = { 0.6F },
                        modifier = progressModifier.padding(start = horizontal, end = Dimens.itemHeight * endCount + horizontal),
                        color = AppTheme.colors.accent,
                        trackColor = AppTheme.colors.divider
                    )
                }
                composerImpl.endReplaceGroup()
            }

            TopBarStyle.ELEVATED -> {
                composerImpl.startReplaceGroup(-1844563570)
                val shadowModifier = compose.bridge.BoxScopeInstance.align(barCompanion, Alignment.BottomCenter).fillMaxWidth(1.0F)
                val shadowHeight = Dimens.spacingSmall
                // The strip is `spacingSmall` tall and is shifted down by its own height, so it
                // draws just under the bar's bottom edge.
                val offsetModifier = shadowModifier.height(shadowHeight).offset(y = shadowHeight)
                // Shadow gradient from translucent black to transparent below the bar
                val shadowColor = Color(402653184).value.toLong()
                val gradient = Brush.verticalGradient(listOf(Color(shadowColor.toULong()), Color.Transparent))
                compose.bridge.Box(offsetModifier.background(gradient), composerImpl, 0)
                composerImpl.endReplaceGroup()
            }
        }
        // Closes the outer box opened before the icon row; the row and title nodes were closed
        // earlier, in order.
        composerImpl.endNode()
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        // The restart lambda passes the resolved style, semantics and modifier with bit 0 set. On
        // that pass `Stepper` keeps those values unless the defaults became invalid.
        scope.updateScope { c, _ -> Stepper(config, style, semantics, layoutModifier, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), defaults) }
    }
}

/**
 * Shows `item` as an icon, as marquee text, or as a fallback header icon. When `item` changes it
 * fades the old content out and fades the new one in.
 */
fun StepItemContent(
    item: IconConfig,
    textStyle: TextStyle,
    titleSemantics: Boolean,
    composer: androidx.compose.runtime.Composer,
    changed: Int
) {
    val composerImpl = composer
    composerImpl.startRestartGroup(-1710783632)
    var dirty: Int
    // A parameter is compared only when the caller left its bits zero; otherwise the caller's
    // flags are used as given.
    if ((changed and 6) == 0) {
        dirty = (if (composerImpl.changed(item)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.changed(textStyle)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.changed(titleSemantics)) 256 else 128)
    }
    // The body is skipped when bit 0 is clear and the unchanged bits 2, 16 and 128 are all set
    // (sum 146).
    if ((dirty and 0x93) == 146 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        composerImpl.startReplaceGroup(1849434622)
        // `displayed` holds the item on screen, which may differ from `item`. This lets the old
        // content stay visible while the fade-out runs.
        var stateSlot = composerImpl.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (stateSlot == empty) {
            stateSlot = androidx.compose.runtime.mutableStateOf(item, androidx.compose.runtime.structuralEqualityPolicy())
            composerImpl.updateRememberedValue(stateSlot)
        }
        val displayed = stateSlot as MutableState<Any?>
        // Whatever comes back is compared with `Composer.Empty` and, on first use, replaced by an
        // `Animatable` that starts at 0, so the first item begins fully transparent.
        var alphaSlot = GroupOutline.endAndRemember(composerImpl, false, 1849434622)
        if (alphaSlot == empty) {
            alphaSlot = Animatable(0.0F)
            composerImpl.updateRememberedValue(alphaSlot)
        }
        val alpha = alphaSlot as Animatable<Float, AnimationVector1D>
        composerImpl.endReplaceGroup()
        val resId = item.resId
        composerImpl.startReplaceGroup(-1746271574)
        // `(dirty and 0xe) == 4` means the item was flagged as changed; then, or when the
        // animatable instance differs, a new transition that captures the current `item` is
        // remembered.
        val invalid = ((dirty and 0xe) == 4) or composerImpl.changedInstance(alpha)
        var effectSlot = composerImpl.rememberedValue()
        if (invalid || effectSlot == empty) {
            // Fades the shown item out, swaps in the new one and fades it back in (from 0 on the
            // first run, where alpha starts at 0).
            val transition: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
                alpha.animateTo(0.0F)
                displayed.value = item
                alpha.animateTo(1.0F)
            }
            effectSlot = transition
            composerImpl.updateRememberedValue(effectSlot)
        }
        val effect = effectSlot as Function2<Any?, Any?, Any?>
        composerImpl.endReplaceGroup()
        // The effect restarts only when `resId`, `hintText` or `hint` differs between
        // compositions; a new item that matches on all three keys does not start a new fade.
        ComposeCall.call(composerImpl) { androidx.compose.runtime.LaunchedEffect(resId, item.hintText, item.hint, effect as suspend kotlinx.coroutines.CoroutineScope.() -> Unit) }
        var titleModifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier.Companion
        // Reading `alpha.value` during composition makes the box recompose on each animation
        // frame, which updates its alpha.
        val alphaModifier = titleModifier.alpha(alpha.value)
        val boxPolicy = compose.bridge.BoxMeasurePolicy.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        val boxKeyHash = composerImpl.compoundKeyHash
        val boxLocals = composerImpl.currentCompositionLocalMap
        val boxModifier = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, alphaModifier)
        val nodeFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        compose.bridge.UpdaterSet.set(composerImpl, boxPolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
        compose.bridge.UpdaterSet.set(composerImpl, boxLocals, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
        val setKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
        if (composerImpl.inserting || composerImpl.rememberedValue() != boxKeyHash) {
            composerImpl.updateRememberedValue(boxKeyHash); composerImpl.apply(boxKeyHash, setKeyHash)
        }
        compose.bridge.UpdaterSet.set(composerImpl, boxModifier, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
        composerImpl.startReplaceGroup(1404493219)
        val value = displayed.value as IconConfig
        var title = value.hintText
        // The title comes from `hintText` first, then from the `hint` string resource, and is null
        // when both are null.
        composerImpl.startReplaceGroup(1404492866)
        if (title == null) {
            val hint = value.hint
            if (hint == null) {
                title = null
            } else {
                title = ComposeCall.value(composerImpl) { androidx.compose.ui.res.stringResource(hint) }
            }
        }
        composerImpl.endReplaceGroup()
        val itemModifier = titleModifier.height(Dimens.itemHeight).padding(vertical = Dimens.itemVerticalPadding)
        composerImpl.startReplaceGroup(5004770)
        // The click lambda is remembered and rebuilt only when the shown item changes, so it
        // always calls the `onClick` of the item on screen.
        val valueChanged = composerImpl.changed(value)
        var clickSlot = composerImpl.rememberedValue()
        if (valueChanged || clickSlot == empty) {
            clickSlot = { value.onClick() }
            composerImpl.updateRememberedValue(clickSlot)
        }
        val onClick = clickSlot as Function0<Unit>
        composerImpl.endReplaceGroup()
        val clickModifier = ComposeCall.value(composerImpl) { itemModifier.safeClickable(onClick = onClick) }
        val icon = value.resId
        // An icon takes priority, and the title becomes its description. A non-blank title is
        // shown as text. Otherwise the fallback header drawable is shown with no description.
        if (icon != null) {
            composerImpl.startReplaceGroup(2065041630)
            StepLabel(clickModifier, title, composerImpl, icon, 0)
            composerImpl.endReplaceGroup()
        } else if (title != null && !title.isBlank()) {
            composerImpl.startReplaceGroup(-408010371)
            val colors = AppTheme.colors()
            composerImpl.startReplaceGroup(2065055691)
            // With title semantics on, the text's own semantics are replaced by a single content
            // description equal to the title. The remembered lambda is rebuilt when the title
            // changes.
            if (titleSemantics) {
                composerImpl.startReplaceGroup(5004770)
                val titleChanged = composerImpl.changed(title)
                var semanticsSlot = composerImpl.rememberedValue()
                if (titleChanged || semanticsSlot == empty) {
                    val description = title
                    semanticsSlot = { receiver: androidx.compose.ui.semantics.SemanticsPropertyReceiver -> receiver.contentDescription = description }
                    composerImpl.updateRememberedValue(semanticsSlot)
                }
                val semantics = semanticsSlot as Function1<Any?, Unit>
                composerImpl.endReplaceGroup()
                titleModifier = titleModifier.clearAndSetSemantics(semantics as androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit)
            }
            composerImpl.endReplaceGroup()
            // The semantics modifier, if any, comes before the click modifier. The text is padded
            // at the top and centered vertically within the item height.
            val textModifier = (titleModifier.then(clickModifier).padding(top = Dimens.spacingSmall)).wrapContentHeight(align = Alignment.CenterVertically)
            // `(dirty shl 15) and 0x380000` moves the style bits 0x70 up to 0x380000, so the text
            // call receives this composable's knowledge of whether `textStyle` changed.
            compose.bridge.Text(title, textModifier.basicMarquee(), colors.textPrimary.value.toLong(), 0L, null, null, null, 0L, null, null, 0L, 3, false, 1, 0, null, textStyle, composerImpl, 0, ((dirty shl 15) and 0x380000) or 0xc30, 55288)
            composerImpl.endReplaceGroup()
        } else {
            composerImpl.startReplaceGroup(2065073813)
            // Passing 48 sets both text bits, so `StepLabel` uses those flags instead of comparing
            // its null text.
            StepLabel(clickModifier, null, composerImpl, R.drawable.ic_header_jalrevex, 48)
            composerImpl.endReplaceGroup()
        }
        composerImpl.endReplaceGroup()
        composerImpl.endNode()
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateScope { composer, _ -> StepItemContent(item, textStyle, titleSemantics, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
    }
}

/**
 * Draws the `iconRes` painter in the theme icon tint, with `text` as its description and the given
 * modifier.
 */
fun StepLabel(
    modifier: androidx.compose.ui.Modifier,
    text: String?,
    composer: androidx.compose.runtime.Composer,
    iconRes: Int,
    changed: Int
) {
    val composerImpl = composer
    composerImpl.startRestartGroup(1562775019)
    // `iconRes` is always compared, `text` only when the caller left bits 0x30 clear, and
    // `modifier` always, using bits 256/128.
    val iconFlags = (if (composerImpl.changed(iconRes)) 4 else 2) or changed
    val textFlags = if ((changed and 0x30) == 0) iconFlags or (if (composerImpl.changed(text)) 32 else 16) else iconFlags
    val dirty = textFlags or (if (composerImpl.changed(modifier)) 256 else 128)
    // Skips when bit 0 is clear and the unchanged bits 2, 16 and 128 are set (sum 146).
    if ((dirty and 0x93) == 146 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        // The painter gets only the icon bits (0xe), and the icon gets the text and modifier bits
        // (0x3f0).
        compose.bridge.Icon(compose.bridge.painterResource(iconRes, composerImpl, dirty and 0xe), text, modifier, AppTheme.colors().iconTint.value.toLong(), composerImpl, dirty and 0x3f0, 0)
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateScope { composer, _ -> StepLabel(modifier, text, composer, iconRes, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
    }
}

fun createResolver(context: Context): FontFamily.Resolver {
    return createFontFamilyResolver(context)
}

/**
 * Returns a file-backed Room builder for `klass`, after checking the name first, because blank and
 * `:memory:` names are not accepted here.
 */
fun databaseBuilder(
    context: Context,
    klass: Class<*>,
    name: String?
): RoomDatabase.Builder<*> {
    // Null, empty and whitespace-only names all throw before Room is called.
    if (name == null || name.isBlank()) {
        throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
    }
    // The special in-memory name is rejected even though it is not blank.
    if (name == ":memory:") {
        throw IllegalArgumentException("Cannot build a database with the special name ':memory:'. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
    }
    @Suppress("UNCHECKED_CAST")
    return Room.databaseBuilder(context, klass as Class<RoomDatabase>, name)
}

/**
 * Resolves a color state list through `AppCompatResources` when the attribute refers to a
 * resource, and otherwise through the `TypedArray`.
 */
fun getColorStateList(
    context: Context,
    attributes: TypedArray,
    index: Int
): ColorStateList? {
    if (attributes.hasValue(index)) {
        val resourceId = attributes.getResourceId(index, 0)
        // A resource id of 0 means the attribute holds no reference, such as an inline color, so
        // the code falls through to the direct read.
        if (resourceId != 0) {
            val list = AppCompatResources.getColorStateList(context, resourceId)
            if (list != null) {
                return list
            }
        }
    }
    // Reached when the attribute is absent, not a reference, or could not be loaded; absent
    // attributes go to the array's own lookup.
    return attributes.getColorStateList(index)
}

fun getColorStateList(
    context: Context,
    attributes: TintTypedArray,
    index: Int
): ColorStateList? {
    // Same lookup as the `TypedArray` version, but checks the wrapped array and falls back to the
    // `TintTypedArray` reader.
    val typedArray = attributes.wrappedTypeArray
    if (typedArray.hasValue(index)) {
        val resourceId = typedArray.getResourceId(index, 0)
        if (resourceId != 0) {
            val list = AppCompatResources.getColorStateList(context, resourceId)
            if (list != null) {
                return list
            }
        }
    }
    return attributes.getColorStateList(index)
}

/**
 * Returns a pixel size, following one level of theme attribute reference; `defaultValue` is used
 * when nothing can be resolved.
 */
fun getDimension(
    context: Context,
    attributes: TypedArray,
    index: Int,
    defaultValue: Int
): Int {
    val value = TypedValue()
    // Type 2 is a theme attribute reference, resolved against the current theme
    if (attributes.getValue(index, value) && value.type == 2) {
        // The referenced attribute id is looked up in the current theme. The array is recycled
        // after the size is read and before returning.
        val themed = context.theme.obtainStyledAttributes(intArrayOf(value.data))
        val size = themed.getDimensionPixelSize(0, defaultValue)
        themed.recycle()
        return size
    }
    // Direct dimensions, and attributes that are missing, go through the array's pixel size read
    // with the same default.
    return attributes.getDimensionPixelSize(index, defaultValue)
}

/**
 * Loads a referenced drawable through `ContextCompat` and falls back to the array's own drawable
 * read when there is no usable reference.
 */
fun getDrawable(
    context: Context,
    attributes: TypedArray,
    index: Int
): Drawable? {
    if (attributes.hasValue(index)) {
        val resourceId = attributes.getResourceId(index, 0)
        if (resourceId != 0) {
            val drawable = androidx.core.content.ContextCompat.getDrawable(context, resourceId)
            if (drawable != null) {
                return drawable
            }
        }
    }
    return attributes.getDrawable(index)
}

/**
 * Returns the line height of a text appearance style in pixels, or 0 when `styleRes` is 0 or no
 * line height is set.
 */
fun getUnscaledDimension(
    context: Context,
    styleRes: Int
): Int {
    if (styleRes != 0) {
        val attributes = context.obtainStyledAttributes(styleRes, MaterialR.styleable.MaterialTextAppearance)
        val value = TypedValue()
        // The style's `lineHeight` attribute is tried first; `android:lineHeight` is read only
        // when that is missing.
        val found = attributes.getValue(MaterialR.styleable.MaterialTextAppearance_lineHeight, value)
        val success = if (!found) attributes.getValue(MaterialR.styleable.MaterialTextAppearance_android_lineHeight, value) else found
        // The value has already been copied into `value`, so the array is recycled before it is
        // converted.
        attributes.recycle()
        if (success) {
            if (value.complexUnit == TypedValue.COMPLEX_UNIT_SP) {
                // sp values are converted with the plain density, ignoring the font scale
                return Math.round(TypedValue.complexToFloat(value.data) * context.resources.displayMetrics.density)
            }
            // All other units, such as dp and px, are converted with the full display metrics.
            return TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
        }
    }
    return 0
}

/**
 * The threshold is inclusive: a font scale of 1.3 returns true and 1.15 returns false.
 */
fun isLargeFontScale(context: Context): Boolean {
    return context.resources.configuration.fontScale >= 1.3F
}
