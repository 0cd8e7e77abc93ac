@file:Suppress("UNCHECKED_CAST")

package app.ads5

import androidx.compose.foundation.layout.HorizontalAlignElement
import app.compose3.EpButtonStyle
import clickable.ClickableModifiers
import com.jalrevex.jalrevex.R
import app.ui.config.DialogConfig2
import dimens.Dimens
import focus.FocusModifiers
import bitflags.j2_2
import java.util.Locale
import semantics.SemanticsBlock
import text.HtmlText
import app.adapter.AppTheme
import u1.s1_2
import x0.h8_2
import x0.r2_2

/**
 * Content of the sliding container: close button, title, subtitle, action buttons, info box and link.
 */
class SlidingContainerContent(
    @JvmField val bottomPadding: Float,
    @JvmField val sheetItem: DialogConfig2,
    @JvmField val enabled: Boolean,
    @JvmField val primaryColor: s1.w_2,
    @JvmField val secondaryColor: s1.w_2,
    @JvmField val accentColor: s1.w_2,
    @JvmField val checked: Boolean,
    @JvmField val selected: Boolean,
    @JvmField val selectedColor: s1.w_2,
    @JvmField val unselectedColor: s1.w_2,
    @JvmField val highlighted: Boolean,
    @JvmField val highlightColor: s1.w_2,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * scope must be a z.o_2 and composer a b1.m_2 that is also a b1.q_2, or the casts throw
     * ClassCastException. changed must be a Number for the same reason.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        scope as z.o_2
        // Two slots: index 0 takes f0_2.j, and index 1 takes the theme's contentSubtle with 0.8f.
        // Both are filled before the array goes to w_2.d.
        val gradientColors = arrayOfNulls<u1.f0_2>(2)
        val composerRef = composer as b1.m_2
        (changed as Number).toInt()
        val modifierCompanion = n1.r.Companion
        val fullWidth = androidx.compose.foundation.layout.d_2.d(modifierCompanion, 1.0f)
        val bottomAligned = androidx.compose.foundation.layout.d_2.v(fullWidth, n1.b_2.m, 2)
        val brushFactory = u1.x_2.Companion
        val startColor = u1.f0_2.j
        gradientColors[0] = u1.f0_2(startColor)
        val endColor = u1.f0_2.b(AppTheme.colors(composerRef).contentSubtle, 0.8f)
        gradientColors[1] = u1.f0_2(endColor)
        val gradientModifier = androidx.compose.foundation.a_2.a(
            bottomAligned,
            u1.w_2.d(brushFactory, a.a_2.J(gradientColors), 0.0f, 0.0f, 14),
            null,
            6
        )
        // topPadding is reused above the subtitle, so changing Dimens.spacingLarge moves both.
        val topPadding = Dimens.spacingLarge
        val paddedTop = androidx.compose.foundation.layout.a_2.p(gradientModifier, 0.0f, topPadding, 0.0f, 0.0f, 13)
        val containerColors = AppTheme.colors(composerRef)
        val rectangleShape = s1_2.a
        // bottomPadding is the only spacing here that comes from the constructor; every other
        // spacing is a Dimens value.
        val containerModifier = androidx.compose.foundation.layout.a_2.p(
            androidx.compose.animation.b_2.a(
                androidx.compose.foundation.a_2.b(paddedTop, containerColors.surface, rectangleShape)
            ),
            0.0f, 0.0f, 0.0f, bottomPadding, 7
        )
        val composerImpl = composerRef as b1.q_2
        composerImpl.U(1849434622)
        // The block is created only when K() returns the empty sentinel, then stored with e0;
        // later passes reuse it. SemanticsBlock(14) takes no input, so there is no change check.
        var containerSemantics = composerImpl.K()
        val empty = b1.l_2.b
        if (containerSemantics === empty) {
            containerSemantics = SemanticsBlock(14)
            composerImpl.e0(containerSemantics)
        }
        composerImpl.p(false)
        val columnModifier = s2.p_2.b(containerModifier, false, containerSemantics as (Any?) -> Unit)

        // Column node holding the whole content
        val columnMeasurePolicy = g0.y_2.a(g0.l_2.c, n1.b_2.n, composerImpl, 0)
        val columnKeyHash = composerImpl.P
        val columnLocals = composerImpl.m()
        val columnMaterialized = n1.a_2.c(composerImpl, columnModifier)
        val nodeFactory = l2.k.b
        composerImpl.Y()
        // When O is true a node is made from nodeFactory, otherwise h0() is called. Measure
        // policy, locals, key hash and modifier follow in that order, and the info row repeats the
        // sequence.
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.h0()
        }
        val setMeasurePolicy = l2.k.g
        b1.x_2.F(composerImpl, columnMeasurePolicy, setMeasurePolicy)
        val setLocals = l2.k.f
        b1.x_2.F(composerImpl, columnLocals, setLocals)
        val setKeyHash = l2.k.j
        // The key hash is written only when O is true or K() no longer equals columnKeyHash.
        if (composerImpl.O || composerImpl.K() != columnKeyHash) {
            qi.e_2.v(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
        }
        val setModifier = l2.k.d
        b1.x_2.F(composerImpl, columnMaterialized, setModifier)

        val rowModifierBase = androidx.compose.foundation.layout.a_2.n(
            androidx.compose.foundation.layout.d_2.f(modifierCompanion, 1.0f),
            Dimens.horizontalMargin, 0.0f, 2
        )
        val handleModifier = androidx.compose.foundation.layout.d_2.h(
            androidx.compose.foundation.layout.d_2.f(modifierCompanion, 1.0f),
            Dimens.handleHeight
        )
        // The first child of the column is a strip sized by Dimens.handleHeight and filled with
        // sheetItem's handleColor.
        g0.s_2.a(
            androidx.compose.foundation.a_2.b(handleModifier, sheetItem.colors(composerImpl).handleColor, rectangleShape),
            composerImpl,
            0
        )

        // Close icon, invisible when there is no close action
        val closeIcon = gw.c_2.M(R.drawable.ic_close, 0, composerImpl)
        // Without onClose the close icon is still emitted, so the column has the same children
        // either way. Only the description is dropped, and y gets 0.0f instead of 1.0f.
        var closeDescription: String? = gw.e_2.J(composerImpl, R.string.close)
        val onClose = sheetItem.onClose
        if (onClose == null) {
            closeDescription = null
        }
        val closeColors = AppTheme.colors(composerImpl)
        val topEnd = n1.b_2.p
        val alignElement = HorizontalAlignElement(topEnd)
        val smallSpacing = Dimens.spacingSmall
        val closeSized = androidx.compose.foundation.layout.d_2.o(
            androidx.compose.foundation.layout.a_2.p(alignElement, 0.0f, 0.0f, smallSpacing, 0.0f, 11),
            Dimens.closeIconSize
        )
        val mediumSpacing = Dimens.spacingMedium
        val closeVisible = gw.a_2.y(
            androidx.compose.foundation.layout.a_2.l(closeSized, mediumSpacing),
            if (onClose != null) 1.0f else 0.0f
        )
        val closeFocus = FocusModifiers.focusNavigation(closeVisible, enabled, primaryColor, secondaryColor, accentColor, false)
        composerImpl.U(5004770)
        // closeAction is rebuilt only when h(sheetItem) reports a change or nothing is stored yet.
        // SheetConfigAction takes 0 here and 1 for the link.
        val closeConfigChanged = composerImpl.h(sheetItem)
        var closeAction = composerImpl.K()
        if (closeConfigChanged || closeAction === empty) {
            closeAction = SheetConfigAction(sheetItem, 0)
            composerImpl.e0(closeAction)
        }
        composerImpl.p(false)
        val closeClickable = ClickableModifiers.safeClickable(
            closeFocus, null, null, false, closeAction as () -> Unit, composerImpl, 0, 15
        )
        composerImpl.U(1849434622)
        var closeSemantics = composerImpl.K()
        if (closeSemantics === empty) {
            closeSemantics = SemanticsBlock(15)
            composerImpl.e0(closeSemantics)
        }
        composerImpl.p(false)
        r2_2.a(
            closeIcon,
            closeDescription,
            s2.p_2.b(closeClickable, false, closeSemantics as (Any?) -> Unit),
            closeColors.contentPrimary,
            composerImpl,
            0,
            0
        )

        // Title
        composerImpl.U(-1492250175)
        // U(-1492250175) and the p(false) after the if run on both branches, so the pair stays
        // matched whether or not the title is shown. The title is skipped when Q0(title) is true.
        val title = sheetItem.title
        val titleBlank = o50.j_2.Q0(title)
        if (!titleBlank) {
            val isChecked = checked
            composerImpl.U(-1633490746)
            // A new FocusRequestEffect is built only when g(isChecked) reports a change or nothing
            // is stored, and q0_2.d is keyed on the same checked value.
            val checkedChanged = composerImpl.g(isChecked)
            var focusEffect = composerImpl.K()
            if (checkedChanged || focusEffect === empty) {
                focusEffect = FocusRequestEffect(isChecked, accentColor, null)
                composerImpl.e0(focusEffect)
            }
            composerImpl.p(false)
            b1.q0_2.d(composerImpl, isChecked, focusEffect as (Any?, Any?) -> Any?)
            val titleText = HtmlText.toAnnotatedString(title)
            val titleStyle = AppTheme.typography(composerImpl).title
            val titleColors = AppTheme.colors(composerImpl)
            val titleFocus = FocusModifiers.focusNavigation(
                rowModifierBase,
                enabled,
                accentColor,
                primaryColor,
                if (selected) selectedColor else unselectedColor,
                true
            )
            // The extra modifier is empty when enabled is true; only the disabled case wraps it
            // with accentColor.
            val titleFocusable: n1.r = if (enabled) {
                modifierCompanion
            } else {
                androidx.compose.foundation.d_2.a(
                    androidx.compose.ui.focus.a_2.b(modifierCompanion, accentColor),
                    true,
                    null
                )
            }
            val titleModifier = titleFocus.n(titleFocusable)
            composerImpl.U(1849434622)
            var titleSemantics = composerImpl.K()
            if (titleSemantics === empty) {
                titleSemantics = SemanticsBlock(16)
                composerImpl.e0(titleSemantics)
            }
            composerImpl.p(false)
            h8_2.c(
                titleText, s2.p_2.b(titleModifier, false, titleSemantics as (Any?) -> Unit), titleColors.contentPrimary,
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, titleStyle, composerImpl, 0, 0, 131064
            )
        }
        composerImpl.p(false)

        // Subtitle
        composerImpl.U(-1492204139)
        val subtitle = sheetItem.subtitle
        if (!o50.j_2.Q0(subtitle)) {
            val subtitleText = HtmlText.toAnnotatedString(subtitle)
            val subtitleStyle = AppTheme.textStyles(composerImpl).body
            val subtitleColors = AppTheme.colors(composerImpl)
            // Unlike the title, primary button and link, the subtitle passes selected rather than
            // enabled as the second argument to focusNavigation.
            val subtitleModifier = FocusModifiers.focusNavigation(
                androidx.compose.foundation.layout.a_2.p(rowModifierBase, 0.0f, topPadding, 0.0f, 0.0f, 13),
                selected,
                selectedColor,
                accentColor,
                unselectedColor,
                true
            )
            composerImpl.U(1849434622)
            var subtitleSemantics = composerImpl.K()
            if (subtitleSemantics === empty) {
                subtitleSemantics = SemanticsBlock(17)
                composerImpl.e0(subtitleSemantics)
            }
            composerImpl.p(false)
            h8_2.c(
                subtitleText, s2.p_2.b(subtitleModifier, false, subtitleSemantics as (Any?) -> Unit),
                subtitleColors.contentSecondary,
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, subtitleStyle, composerImpl, 0, 0, 131064
            )
        }
        composerImpl.p(false)
        // This call runs on every pass, whatever the title and subtitle hold.
        g0.d_2.b(composerImpl, androidx.compose.foundation.layout.d_2.h(modifierCompanion, Dimens.sectionSpacing))

        // Primary button
        composerImpl.U(-1492175791)
        val primaryButton = sheetItem.primaryButton
        if (primaryButton != null) {
            // first must be a String or the cast throws ClassCastException; second is checked only
            // for being a zero-argument function.
            val label = primaryButton.first as String
            val onPrimaryClick = primaryButton.second as () -> Unit
            // Locale.ROOT keeps the result the same on every device. For example, "continue"
            // becomes "CONTINUE" even under a Turkish default locale, which would give a dotted
            // capital İ.
            val upperLabel = label.uppercase(Locale.ROOT)
            val buttonColors = sheetItem.colors(composerImpl)
            val buttonStyle = EpButtonStyle.fromColor(buttonColors.primaryButtonColor, composerImpl)
            val description = sheetItem.primaryButtonContentDescription
            // A null primaryButtonContentDescription falls back to the upper-cased label. The
            // secondary button has no such override and always uses its label.
            val contentDescription = description ?: upperLabel
            // The colors switch on selected and highlighted. The trailing false differs from the
            // title and subtitle, which pass true.
            val buttonModifier = FocusModifiers.focusNavigation(
                androidx.compose.foundation.layout.a_2.p(rowModifierBase, 0.0f, Dimens.spacingXSmall, 0.0f, 0.0f, 13),
                enabled,
                unselectedColor,
                if (selected) selectedColor else accentColor,
                if (highlighted) highlightColor else secondaryColor,
                false
            )
            composerImpl.U(1849434622)
            var buttonSemantics = composerImpl.K()
            if (buttonSemantics === empty) {
                buttonSemantics = SemanticsBlock(18)
                composerImpl.e0(buttonSemantics)
            }
            composerImpl.p(false)
            EpButtonStyle.button(
                buttonStyle, upperLabel, s2.p_2.b(buttonModifier, false, buttonSemantics as (Any?) -> Unit),
                contentDescription, null, null, 0.0f, null, onPrimaryClick, composerImpl, 805306368, 120
            )
        }
        composerImpl.p(false)

        // Secondary button
        composerImpl.U(-1492137897)
        val secondaryButton = sheetItem.secondaryButton
        if (secondaryButton != null) {
            // The casts follow the same rules as for the primary button.
            val label = secondaryButton.first as String
            val onSecondaryClick = secondaryButton.second as () -> Unit
            val upperLabel = label.uppercase(Locale.ROOT)
            val buttonColors = sheetItem.colors(composerImpl)
            val buttonStyle = EpButtonStyle.fromColor(buttonColors.secondaryButtonColor, composerImpl)
            val buttonModifier = FocusModifiers.focusNavigation(
                androidx.compose.foundation.layout.a_2.p(rowModifierBase, 0.0f, Dimens.spacingXSmall, 0.0f, 0.0f, 13),
                highlighted,
                highlightColor,
                unselectedColor,
                secondaryColor,
                false
            )
            composerImpl.U(1849434622)
            var buttonSemantics = composerImpl.K()
            if (buttonSemantics === empty) {
                buttonSemantics = SemanticsBlock(19)
                composerImpl.e0(buttonSemantics)
            }
            composerImpl.p(false)
            EpButtonStyle.button(
                buttonStyle, upperLabel, s2.p_2.b(buttonModifier, false, buttonSemantics as (Any?) -> Unit),
                upperLabel, null, null, 0.0f, null, onSecondaryClick, composerImpl, 805306368, 120
            )
        }
        composerImpl.p(false)

        // Info box
        composerImpl.U(-1492111783)
        val info = sheetItem.info
        // The info row is built only when Q0(info) is false. Its Y() is matched by the p(true) at
        // the end of the block, separate from the p(false) paired with U(-1492111783).
        if (!o50.j_2.Q0(info)) {
            val infoModifier = androidx.compose.foundation.layout.a_2.p(
                androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.a_2.p(rowModifierBase, 0.0f, Dimens.spacingXSmall, 0.0f, 0.0f, 13),
                        sheetItem.colors(composerImpl).infoBackground,
                        rectangleShape
                    ),
                    mediumSpacing
                ),
                0.0f, 0.0f, 0.0f, Dimens.infoBottomPadding, 7
            )
            val rowMeasurePolicy = j2_2.a(g0.l_2.a, n1.b_2.k, composerImpl, 0)
            val rowKeyHash = composerImpl.P
            val rowLocals = composerImpl.m()
            val rowMaterialized = n1.a_2.c(composerImpl, infoModifier)
            composerImpl.Y()
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.h0()
            }
            b1.x_2.F(composerImpl, rowMeasurePolicy, setMeasurePolicy)
            b1.x_2.F(composerImpl, rowLocals, setLocals)
            if (composerImpl.O || composerImpl.K() != rowKeyHash) {
                qi.e_2.v(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
            }
            b1.x_2.F(composerImpl, rowMaterialized, setModifier)
            val infoIcon = gw.c_2.M(R.drawable.ic_info, 0, composerImpl)
            val iconColors = AppTheme.colors(composerImpl)
            r2_2.a(
                infoIcon,
                null,
                androidx.compose.foundation.layout.d_2.o(modifierCompanion, Dimens.infoIconSize),
                iconColors.contentSubtle,
                composerImpl,
                432,
                0
            )
            val infoText = HtmlText.toAnnotatedString(info)
            val infoStyle = AppTheme.textStyles(composerImpl).caption
            val infoColors = AppTheme.colors(composerImpl)
            val infoTextModifier = androidx.compose.foundation.layout.a_2.p(
                modifierCompanion, smallSpacing, Dimens.infoTextTopPadding, 0.0f, 0.0f, 12
            )
            composerImpl.U(1849434622)
            var infoSemantics = composerImpl.K()
            if (infoSemantics === empty) {
                infoSemantics = SemanticsBlock(20)
                composerImpl.e0(infoSemantics)
            }
            composerImpl.p(false)
            h8_2.c(
                infoText, s2.p_2.b(infoTextModifier, false, infoSemantics as (Any?) -> Unit), infoColors.contentSubtle,
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, infoStyle, composerImpl, 0, 0, 131064
            )
            composerImpl.p(true)
        }
        composerImpl.p(false)

        // Link
        composerImpl.U(-1492078457)
        val link = sheetItem.link
        // A null link or a blank first element skips the link entirely. first must be a
        // CharSequence or the cast throws.
        val linkText: CharSequence? = if (link != null) {
            link.first as CharSequence
        } else {
            null
        }
        if (linkText != null && !o50.j_2.Q0(linkText)) {
            val linkAnnotated = HtmlText.toAnnotatedString(linkText)
            val linkColors = sheetItem.colors(composerImpl)
            composerImpl.U(-1492069958)
            val underline = f3.y_2.c
            // The underline is set only when sheetItem's colors have underlineLink; otherwise
            // decoration stays null. This read has its own U/p(false) pair.
            val decoration = if (sheetItem.colors(composerImpl).underlineLink) underline else null
            composerImpl.p(false)
            val linkStyle = AppTheme.typography(composerImpl).link
            val linkModifier = FocusModifiers.focusNavigation(
                androidx.compose.foundation.layout.a_2.p(
                    androidx.compose.foundation.layout.d_2.y(rowModifierBase, n1.b_2.o, 2),
                    0.0f, Dimens.linkTopPadding, 0.0f, 0.0f, 13
                ),
                enabled,
                secondaryColor,
                if (highlighted) highlightColor else unselectedColor,
                primaryColor,
                false
            )
            composerImpl.U(5004770)
            val linkConfigChanged = composerImpl.h(sheetItem)
            var linkAction = composerImpl.K()
            if (linkConfigChanged || linkAction === empty) {
                linkAction = SheetConfigAction(sheetItem, 1)
                composerImpl.e0(linkAction)
            }
            composerImpl.p(false)
            val linkClickable = ClickableModifiers.safeClickable(
                linkModifier, null, null, false, linkAction as () -> Unit, composerImpl, 0, 15
            )
            composerImpl.U(1849434622)
            var linkSemantics = composerImpl.K()
            if (linkSemantics === empty) {
                linkSemantics = SemanticsBlock(21)
                composerImpl.e0(linkSemantics)
            }
            composerImpl.p(false)
            val linkTextModifier = s2.p_2.b(linkClickable, false, linkSemantics as (Any?) -> Unit)
            val textAlign = f3.w_2(3)
            h8_2.c(
                linkAnnotated, linkTextModifier, linkColors.linkColor, 0L, null, null, null, 0L, decoration, textAlign,
                0L, 0, false, 0, 0, null, null, linkStyle, composerImpl, 0, 0, 130296
            )
        }
        composerImpl.p(false)
        // This p(true) pairs with the column's Y(). Every Y() here has one matching p(true).
        composerImpl.p(true)
        return Unit
    }
}
