/*
 * Holds the sections screen's state and routes its links. The tab comes from saved state once, at
 * construction, and init publishes it through uiState, while userLevel keeps its starting value of
 * UserTier.UNLOGGED here. openDeepLink first stores the tab, then sends "url", "tag" and "page"
 * links to the front-page route with a left-to-right transition, and hands every other type to
 * navigationManager.openExternal.
 */
package home.sections

import analytics.tracking.AnalyticsTracker2
import android.content.Context
import app.content.model2.TabViewEntity
import app.content.model2.UserTier
import app.core.viewmodel.ScopedViewModel
import app.handler.TaggedHandler
import app.animation.TransitionType
import app.navigation.NavCommand
import app.navigation2.NavigationManager
import app.news.ui.AppUiUtils
import app.screens.NewsComposables
import androidx.core.os.bundleOf
import com.amazon.device.ads.t0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SectionsViewModel(val navigationManager: NavigationManager,
                        private val tabStore: TaggedHandler,
                        savedState: t0_2,
                        val analyticsManager: AnalyticsTracker2
)
    : ScopedViewModel(Dispatchers.IO) {
    /**
     * Read once, under the "tabs" key, with null as the default.
     */
    private val tabs : TabViewEntity? = savedState.y("tabs", null) as TabViewEntity?


    private val mutableState = MutableStateFlow(SectionsUiState(null, UserTier.UNLOGGED))
    /**
     * A read-only view, so only this class can change the state.
     */
    val uiState = mutableState.asStateFlow()


    fun openDeepLink( context: Context,
                      path: String,
                      sectionName: String,
                      section: String,
                      subsection: String,
                      type: String
                     ) {
        // The tab is stored under "tabs" before either branch runs, and nothing is stored when
        // tabs is null.
        tabs?.let { tabStore.putValue(it, "tabs") }
        when(type) {
            "url","tag","page" -> {
                // The literal "{path}" placeholder is replaced with the encoded path, not filled
                // in by route-argument substitution.
                val destination = "/home/frontPage/{path}".replace("{path}",
                    NewsComposables.urlEncode(path))
                // The subsection is passed under the key "sectionforsubsection".
                AppUiUtils.navigateWithTransition(TransitionType.LeftRight, NavCommand(
                    destination,
                    bundleOf(
                        "sectionName" to sectionName,
                        "section" to section,
                        "sectionforsubsection" to subsection
                    )), navigationManager, 0)
            }
            else -> {
                navigationManager.openExternal(context, path, false)
            }
        }
    }
    /**
     * Placed after the property declarations because Kotlin runs initialisers in declaration
     * order. Above them, mutableState and tabs would not yet be set.
     */
    init {
        mutableState.update { it.copy( tab = tabs ) }
    }
}
