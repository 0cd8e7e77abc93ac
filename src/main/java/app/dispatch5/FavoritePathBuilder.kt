package app.dispatch5

import animation.AppBase

import app.di.CommonUtils

import java.net.URL

internal class FavoritePathBuilder : AppBase(8) {

    companion object {
        @JvmStatic
        fun buildFavoritePath(base: String, kind: String, url: String, name: String): String {
            // All favourites for a base sit under its document path plus "/favorites".
            val folder = CommonUtils.concat(AppBase.documentPath(base), "/favorites")

            // Arc entries are keyed by their name, everything else by the URL path.
            val fileName = if (MediaKind.ARC.value == kind) {
                com.bumptech.glide.f_2.j(name)
            } else {
                // URL throws MalformedURLException when url cannot be parsed, so a bad url aborts
                // the build.
                com.bumptech.glide.f_2.j(URL(url).path)
            }

            return CommonUtils.concatThree(folder, "/", fileName)
        }

        /** The favourite's document path; [buildFavoritePath] under the name the subscriptions call. */
        @JvmStatic
        fun buildPath(base: String, kind: String, url: String, name: String): String =
            buildFavoritePath(base, kind, url, name)
    }

    val version = "18.0.0"
}
