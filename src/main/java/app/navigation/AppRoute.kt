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
}
