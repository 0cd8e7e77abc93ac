/*
 * Draws the tab row's indicator at the selected tab's position. The TabPosition at index
 * selectedTab is wrapped into a modifier and passed to the default indicator with the bgNeutral100
 * colour. selectedTab must be a valid index into the position list.
 */
package app.ui.render

import androidx.compose.runtime.Composer
import app.context.ComposeModifierApply
import androidx.compose.ui.Modifier
import app.lambdas2.TabPositionModifier
import app.ui.kit.TabIndicatorDefaults
import app.ui.kit.TabPosition
import app.adapter.AppTheme
import kotlin.jvm.functions.Function3

class TabIndicatorContent(val selectedTab: Int) : Function3<List<TabPosition>, Composer?, Int, Unit> {

    override fun invoke(tabRowState: List<TabPosition>, composer: Composer?, changed: Int) {
        TabIndicatorDefaults.indicator(
            ComposeModifierApply.wrap(Modifier, TabPositionModifier(tabRowState[selectedTab], 10)),
            0f,
            AppTheme.backgroundPalette().bgNeutral100,
            composer,
            0,
            2
        )
    }
}
