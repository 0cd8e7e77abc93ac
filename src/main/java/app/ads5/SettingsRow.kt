@file:Suppress("UNCHECKED_CAST")

package app.ads5

import action.TrackedClickAction
import androidx.compose.foundation.layout.VerticalAlignElement
import clickable.ClickableModifiers
import com.jalrevex.jalrevex.R
import dimens.Dimens
import bitflags.j2_2
import bitflags.l2_2
import app.ui.subscription.SubscriptionComposables
import text.HtmlText
import app.adapter.AppTheme
import tracking.TrackingLocals
import x0.h8_2
import x0.r2_2

const val DEFAULT_CONTENT_TYPE = 0

/**
 * Uses ==, so two nulls compare equal and non-null values go through equals().
 */
infix fun Any?.equalsNullable(other: Any?): Boolean = this == other

/**
 * Clickable settings row with a title, a subtitle, a trailing arrow and an optional divider below.
 */
fun SettingsItem(
    title: String,
    subTitle: String,
    verticalPadding: Float,
    color: u1.f0_2?,
    showDivider: Boolean,
    onClick: () -> Unit,
    composer: b1.m_2,
    changed: Int,
    defaults: Int,
) {
    val composerImpl = composer as b1.q_2
    composerImpl.W(217091464)
    // Each input gets a two-bit slot: title 16/32 and subTitle 128/256, depending on f. For
    // example, f(title) true and f(subTitle) false give changed | 6 | 32 | 128, which is 166 when
    // changed is 0.
    val titleDirty = changed or 6 or (if (composerImpl.f(title)) 32 else 16) or
        (if (composerImpl.f(subTitle)) 256 else 128)
    // Defaults bit 8 marks verticalPadding as defaulted; 0xc00 sets both of its bits, 1024 and
    // 2048.
    val paddingDefault = defaults and 8
    var dirty: Int = if (paddingDefault != 0) {
        titleDirty or 0xc00
    } else {
        titleDirty or (if (composerImpl.c(verticalPadding)) 2048 else 1024)
    }
    // Defaults bit 0x10 marks color as defaulted; 0x6000 is 8192 | 16384.
    val colorDefault = defaults and 0x10
    var currentColor = color
    dirty = if (colorDefault != 0) {
        dirty or 0x6000
    } else {
        dirty or (if (composerImpl.f(color)) 16384 else 8192)
    }
    val dividerDefault = defaults and 0x20
    if (dividerDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composerImpl.g(showDivider)) 131072 else 65536)
    }
    dirty = dirty or (if (composerImpl.h(onClick)) 1048576 else 524288)
    var padding = verticalPadding
    var divider = showDivider
    // 0x92493 is 599187, and 599186 is that minus bit 0. The body is skipped only when bit 0 is
    // clear, bits 1, 4, 7, 10, 13, 16 and 19 (the lower flag of each slot) are all set, and B() is
    // true. Defaulted inputs set those bits, so they never prevent the skip.
    if ((0x92493 and dirty) == 599186 && composerImpl.B()) {
        composerImpl.O()
    } else {
        // Defaults: Dimens.rowVerticalPadding for padding, null for color, and true for divider.
        padding = if (paddingDefault != 0) Dimens.rowVerticalPadding else padding
        currentColor = if (colorDefault != 0) null else currentColor
        if (dividerDefault != 0) {
            divider = true
        }
        val empty = b1.l_2.b
        val tracker = composerImpl.k(TrackingLocals.clickTracker) as (Any?) -> Unit
        val titleText = HtmlText.rememberAnnotatedString(title, null, composerImpl, 3)
        val modifierCompanion = n1.r.Companion
        val columnArrangement = g0.l_2.c
        val start = n1.b_2.n

        // Outer column
        val columnMeasurePolicy = g0.y_2.a(columnArrangement, start, composerImpl, 0)
        val columnKeyHash = composerImpl.P
        val columnLocals = composerImpl.m()
        val columnMaterialized = n1.a_2.c(composerImpl, modifierCompanion)
        val nodeFactory = l2.k.b
        composerImpl.Y()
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
        if (composerImpl.O || composerImpl.K() != columnKeyHash) {
            qi.e_2.v(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
        }
        val setModifier = l2.k.d
        b1.x_2.F(composerImpl, columnMaterialized, setModifier)

        composerImpl.U(-1746271574)
        // The last term is true only when the onClick bits read exactly 1048576, which happens
        // when h(onClick) returned true and the caller passed none of those bits.
        val clickChanged = composerImpl.f(tracker) or composerImpl.f(titleText) or
            ((0x380000 and dirty) == 1048576)
        var clickAction = composerImpl.K()
        if (clickChanged || clickAction === empty) {
            clickAction = TrackedClickAction(tracker, titleText, onClick, 17)
            composerImpl.e0(clickAction)
        }
        composerImpl.p(false)
        val rowModifier = androidx.compose.foundation.layout.a_2.n(
            androidx.compose.foundation.layout.d_2.x(
                ClickableModifiers.safeClickable(
                    modifierCompanion, null, null, false, clickAction as () -> Unit, composerImpl, 6, 15
                ),
                null,
                3
            ),
            0.0f, Dimens.sectionSpacing, 1
        )

        // Clickable row
        val centerVertically = n1.b_2.l
        val rowMeasurePolicy = j2_2.a(g0.l_2.a, centerVertically, composerImpl, 48)
        val rowKeyHash = composerImpl.P
        val rowLocals = composerImpl.m()
        val rowMaterialized = n1.a_2.c(composerImpl, rowModifier)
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
        composerImpl.U(1414023945)
        composerImpl.p(false)

        // Text column taking the remaining width
        val textColumnModifier = l2_2.a(VerticalAlignElement(centerVertically), 1.0f)
        val textColumnPolicy = g0.y_2.a(columnArrangement, start, composerImpl, 0)
        val textColumnKeyHash = composerImpl.P
        val textColumnLocals = composerImpl.m()
        val textColumnMaterialized = n1.a_2.c(composerImpl, textColumnModifier)
        composerImpl.Y()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.h0()
        }
        b1.x_2.F(composerImpl, textColumnPolicy, setMeasurePolicy)
        b1.x_2.F(composerImpl, textColumnLocals, setLocals)
        if (composerImpl.O || composerImpl.K() != textColumnKeyHash) {
            qi.e_2.v(textColumnKeyHash, composerImpl, textColumnKeyHash, setKeyHash)
        }
        b1.x_2.F(composerImpl, textColumnMaterialized, setModifier)
        val titleStyle = AppTheme.textStyles(composerImpl).body
        val titleColors = AppTheme.colors(composerImpl)
        h8_2.c(
            titleText,
            androidx.compose.foundation.layout.a_2.p(modifierCompanion, 0.0f, 0.0f, 0.0f, Dimens.spacingXSmall, 7),
            titleColors.contentPrimary, 0L, null,
            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, titleStyle, composerImpl, 48, 0, 131064
        )
        val subtitleStyle = AppTheme.textStyles(composerImpl).label
        h8_2.b(
            subTitle, null, AppTheme.colors(composerImpl).contentMuted, 0L, null, null, 0L, null, null, 0L, 0, false,
            0, 0, null, subtitleStyle, composerImpl,
            (dirty shr 6) and 0xe, 0, 65530
        )
        // The three p(true) calls close in reverse order the text column, the row and the outer
        // column opened by Y().
        composerImpl.p(true)

        // Trailing arrow
        val arrowIcon = gw.c_2.M(R.drawable.ic_arrow_right_small, 0, composerImpl)
        val arrowModifier = androidx.compose.foundation.layout.d_2.o(
            androidx.compose.foundation.layout.a_2.p(modifierCompanion, 0.0f, 0.0f, Dimens.spacingSmall, 0.0f, 11),
            Dimens.spacingLarge
        )
        val arrowAlignment = n1.b_2.m
        r2_2.a(
            arrowIcon,
            null,
            arrowModifier.n(VerticalAlignElement(arrowAlignment)),
            AppTheme.colors(composerImpl).contentPrimary,
            composerImpl,
            48,
            0
        )
        composerImpl.p(true)
        composerImpl.U(-900713847)
        if (divider) {
            SubscriptionComposables.divider(null, composerImpl, 0, 1)
        }
        composerImpl.p(false)
        composerImpl.p(true)
    }
    // The restart keeps the resolved padding, color and divider but also the original changed and
    // defaults, so defaulted values are applied again on the next run.
    val restartScope = composerImpl.t()
    if (restartScope != null) {
        restartScope.d = SettingsItemRestart(title, subTitle, padding, currentColor, divider, onClick, changed, defaults)
    }
}
