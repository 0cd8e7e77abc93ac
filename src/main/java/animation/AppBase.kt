package animation

import android.util.Base64
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import app.navigation.NavCommand
import app.navigation.commands.navCommand

/**
 * The base that R8 merged several small app classes onto (FavoritePathBuilder, NotificationConfig,
 * VideoOutput): each keeps the [id] it was built with. The Firestore stores among them share the
 * database and the refresh of the user's own document; the companion holds the user-document
 * paths and the route builder the express links use.
 */
open class AppBase(@JvmField val id: Int) {

    /** The app's Firestore database. */
    val firestore: FirebaseFirestore
        get() = FirebaseFirestore.getInstance()

    /** The client the user document says it was last written from ("createdFrom"). */
    val userUpdate: String
        get() = USER_AGENT

    /** Refreshes the user's own document after a change under it (see [refreshUserDocument]). */
    fun touchUserDocument(document: DocumentReference, userAgent: String) =
        refreshUserDocument(document, userAgent)

    companion object {
        /** The account user agent (R.string.account_user_agent), which the user documents record. */
        const val USER_AGENT = "jalrevex-android"

        /** The user documents' schema version. */
        const val USER_VERSION = 2

        /**
         * Reads the user document: an existing one gets lastUpdate (server time), createdFrom and
         * version updated; a missing one is written whole with those three fields.
         */
        @JvmStatic
        fun refreshUserDocument(document: DocumentReference, userAgent: String) {
            document.get().addOnSuccessListener { snapshot ->
                val fields = hashMapOf<String, Any?>(
                    "lastUpdate" to FieldValue.serverTimestamp(),
                    "createdFrom" to userAgent,
                    "version" to USER_VERSION
                )
                if (snapshot != null && snapshot.exists()) document.update(fields) else document.set(fields)
            }
        }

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
