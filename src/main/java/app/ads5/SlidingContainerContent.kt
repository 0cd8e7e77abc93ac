/*
 * Draws the body of a bottom sheet inside an AnimatedVisibilityScope. The body is a bottom-aligned
 * column over a gradient, holding a handle strip and a close icon, followed by a title, subtitle,
 * up to two buttons, an info box and a link, each shown only when the DialogConfig2 supplies it.
 * SlidingContainerContent.invoke builds these nodes in order through the Composer and passes the
 * given FocusRequesters to each element's focus navigation, choosing among them by the enabled,
 * selected and highlighted flags. The private extensions map DialogConfig2's fields to the sheet's
 * names and turn its resolved style into colours and button styles. Click actions are remembered
 * per sheetItem instance, and each semantics block is remembered once.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

@file:Suppress("UNCHECKED_CAST")

package app.ads5

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.focusable
import androidx.compose.ui.focus.focusRequester
import compose.bridge.ComposeCall
import androidx.compose.ui.graphics.Brush
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.foundation.background
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import app.compose3.EpButtonStyle
import clickable.ClickableModifiers
import com.jalrevex.jalrevex.R
import app.ui.config.DialogConfig2
import dimens.Dimens
import focus.FocusModifiers
import java.util.Locale
import semantics.SemanticsBlock
import text.HtmlText
import app.adapter.AppTheme
/**
 * Content of the sliding container: close button, title, subtitle, action buttons, info box and link.
 */
class SlidingContainerContent(
    @JvmField val bottomPadding: Float,
    @JvmField val sheetItem: DialogConfig2,
    @JvmField val enabled: Boolean,
    @JvmField val primaryColor: androidx.compose.ui.focus.FocusRequester,
    @JvmField val secondaryColor: androidx.compose.ui.focus.FocusRequester,
    @JvmField val accentColor: androidx.compose.ui.focus.FocusRequester,
    @JvmField val checked: Boolean,
    @JvmField val selected: Boolean,
    @JvmField val selectedColor: androidx.compose.ui.focus.FocusRequester,
    @JvmField val unselectedColor: androidx.compose.ui.focus.FocusRequester,
    @JvmField val highlighted: Boolean,
    @JvmField val highlightColor: androidx.compose.ui.focus.FocusRequester,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Takes the scope, the Composer and the change flags as untyped arguments, so the object can
     * serve as a three-argument content lambda. The scope is cast to AnimatedVisibilityScope and
     * Unit is returned.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        scope as androidx.compose.animation.AnimatedVisibilityScope
        // Both slots are filled, from fully transparent to contentSubtle at 0.8 alpha, so
        // filterNotNull leaves a two-colour vertical gradient.
        val gradientColors = arrayOfNulls<Color>(2)
        val composerRef = composer as androidx.compose.runtime.Composer
        (changed as Number).toInt()
        val modifierCompanion = androidx.compose.ui.Modifier.Companion
        val fullWidth = modifierCompanion.fillMaxSize(1.0f)
        // Filling the available size and then wrapping the height to the bottom keeps the content
        // pinned to the lower edge at its own height.
        val bottomAligned = fullWidth.wrapContentHeight(align = Alignment.Bottom)
        val brushFactory = Brush.Companion
        val startColor = Color.Transparent.value.toLong()
        gradientColors[0] = Color(startColor.toULong())
        val endColor = AppTheme.colors().contentSubtle.copy(alpha = 0.8f).value.toLong()
        gradientColors[1] = Color(endColor.toULong())
        val gradientModifier = bottomAligned.background(Brush.verticalGradient(listOf(*gradientColors).filterNotNull()))
        val topPadding = Dimens.spacingLarge
        val paddedTop = gradientModifier.padding(top = topPadding)
        val containerColors = AppTheme.colors()
        val rectangleShape = RectangleShape
        // The gradient is drawn over the whole area, the top padding then insets the surface
        // background, so only a spacingLarge band of gradient shows above the surface.
        // animateContentSize animates height changes when sections appear or vanish.
        val containerModifier = (paddedTop.background(containerColors.surface, rectangleShape).animateContentSize()).padding(bottom = androidx.compose.ui.unit.Dp(bottomPadding))
        val composerImpl = composerRef as androidx.compose.runtime.Composer
        // The semantics block has no keys, so it is created on the first composition only (while
        // the slot is Empty) and reused afterwards; the same pattern repeats for every
        // SemanticsBlock below.
        composerImpl.startReplaceGroup(1849434622)
        var containerSemantics = composerImpl.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (containerSemantics === empty) {
            containerSemantics = SemanticsBlock(14)
            composerImpl.updateRememberedValue(containerSemantics)
        }
        composerImpl.endReplaceGroup()
        val columnModifier = containerModifier.semantics(false, containerSemantics as androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit)

        // Column node holding the whole content
        val columnMeasurePolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composerImpl, 0)
        val columnKeyHash = composerImpl.compoundKeyHash
        val columnLocals = composerImpl.currentCompositionLocalMap
        val columnMaterialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, columnModifier)
        // One node factory and the setters read below serve both the outer column and the info
        // row.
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
        if (composerImpl.inserting || composerImpl.rememberedValue() != columnKeyHash) {
            composerImpl.updateRememberedValue(columnKeyHash); composerImpl.apply(columnKeyHash, setKeyHash)
        }
        val setModifier = compose.bridge.ComposeUiNodeCompanion.getSetModifier()
        compose.bridge.UpdaterSet.set(composerImpl, columnMaterialized, setModifier)

        // Shared base for the title, subtitle, buttons and link: full width with the horizontal
        // margin on both sides.
        val rowModifierBase = modifierCompanion.fillMaxWidth(1.0f).padding(horizontal = Dimens.horizontalMargin)
        val handleModifier = modifierCompanion.fillMaxWidth(1.0f).height(Dimens.handleHeight)
        // The handle strip spans the full width at handleHeight, in the style's top-line colour.
        compose.bridge.Box(handleModifier.background(Color(sheetItem.colors(composerImpl).handleColor.toULong()), rectangleShape), composerImpl, 0)

        // Close icon, invisible when there is no close action
        val closeIcon = compose.bridge.painterResource(R.drawable.ic_close, composerImpl, 0)
        // Without onDismiss, the icon drops its content description and is drawn at alpha 0. Its
        // size and padding still take up space, so the title does not shift when the close action
        // is absent.
        var closeDescription: String? = compose.bridge.stringResource(R.string.close, composerImpl, 0)
        val onClose = sheetItem.onClose
        if (onClose == null) {
            closeDescription = null
        }
        val closeColors = AppTheme.colors()
        val topEnd = Alignment.End
        val alignElement = compose.bridge.ColumnScopeInstance.align(androidx.compose.ui.Modifier, topEnd)
        val smallSpacing = Dimens.spacingSmall
        val closeSized = alignElement.padding(end = smallSpacing).size(Dimens.closeIconSize)
        val mediumSpacing = Dimens.spacingMedium
        val closeVisible = closeSized.padding(mediumSpacing).alpha(
            if (onClose != null) 1.0f else 0.0f
        )
        val closeFocus = FocusModifiers.focusNavigation(closeVisible, enabled, primaryColor, secondaryColor, accentColor, false)
        composerImpl.startReplaceGroup(5004770)
        // The close action is rebuilt only when a different DialogConfig2 instance arrives,
        // because changedInstance compares identity rather than equality.
        val closeConfigChanged = composerImpl.changedInstance(sheetItem)
        var closeAction = composerImpl.rememberedValue()
        if (closeConfigChanged || closeAction === empty) {
            closeAction = SheetConfigAction(sheetItem, 0)
            composerImpl.updateRememberedValue(closeAction)
        }
        composerImpl.endReplaceGroup()
        val closeClickable = ClickableModifiers.safeClickable(
            closeFocus, null, null, false, closeAction as () -> Unit, composerImpl, 0, 15
        )
        composerImpl.startReplaceGroup(1849434622)
        var closeSemantics = composerImpl.rememberedValue()
        if (closeSemantics === empty) {
            closeSemantics = SemanticsBlock(15)
            composerImpl.updateRememberedValue(closeSemantics)
        }
        composerImpl.endReplaceGroup()
        compose.bridge.Icon(closeIcon, closeDescription, closeClickable.semantics(false, closeSemantics as androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit), closeColors.contentPrimary.value.toLong(), composerImpl, 0, 0)

        // Title
        composerImpl.startReplaceGroup(-1492250175)
        val title = sheetItem.title
        val titleBlank = title.isBlank()
        // The title block, including its focus effect, exists only for a non-blank title; a blank
        // or whitespace-only title leaves no node and no effect.
        if (!titleBlank) {
            val isChecked = checked
            composerImpl.startReplaceGroup(-1633490746)
            val checkedChanged = composerImpl.changed(isChecked)
            var focusEffect = composerImpl.rememberedValue()
            // The remembered effect is rebuilt when checked changes. LaunchedEffect is keyed on
            // the same value, so the effect restarts with the new flag each time it flips.
            if (checkedChanged || focusEffect === empty) {
                focusEffect = FocusRequestEffect(isChecked, accentColor, null)
                composerImpl.updateRememberedValue(focusEffect)
            }
            composerImpl.endReplaceGroup()
            ComposeCall.call(composerImpl) { androidx.compose.runtime.LaunchedEffect(isChecked, focusEffect as suspend kotlinx.coroutines.CoroutineScope.() -> Unit) }
            val titleText = HtmlText.toAnnotatedString(title)
            val titleStyle = AppTheme.typography().title
            val titleColors = AppTheme.colors()
            val titleFocus = FocusModifiers.focusNavigation(
                rowModifierBase,
                enabled,
                accentColor,
                primaryColor,
                if (selected) selectedColor else unselectedColor,
                true
            )
            // When enabled is false, the title attaches accentColor and becomes focusable itself;
            // when true, no extra modifier is added.
            val titleFocusable: androidx.compose.ui.Modifier = if (enabled) {
                modifierCompanion
            } else {
                modifierCompanion.focusRequester(accentColor).focusable(true, null)
            }
            val titleModifier = titleFocus.then(titleFocusable)
            composerImpl.startReplaceGroup(1849434622)
            var titleSemantics = composerImpl.rememberedValue()
            if (titleSemantics === empty) {
                titleSemantics = SemanticsBlock(16)
                composerImpl.updateRememberedValue(titleSemantics)
            }
            composerImpl.endReplaceGroup()
            compose.bridge.Text(titleText, titleModifier.semantics(false, titleSemantics as androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit), titleColors.contentPrimary.value.toLong(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, titleStyle, composerImpl, 0, 0, 131064)
        }
        composerImpl.endReplaceGroup()

        // Subtitle
        composerImpl.startReplaceGroup(-1492204139)
        val subtitle = sheetItem.subtitle
        // The subtitle follows the same blank rule, sits topPadding below the title and uses
        // contentSecondary.
        if (!subtitle.isBlank()) {
            val subtitleText = HtmlText.toAnnotatedString(subtitle)
            val subtitleStyle = AppTheme.textStyles().body
            val subtitleColors = AppTheme.colors()
            val subtitleModifier = FocusModifiers.focusNavigation(
                rowModifierBase.padding(top = topPadding),
                selected,
                selectedColor,
                accentColor,
                unselectedColor,
                true
            )
            composerImpl.startReplaceGroup(1849434622)
            var subtitleSemantics = composerImpl.rememberedValue()
            if (subtitleSemantics === empty) {
                subtitleSemantics = SemanticsBlock(17)
                composerImpl.updateRememberedValue(subtitleSemantics)
            }
            composerImpl.endReplaceGroup()
            compose.bridge.Text(subtitleText, subtitleModifier.semantics(false, subtitleSemantics as androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit), subtitleColors.contentSecondary.value.toLong(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, subtitleStyle, composerImpl, 0, 0, 131064)
        }
        composerImpl.endReplaceGroup()
        // The spacer is always added, even when the title and subtitle are both blank.
        compose.bridge.Spacer(modifierCompanion.height(Dimens.sectionSpacing), composerImpl, 0)

        // Primary button
        composerImpl.startReplaceGroup(-1492175791)
        val primaryButton = sheetItem.primaryButton
        if (primaryButton != null) {
            // The pair is cast as stored: its first element must be a String and its second a
            // no-argument function, or the cast throws a ClassCastException during composition.
            val label = primaryButton.first as String
            val onPrimaryClick = primaryButton.second as () -> Unit
            // Locale.ROOT makes the upper-casing independent of the device locale, so a label such
            // as "info" always becomes "INFO".
            val upperLabel = label.uppercase(Locale.ROOT)
            val buttonColors = sheetItem.colors(composerImpl)
            val buttonStyle = EpButtonStyle.fromColor(buttonColors.primaryButtonColor, composerImpl)
            val description = sheetItem.primaryButtonContentDescription
            // primaryButtonContentDescription is always null, so the description falls back to the
            // upper-cased label.
            val contentDescription = description ?: upperLabel
            val buttonModifier = FocusModifiers.focusNavigation(
                rowModifierBase.padding(top = Dimens.spacingXSmall),
                enabled,
                unselectedColor,
                if (selected) selectedColor else accentColor,
                if (highlighted) highlightColor else secondaryColor,
                false
            )
            composerImpl.startReplaceGroup(1849434622)
            var buttonSemantics = composerImpl.rememberedValue()
            if (buttonSemantics === empty) {
                buttonSemantics = SemanticsBlock(18)
                composerImpl.updateRememberedValue(buttonSemantics)
            }
            composerImpl.endReplaceGroup()
            EpButtonStyle.button(
                buttonStyle, upperLabel, buttonModifier.semantics(false, buttonSemantics as androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit),
                contentDescription, null, null, 0.0f, null, onPrimaryClick, composerImpl, 805306368, 120
            )
        }
        composerImpl.endReplaceGroup()

        // Secondary button
        composerImpl.startReplaceGroup(-1492137897)
        val secondaryButton = sheetItem.secondaryButton
        if (secondaryButton != null) {
            // The secondary button always uses its upper-cased label as its description and takes
            // its colours from the style's second button.
            val label = secondaryButton.first as String
            val onSecondaryClick = secondaryButton.second as () -> Unit
            val upperLabel = label.uppercase(Locale.ROOT)
            val buttonColors = sheetItem.colors(composerImpl)
            val buttonStyle = EpButtonStyle.fromColor(buttonColors.secondaryButtonColor, composerImpl)
            val buttonModifier = FocusModifiers.focusNavigation(
                rowModifierBase.padding(top = Dimens.spacingXSmall),
                highlighted,
                highlightColor,
                unselectedColor,
                secondaryColor,
                false
            )
            composerImpl.startReplaceGroup(1849434622)
            var buttonSemantics = composerImpl.rememberedValue()
            if (buttonSemantics === empty) {
                buttonSemantics = SemanticsBlock(19)
                composerImpl.updateRememberedValue(buttonSemantics)
            }
            composerImpl.endReplaceGroup()
            EpButtonStyle.button(
                buttonStyle, upperLabel, buttonModifier.semantics(false, buttonSemantics as androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit),
                upperLabel, null, null, 0.0f, null, onSecondaryClick, composerImpl, 805306368, 120
            )
        }
        composerImpl.endReplaceGroup()

        // Info box
        composerImpl.startReplaceGroup(-1492111783)
        val info = sheetItem.info
        // The info row is built only for non-blank tooltip text. It holds an icon and
        // caption-styled text on the infoBackground colour, padded by spacingMedium with extra
        // bottom padding.
        if (!info.isBlank()) {
            val infoModifier = ((rowModifierBase.padding(top = Dimens.spacingXSmall).background(Color(sheetItem.colors(composerImpl).infoBackground.toULong()), rectangleShape)).padding(mediumSpacing)).padding(bottom = Dimens.infoBottomPadding)
            val rowMeasurePolicy = compose.bridge.RowMeasurePolicy.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composerImpl, 0)
            val rowKeyHash = composerImpl.compoundKeyHash
            val rowLocals = composerImpl.currentCompositionLocalMap
            val rowMaterialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, infoModifier)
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
            val infoIcon = compose.bridge.painterResource(R.drawable.ic_info, composerImpl, 0)
            val iconColors = AppTheme.colors()
            compose.bridge.Icon(infoIcon, null, modifierCompanion.size(Dimens.infoIconSize), iconColors.contentSubtle.value.toLong(), composerImpl, 432, 0)
            val infoText = HtmlText.toAnnotatedString(info)
            val infoStyle = AppTheme.textStyles().caption
            val infoColors = AppTheme.colors()
            val infoTextModifier = modifierCompanion.padding(start = smallSpacing, top = Dimens.infoTextTopPadding)
            composerImpl.startReplaceGroup(1849434622)
            var infoSemantics = composerImpl.rememberedValue()
            if (infoSemantics === empty) {
                infoSemantics = SemanticsBlock(20)
                composerImpl.updateRememberedValue(infoSemantics)
            }
            composerImpl.endReplaceGroup()
            compose.bridge.Text(infoText, infoTextModifier.semantics(false, infoSemantics as androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit), infoColors.contentSubtle.value.toLong(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, infoStyle, composerImpl, 0, 0, 131064)
            // This endNode closes the info row and must stay inside the same branch as its
            // startReusableNode, or the node tree becomes unbalanced.
            composerImpl.endNode()
        }
        composerImpl.endReplaceGroup()

        // Link
        composerImpl.startReplaceGroup(-1492078457)
        val link = sheetItem.link
        // Only the link's label is read here; a missing pair, a null label or a blank label skips
        // the whole link.
        val linkText: CharSequence? = if (link != null) {
            link.first as CharSequence
        } else {
            null
        }
        if (linkText != null && !linkText.isBlank()) {
            val linkAnnotated = HtmlText.toAnnotatedString(linkText)
            val linkColors = sheetItem.colors(composerImpl)
            composerImpl.startReplaceGroup(-1492069958)
            val underline = androidx.compose.ui.text.style.TextDecoration.Underline
            // Underlining depends on the style's linkUnderline flag; when it is false, no
            // decoration is applied.
            val decoration = if (sheetItem.colors(composerImpl).underlineLink) underline else null
            composerImpl.endReplaceGroup()
            val linkStyle = AppTheme.typography().link
            val linkModifier = FocusModifiers.focusNavigation(
                rowModifierBase.wrapContentWidth(align = Alignment.CenterHorizontally).padding(top = Dimens.linkTopPadding),
                enabled,
                secondaryColor,
                if (highlighted) highlightColor else unselectedColor,
                primaryColor,
                false
            )
            composerImpl.startReplaceGroup(5004770)
            val linkConfigChanged = composerImpl.changedInstance(sheetItem)
            var linkAction = composerImpl.rememberedValue()
            if (linkConfigChanged || linkAction === empty) {
                // The link action is rebuilt under the same identity rule as the close action.
                linkAction = SheetConfigAction(sheetItem, 1)
                composerImpl.updateRememberedValue(linkAction)
            }
            composerImpl.endReplaceGroup()
            val linkClickable = ClickableModifiers.safeClickable(
                linkModifier, null, null, false, linkAction as () -> Unit, composerImpl, 0, 15
            )
            composerImpl.startReplaceGroup(1849434622)
            var linkSemantics = composerImpl.rememberedValue()
            if (linkSemantics === empty) {
                linkSemantics = SemanticsBlock(21)
                composerImpl.updateRememberedValue(linkSemantics)
            }
            composerImpl.endReplaceGroup()
            val linkTextModifier = linkClickable.semantics(false, linkSemantics as androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit)
            val textAlign = TextAlign.Center
            compose.bridge.Text(linkAnnotated, linkTextModifier, linkColors.linkColor, 0L, null, null, null, 0L, decoration, textAlign, 0L, 0, false, 0, 0, null, null, linkStyle, composerImpl, 0, 0, 130296)
        }
        composerImpl.endReplaceGroup()
        // Closes the outer column opened at the top, after all optional sections.
        composerImpl.endNode()
        return Unit
    }
}

/**
 * The sheet's colours (SlidingContainerContent reads them from its DialogConfig2): the handle
 * strip, the two buttons' styles, the info box, the link colour and whether the link is underlined,
 * all from the config's resolved DialogStyle.
 */
private class SheetColors(
    val handleColor: Long,
    val primaryButtonColor: EpButtonStyle,
    val secondaryButtonColor: EpButtonStyle,
    val infoBackground: Long,
    val underlineLink: Boolean,
    val linkColor: Long,
)

/**
 * Resolves the style on every call, and the content calls this several times per composition: for
 * the handle, each button, the info box and twice for the link. Colours are passed as their packed
 * Long values.
 */
private fun DialogConfig2.colors(composer: androidx.compose.runtime.Composer): SheetColors {
    val style = ComposeCall.value(composer) { resolveStyle() }
    return SheetColors(
        style.topLineColor.value.toLong(), style.primaryButton, style.secondaryButton,
        style.tertiaryColor.value.toLong(), style.linkUnderline, style.linkTextColor.value.toLong()
    )
}

/** The sheet's names for DialogConfig2's fields (as ComposeHelpers' AlertContent reads them). */
private val DialogConfig2.onClose get() = onDismiss
private val DialogConfig2.subtitle get() = subTitle
private val DialogConfig2.primaryButton get() = button1
private val DialogConfig2.secondaryButton get() = button2
private val DialogConfig2.info get() = tooltip

/** No DialogConfig2 carries its own description of the primary button: its label describes it. */
@Suppress("UnusedReceiverParameter")
private val DialogConfig2.primaryButtonContentDescription: String? get() = null

/** A button style with the button text style and padding (ButtonColorsFactory.withBackgroundColor). */
@Suppress("UnusedReceiverParameter")
private fun EpButtonStyle.Companion.fromColor(style: EpButtonStyle, composer: androidx.compose.runtime.Composer): EpButtonStyle =
    ComposeCall.value(composer) { app.compose3.ButtonColorsFactory.withBackgroundColor(style) }

/**
 * The sheet's button (ButtonColorsFactory.InputField: [text] in [style], clicks run [onClick]),
 * described by [description] for accessibility; the icon, elevation and value callback of the
 * compiled call are left at their defaults ([default] 120).
 */
@Suppress("UnusedReceiverParameter", "UNUSED_PARAMETER")
private fun EpButtonStyle.Companion.button(
    style: EpButtonStyle, text: String, modifier: androidx.compose.ui.Modifier, description: String,
    iconRes: Int?, subtitle: String?, elevation: Float, onValueChange: ((String) -> Unit)?, onClick: () -> Unit,
    composer: androidx.compose.runtime.Composer, changed: Int, default: Int,
) = ComposeCall.call(composer) {
    // Only the style, text, modifier and onClick reach InputField. The description is added as a
    // contentDescription semantics on top of the given modifier.
    app.compose3.ButtonColorsFactory().InputField(
        style, text, modifier.semantics { contentDescription = description }, onClick = onClick
    )
}
