/*
 * Keeps fixed route-pattern lists for the video, front-page and video-player screens, and maps
 * section keys to AppRoute sections.
 */
package app.feed

import animation.AppBase
import app.navigation.AppRoute

object RouteTables {

    val videoRoutes: List<String> = listOf(
        "/news/{uri}/photo/{id}",
        "/video/params/{videoaccount}/{videomediaid}",
        "/video/uri/{newsuri}",
        "/video/yt/{videomediaid}",
        "/videos",
    )

    /**
     * The five video routes plus "/splash", six patterns in all; "/videos" appears in every list
     * here.
     */
    val videoRoutesWithSplash: List<String> = videoRoutes + "/splash"

    val frontPageRoutes: List<String> = listOf(
        "/home/frontPage",
        "/home/mock",
        "/express/preview",
        "/newspaper/home",
        "/videos",
        "/home/games",
    )

    val videoPlayerRoutes: List<String> = listOf(
        "/video/params/{videoaccount}/{videomediaid}",
        "/video/uri/{newsuri}",
        "/video/yt/{videomediaid}",
        "/videos",
    )

    /**
     * The match is exact and case-sensitive: "reels" gives Videos, while "Portada" or any other
     * unknown key falls back to MockHome.
     */
    fun sectionOf(route: String): AppRoute.Section = when (route) {
        "juegos" -> AppRoute.Games
        "myzone" -> AppRoute.MyZone
        "topics" -> AppRoute.Topics
        "portada" -> AppRoute.FrontPage
        "pdf" -> AppRoute.Pdf
        "reels" -> AppRoute.Videos
        else -> AppRoute.MockHome
    }
}
