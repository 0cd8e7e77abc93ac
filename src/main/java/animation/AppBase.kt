package animation

import android.util.Base64
import app.navigation.NavCommand
import app.navigation.commands.navCommand

/**
 * The base that R8 merged several small app classes onto (FavoritePathBuilder, VideoOutput): each
 * keeps only the [id] it was built with. Its companion holds the user-document paths of the
 * Firestore favourites/notification stores and the route builder the express links use.
 */
open class AppBase(@JvmField val id: Int) {

    companion object {
        /**
         * "users/<id>" with the user id Base64-encoded (as the first generation's repositories
         * build it), or null for a null or blank id, which callers take as "skip the update".
         */
        @JvmStatic
        fun documentPath(userId: String?): String? =
            if (userId.isNullOrBlank()) null else "users/" + encode(userId)

        /** The user's own document: the same path as [documentPath]. */
        @JvmStatic
        fun userDocumentPath(userId: String?): String? = documentPath(userId)

        /** A navigation command for [route] with [args] as its Bundle. */
        @JvmStatic
        fun buildRoute(route: String, vararg args: Pair<String, Any?>): NavCommand = navCommand(route, *args)

        /** Base64 of the UTF-8 bytes, on one line (a path segment / document id). */
        @JvmStatic
        fun encode(value: String): String =
            Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }
}
