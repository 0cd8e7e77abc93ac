package app.dispatch5

import animation.AppBase

/**
 * The Firestore store of the user's followed authors and tags (their notification subscriptions):
 * the database and user-document refresh come from AppBase; the companion names the collections.
 */
class NotificationConfig : AppBase(0) {

    companion object {
        /** "users/<encoded id>/authors": the authors the user follows. */
        @JvmStatic
        fun userCollectionPath(userId: String): String = documentPath(userId) + "/authors"

        /** "users/<encoded id>/tags": the tags (alerts) the user follows. */
        @JvmStatic
        fun alertsCollectionPath(userId: String): String = documentPath(userId) + "/tags"
    }
}
