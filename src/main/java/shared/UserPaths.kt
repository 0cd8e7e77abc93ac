package shared

import animation.AppBase

/** Paths of a user's Firestore data (the favourites sit under the user's document). */
object UserPaths {
    /** The user's document path, "users/<encoded id>"; null for a blank id (AppBase.userDocumentPath). */
    @JvmStatic
    fun userPath(userId: String?): String? = AppBase.userDocumentPath(userId)
}
