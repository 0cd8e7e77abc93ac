package app.dispatch5

import animation.AppBase
import dto.DtoFlag
import dto.DtoMeta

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

        /**
         * A followed author's or tag's notification flag on this device: [channel]'s "active" in
         * the document's "notifications" map; null when the device has no entry there.
         */
        @JvmStatic
        fun readImage(channel: String, map: Map<String, Any?>): DtoMeta? {
            val entry = (map["notifications"] as? Map<*, *>)?.get(channel) as? Map<*, *> ?: return null
            return DtoMeta(DtoFlag(entry["active"] as? Boolean))
        }
    }
}
