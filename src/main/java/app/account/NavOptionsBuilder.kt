/*
 * Collects navigation options, where -1 marks an unset id or count, and both popUpTo forms copy
 * the enabled and visible flags of a ToggleState into the inclusive and save-state flags.
 */
package app.account

import com.nordetor.prisauseraccountsdk.main.navigation.Routes

class NavOptionsBuilder {
    var singleTop: Boolean = false
    var restoreState: Boolean = false
    val animationBuilder = AccountPreferences().apply { retryCount = -1; pageIndex = -1; pageSize = -1 }
    var popUpToId: Int = -1
    var popUpToInclusive: Boolean = false
    var popUpToSaveState: Boolean = false
    var route: Routes? = null

    fun popUpTo(id: Int, function: (ToggleState) -> Unit) {
        popUpToId = id
        popUpToInclusive = false
        // The inclusive flag is reset to false before the builder runs and is then replaced by
        // m.enabled.
        val m = ToggleState(); function(m); popUpToInclusive = m.enabled
        popUpToSaveState = m.visible
    }

    fun popUpToRoute(route: Routes, popUpToBuilder: ToggleState.() -> Unit) {
        this.route = route
        // The route form clears the id to -1, but the id form leaves any earlier route in place.
        popUpToId = -1
        popUpToInclusive = false
        val m = ToggleState(); popUpToBuilder(m); popUpToInclusive = m.enabled
        popUpToSaveState = m.visible
    }
}
