/*
 * Maps a numeric index to one screen composable and renders it for a back stack entry. Every
 * invoke casts o2 to NavBackStackEntry and o3 to Composer. It then either wraps the screen in
 * ComposeCall.call or calls a composable directly with the composer and a flags value, and always
 * returns Unit. The companion holds shared instances for indices 0 through 25, and any index past
 * 24 falls through to the news-URL video screen.
 */
package app.navigation2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import app.adapter.AppTheme
import app.adapter.MenuScreen
import app.ads5.onboardingScreen
import app.article.ui.ArticleScreen
import app.browse.VideoEntity
import app.detail.DetailScreens
import app.express.ExpressScreens
import app.main.ErrorReporter2
import app.news.ui.AppUiUtils
import app.news.ui.NewsUiHelpers
import app.screens.HomeTabsScreen
import app.screens.NewsComposables
import app.screens.ScreenComponents
import app.screens.MyZoneContactScreen
import app.screens.RequireUpdateScreen
import compose.bridge.ComposeCall
import app.screens.UiHelpers
import app.search.SearchScreenHost
import app.ui4.UiUtils
import app.util.AppHelpers

/** Content of a navigation destination, chosen by [index]; one shared instance per destination. */
class NavDestinations(@JvmField val index: Int) : Function4<Any?, Any?, Any?, Any?, Any?> {

  override fun invoke(o1: Any?, o2: Any?, o3: Any?, o4: Any?): Any? {
    // This cast runs for every index, even ones that ignore the arguments, so callers must always
    // pass a NavBackStackEntry.
    val it = o2 as NavBackStackEntry
    val c = o3 as Composer
    when (index) {
      0 -> ComposeCall.call(c) { ErrorReporter2.HomeScreen() }

      // Direct calls like this one pass the composer and 0 as changed flags instead of going
      // through ComposeCall.call.
      1 -> AppHelpers.notificationsScreen(c, 0)

      2 -> ComposeCall.call(c) { ErrorReporter2.AccountScreen() }

      3 -> ComposeCall.call(c) { DetailScreens.LoginScreen() }

      // A full-size Box with no content, so this destination only fills its space.
      4 -> compose.bridge.Box(Modifier.fillMaxSize(1f), c, 6)

      5 -> ComposeCall.call(c) { UiUtils.RecommendedSection() }

      6 -> NewsComposables.OfflineModeReminder(c, 0)

      7 -> ComposeCall.call(c) { DetailScreens.ProfileScreen() }

      8 -> ComposeCall.call(c) { ErrorReporter2.NotificationsScreen() }

      9 -> ComposeCall.call(c) { NewsUiHelpers.ViewModelScreen() }

      10 -> ComposeCall.call(c) { ScreenComponents.MyZoneScreen() }

      11 -> ComposeCall.call(c) { MyZoneContactScreen() }

      // A missing "url" argument is passed as "".
      12 -> AppUiUtils.printedEditionScreen(it.arguments?.getString("url") ?: "", c, 0)

      13 -> ComposeCall.call(c) { AppTheme.MenuScreen() }

      14 -> ComposeCall.call(c) { SearchScreenHost() }

      15 -> ComposeCall.call(c) { app.ads5.FavoritesScreen() }

      16 -> ComposeCall.call(c) { ArticleScreen() }

      17 -> ComposeCall.call(c) { app.ui.OnboardingScreen() }

      18 -> ComposeCall.call(c) { onboardingScreen() }

      19 -> ComposeCall.call(c) { UiHelpers.LoginBanner() }

      20 -> ComposeCall.call(c) {
        // parseBoolean yields true only for "true" in any case, so "TRUE" gives true, while "yes",
        // a missing key or null arguments give false.
        RequireUpdateScreen(java.lang.Boolean.parseBoolean(it.arguments?.getString("BLOCKED_VERSION")))
      }

      21 -> ComposeCall.call(c) { ExpressScreens.ExpressRoute() }

      22 -> ComposeCall.call(c) { HomeTabsScreen() }

      23 -> NewsComposables.SubscriptionScreen(c, 0)

      // "/video/yt/{videomediaid}": the YouTube video of that id (LES's YouTube cards open it); the
      // let block always yields null, so the id comes from "videomediaid", or is empty when absent.
      24 -> ComposeCall.call(c) {
        ErrorReporter2.VideoScreen(
          VideoEntity(
            ytID = it.arguments?.let { _ -> null } ?: (it.arguments?.getString("videomediaid") ?: "")
          )
        )
      }

      else -> ComposeCall.call(c) {
        // This branch handles index 25 (NewsDetail) and any other unmatched index; "newsuri"
        // defaults to "".
        ErrorReporter2.VideoScreen(VideoEntity(newsUrl = it.arguments?.getString("newsuri") ?: ""))
      }
    }
    // Every branch ends here, so the result is always Unit regardless of the screen shown.
    return Unit
  }

  /**
   * Each constant renders the branch for its index, whatever its name says. For example,
   * SettingsScreen (1) shows notificationsScreen, and SearchScreen (6) shows OfflineModeReminder.
   */
  companion object {
    @JvmField val HomeScreen = NavDestinations(0)
    @JvmField val SettingsScreen = NavDestinations(1)
    @JvmField val AccountScreen = NavDestinations(2)
    @JvmField val LoginScreen = NavDestinations(3)
    @JvmField val FillSpacer = NavDestinations(4)
    @JvmField val OnboardingScreen = NavDestinations(5)
    @JvmField val SearchScreen = NavDestinations(6)
    @JvmField val ProfileScreen = NavDestinations(7)
    @JvmField val NotificationsScreen = NavDestinations(8)
    @JvmField val FavoritesScreen = NavDestinations(9)
    @JvmField val FeedScreen = NavDestinations(10)
    @JvmField val InboxScreen = NavDestinations(11)
    @JvmField val WebPage = NavDestinations(12)
    @JvmField val MenuScreen = NavDestinations(13)
    @JvmField val CartScreen = NavDestinations(14)
    @JvmField val CheckoutScreen = NavDestinations(15)
    @JvmField val ExploreScreen = NavDestinations(16)
    @JvmField val PlaylistScreen = NavDestinations(17)
    @JvmField val LibraryScreen = NavDestinations(18)
    @JvmField val DownloadsScreen = NavDestinations(19)
    @JvmField val BlockedVersion = NavDestinations(20)
    @JvmField val TrendingScreen = NavDestinations(21)
    @JvmField val CategoriesScreen = NavDestinations(22)
    @JvmField val MessagesScreen = NavDestinations(23)
    @JvmField val VideoPlayer = NavDestinations(24)
    /**
     * Index 25 has no explicit branch and is served by else.
     */
    @JvmField val NewsDetail = NavDestinations(25)
  }
}
