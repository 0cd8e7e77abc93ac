package app.core.compose

import composition.m_2
import composition.q_2
import containers.Containers
import app.content.model2.TabViewEntity
import bitflags.f1_2
import bitflags.l_2
import bitflags.y_2
import l2.k
import app.context.r
import outline.ComposeOutline
import textscale.TextScaleContainers
import app.adapter.AppTheme
import u1.f0_2
import u1.s1_2

class EditionsSectionContent(
    val isLoading: Boolean,
    val onBack: () -> Unit,
    val backgroundColor: Long,
    val isFullWidth: Boolean,
    val isCompact: Boolean,
    val editions: List<TabViewEntity>,
    val selectedEdition: TabViewEntity?,
    val onEditionClick: (TabViewEntity) -> Unit,
    val showHeader: Boolean
) : Function2<m_2?, Int, Unit> {

    override fun invoke(composer: m_2?, flags: Int) {
        if ((flags and 3) == 2 && (composer as q_2).B()) {
            composer.O()
        } else {
            val modifierCompanion = r.Companion
            val columnModifier = n1.a_2.a(androidx.compose.foundation.layout.d_2.f(modifierCompanion, 1.0f), f1_2(3, 4))
            val columnPolicy = y_2.a(l_2.c, n1.b_2.n, composer, 0)
            val composerImpl = composer as q_2
            val columnHash = composerImpl.P
            val columnLocals = composerImpl.m()
            val columnMaterialized = n1.a_2.c(composer, columnModifier)
            val nodeFactory = k.b
            composerImpl.Y()
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.h0()
            }
            b1.x_2.F(composer, columnPolicy, k.g)
            b1.x_2.F(composer, columnLocals, k.f)
            val setHash = k.j
            if (composerImpl.O || composerImpl.K() != columnHash) {
                ComposeOutline.setCompositeKeyHash(columnHash, composerImpl, columnHash, setHash)
            }
            b1.x_2.F(composer, columnMaterialized, k.d)
            composerImpl.U(-1561566636)
            // The header with the back action is left out entirely while loading.
            if (!isLoading) {
                Containers.clickableHeader(androidx.compose.foundation.layout.d_2.f(modifierCompanion, 1.0f), onBack, null, true, composer, 3078)
            }
            composerImpl.p(false)

            // Theme highlight color when full width, otherwise the given background
            val colors = AppTheme.colors(composer)
            // Outside full width, highlight is null and the provided backgroundColor is used
            // instead. For example, full width paints the theme's highlightBackground, and
            // otherwise backgroundColor fills the content area.
            var highlight: f0_2? = f0_2(colors.highlightBackground)
            if (!isFullWidth) {
                highlight = null
            }
            // The fill color is chosen before the width modifier wraps it, so changing the color
            // never changes the layout.
            val contentModifier = androidx.compose.foundation.layout.d_2.f(
                androidx.compose.foundation.a_2.b(modifierCompanion, highlight?.a ?: backgroundColor, s1_2.a),
                1.0f
            )
            // isCompact is passed as TextScaleContent's isSelected, so the editions bar can appear
            // only in compact mode and when editions is non-empty.
            TextScaleContainers.textScaleContainer(
                contentModifier,
                1.0f,
                j1.c_2.d(-51353754, TextScaleContent(isCompact, editions, selectedEdition, onEditionClick, showHeader), composer),
                composer,
                432,
                0
            )
            composerImpl.p(true)
        }
    }
}
