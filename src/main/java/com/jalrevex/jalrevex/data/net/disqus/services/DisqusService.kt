/*
 * Builds the address of a Disqus comment page for a news item and tells whether a comment belongs
 * to Disqus. Everything sits in a companion object, so callers use DisqusService.generateDisqusUrl
 * and isDisqusComment without creating an instance.
 */
package com.jalrevex.jalrevex.data.net.disqus.services

import com.jalrevex.jalrevex.data.ConfigRepository
import com.jalrevex.jalrevex.domains.news.Comment
import java.net.URLEncoder

class DisqusService {

    companion object {
        private const val shortName = "DISQUS_SHORTNAME"
        private const val baseUrlLight =
            "https://static.publisher.example/dist/mobile/disqus/template_news.html"
        private const val baseUrlDark =
            "https://static.publisher.example/dist/mobile/disqus/template_news_modo_oscuro.html"
        private const val disqusCommentIdentifier = "disqus"

        /**
         * This is an exact, case-sensitive match on the type, while the String overload below
         * ignores case, so a type of "Disqus" passes there but not here.
         */
        fun isDisqusComment(comment: Comment): Boolean {
            return comment.type == disqusCommentIdentifier
        }

        fun isDisqusComment(type: String): Boolean {
            return type.equals(
                disqusCommentIdentifier,
                ignoreCase = true,
            )
        }

        fun generateDisqusUrl(
            idNew: String,
            urlNew: String,
            titleNew: String,
            isDarkMode: Boolean,
            config: ConfigRepository,
            settingLight: Int,
            settingDark: Int,
        ): String {
            // The title and urlNew are URL-encoded (UTF-8, spaces become "+"). idNew is
            // placed into the query string as given.
            val encTitle = URLEncoder.encode(titleNew, "UTF-8")
            val encUrl = URLEncoder.encode(urlNew, "UTF-8")
            val prefs = config.getDarkLightMode()

            // The dark template is chosen only when isDarkMode is true and the stored mode is not
            // settingLight. For example, isDarkMode true with prefs equal to settingLight still
            // gives the light page, and isDarkMode false always gives it.
            val baseUrl = when {
                isDarkMode && prefs == settingLight -> baseUrlLight
                isDarkMode && prefs == settingDark -> baseUrlDark
                isDarkMode -> baseUrlDark

                else -> baseUrlLight
            }

            // shortName is inserted unencoded.
            return "$baseUrl?shortname=$shortName&identifier=$idNew&url=$encUrl&title=$encTitle"
        }
    }

}
