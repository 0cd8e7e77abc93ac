/*
 * Routes a single three-argument callback to one of four behaviours chosen by mode, all sharing
 * one state holder. Modes 0 and 1 read the state as a Boolean or a TabState. Mode 2 writes a value
 * derived from the measured scope. The default mode hands the state to a remembered
 * StateSettingLambda used as an embedded view factory. Every branch returns Unit.
 */
package app.compose2

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import app.adapter.AppTheme
import app.theme.ThemeLocals
import app.ui.blocks.StateSettingLambda
import app.ui.helpers.ViewHelper
import app.ui.subscription.SubscriptionComposables
import composition.l1_2
import composition.l_2
import composition.m_2
import composition.q_2
import com.jalrevex.remoteconfig.data.entities.TabConfig
import bitflags.a2_2
import m2.n1_2
import app.context.r
import app.measurement.u_2
import tabs.TabState
import u1.s1_2
import x0.q6_2
import z.o_2

// mode 0: content for the boolean state, 1: tab section header,
// 2: stores the measured box size, other: padded embedded view
class TabContentLambda(
    private val state: l1_2<Any?>,
    private val mode: Int
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (mode) {
            0 -> {
                p1 as q6_2
                val composer = p2 as m_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as q_2).B()) {
                    composer.O()
                } else {
                    ViewHelper.ShowWithFlag(state.value as Boolean, composer, 0)
                }
            }
            1 -> {
                p1 as o_2
                val composer = p2 as m_2
                (p3 as Number).toInt()
                val tab: TabConfig? = (state.value as TabState).content
                // With no tab content, this branch emits nothing.
                if (tab != null) {
                    SubscriptionComposables.showSection(tab.title, tab.section, "", tab.url, false, composer, 24960, 0)
                }
            }
            2 -> {
                val scope = p1 as BoxWithConstraintsScope
                val composer = p2 as m_2
                val changed = (p3 as Number).toInt()
                // When the bits worth 2 and 4 in changed are both clear, one of them is filled in
                // from composer.f(scope): 4 if true, 2 if false. For example, changed 0 with f
                // false gives 2, which fails the 18 check below, so the size is measured.
                val flags = if ((changed and 6) == 0) changed or (if ((composer as q_2).f(scope)) 4 else 2) else changed
                if ((flags and 0x13) == 18 && (composer as q_2).B()) {
                    composer.O()
                } else {
                    (composer as q_2).k(n1_2.f) as l3.c_2
                    val size = scope.c()
                    // Each non-skipped run overwrites the state with a fresh l3.g_2 built from
                    // scope.c().
                    state.value = l3.g_2(size)
                }
            }
            else -> {
                val contentPadding = p1 as a2_2
                val composer = p2 as m_2
                val changed = (p3 as Number).toInt()
                // Same flag derivation as mode 2, keyed on the padding object instead of the
                // scope.
                val flags = if ((changed and 6) == 0) changed or (if ((composer as q_2).f(contentPadding)) 4 else 2) else changed
                if ((flags and 0x13) == 18 && (composer as q_2).B()) {
                    composer.O()
                } else {
                    val padded: r = androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.layout.d_2.d(r.Companion, 1.0f),
                        contentPadding
                    )
                    val theme: AppTheme = ThemeLocals.current(composer)
                    val shape: u_2 = s1_2.a
                    val background: r = androidx.compose.foundation.a_2.b(padded, theme.backgroundColor, shape)
                    val composerImpl = composer as q_2
                    // The remembered-value lookup below sits between U(5004770) and p(false).
                    composerImpl.U(5004770)
                    // remembered view factory, created once per composition slot
                    var factory = composerImpl.K()
                    if (factory === l_2.b) {
                        // When K() returns anything other than l_2.b, the stored object is used as
                        // is, so the state passed here only reaches a newly built factory.
                        factory = StateSettingLambda(state, 6)
                        composerImpl.e0(factory)
                    }
                    val function = factory as Function1<*, *>
                    composerImpl.p(false)
                    androidx.compose.ui.viewinterop.a_2.b(function, background, null, composerImpl, 6, 4)
                }
            }
        }
        return Unit
    }

}
