package app.navigation

import android.net.Uri
import android.os.Bundle

object AppRoute {
    /**
     * The article route for [url]: the link, URL-encoded so its slashes stay inside one segment,
     * fills {uri}; a null link gives an empty one.
     */
    @JvmStatic
    fun newsRoute(url: String?): NavCommand =
        NavCommand("/news/{uri}".replace("{uri}", Uri.encode(url ?: "")), Bundle())

    /**
     * A bottom-bar section: its key in the edition's tabs (TabViewEntity.section), its title (the
     * tab's own title is shown, so none is kept here) and the route its screen is registered
     * under in AppNavGraph. RouteTables.sectionOf picks one by key; FeedViewModel compares the
     * route with the current tab.
     */
    data class Section(val section: String, val title: String?, val route: String)

    @JvmField val Games = Section("juegos", null, "/home/games")
    @JvmField val MyZone = Section("myzone", null, "/myzone/home")
    @JvmField val Topics = Section("topics", null, "/alerts/home/{type}")
    @JvmField val FrontPage = Section("portada", null, "/home/frontPage")
    @JvmField val Pdf = Section("pdf", null, "/newspaper/home")
    @JvmField val Videos = Section("reels", null, "/videos")
    @JvmField val MockHome = Section("", null, "/home/mock")
}
