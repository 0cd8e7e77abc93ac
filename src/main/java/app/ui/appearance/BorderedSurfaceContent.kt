package app.ui.appearance

import app.adapter.AppTheme
import app.outlines.ComposeNodeHelpers
import app.typography.CustomTypography
import composition.m_2
import composition.q_2
import composition.x_2
import bitflags.s_2
import l2.k
import app.context.r
import u1.f0_2
import x0.h0_2
import x0.x2_2

class BorderedSurfaceContent(
    val isSelected: Boolean,
    val isDisabled: Boolean,
    val shape: h0_2,
    val colors: CustomTypography,
    val content: j1.b_2,
) : (m_2, Int) -> Unit {

    /**
     * The whole body is skipped when the changed bits show no change and the composer can skip.
     */
    override fun invoke(composer: m_2, changed: Int) {
        if ((changed and 3) == 2 && (composer as q_2).B()) {
            (composer as q_2).O()
        } else {
            // Узел-контейнер на всю ширину с фоном и содержимым поверх
            val modifier = androidx.compose.foundation.layout.d_2.d(r.Companion, 1.0F)
            val measurePolicy = s_2.e(n1.b_2.b, false)
            val composerImpl = composer as q_2
            val compositeKeyHash = composerImpl.P
            val localMap = composerImpl.m()
            val materializedModifier = n1.a_2.c(composer, modifier)
            val nodeFactory = k.b
            // Y() opens the node group. While inserting, a new node is created; otherwise the
            // existing node is reused.
            composerImpl.Y()
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.h0()
            }
            x_2.F(composer, measurePolicy, k.g)
            x_2.F(composer, localMap, k.f)
            val setCompositeKeyHash = k.j
            // The composite key hash is written only on insertion or when it differs from the
            // stored one.
            if (composerImpl.O || composerImpl.K() != compositeKeyHash) {
                ComposeNodeHelpers.setCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            x_2.F(composer, materializedModifier, k.d)
            val isSelected = this.isSelected
            val isDisabled = this.isDisabled
            val backgroundColor: Long
            // Selected wins over disabled for the background. The border depends only on
            // isDisabled, so a selected, disabled item gets the selected background with the
            // disabled border.
            if (isSelected) {
                // Every branch opens a group with its own key and closes it with p(false), even
                // when it reads nothing.
                composerImpl.U(-1951362076)
                composerImpl.p(false)
                backgroundColor = f0_2.j
            } else if (isDisabled) {
                composerImpl.U(-1951279554)
                val appColors = AppTheme.colors(composer)
                composerImpl.p(false)
                backgroundColor = appColors.bgNeutral100D1
            } else {
                composerImpl.U(-1951211137)
                val appColors = AppTheme.colors(composer)
                composerImpl.p(false)
                backgroundColor = appColors.bgNeutral00D1
            }
            val border: Long
            if (isDisabled) {
                composerImpl.U(-1951098018)
                val appColors = AppTheme.colors(composer)
                composerImpl.p(false)
                border = appColors.bgNeutral100D1
            } else {
                composerImpl.U(-1951029601)
                val appColors = AppTheme.colors(composer)
                composerImpl.p(false)
                border = appColors.bgNeutral00D1
            }
            // The background is drawn before x2_2.a, so the content lies on top of it.
            drawBackground(0L, backgroundColor, border, composer, 6)
            x2_2.a(shape, null, colors.materialTypography, content, composer, 0)
            // p(true) closes the node opened by Y(). The two calls must stay paired.
            composerImpl.p(true)
        }
    }
}
