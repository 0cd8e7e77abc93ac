/*
 * Reads a user's Firestore data asynchronously: the user document collection, the alerts
 * collection, and favourites ordered newest first. Each fetch returns without ever calling
 * onResult when the user id is blank. Otherwise it wraps onResult in an adapter that also serves
 * as the failure listener, and passes success to a listener that receives the store as well. Users
 * and alerts go through a lazily built NotificationConfig, and favourites go through a lazily
 * built FavoritePathBuilder.
 */
package firestore

import app.ui.compose.CallbackAdapter

import app.callbacks2.UrlCollector

import com.google.firebase.firestore.Query

import shared.FavoritesCallback
import shared.UserPaths

import app.dispatch5.FavoritePathBuilder
import app.dispatch5.NotificationConfig
import app.dispatch5.SwitchLambda

class UserFirestoreSource {

    /**
     * Renames the generated private getter so it does not clash on the JVM with the public
     * getFirestoreRepo method.
     */
    @get:JvmName("firestoreRepoValue")
    private val firestoreRepo by lazy { NotificationConfig() }
    private val favoritesRepo by lazy { FavoritePathBuilder() }

    fun getFirestoreRepo(): NotificationConfig = firestoreRepo

    /** The followed authors/tags store (the subscriptions write through it). */
    fun notificationStore(): NotificationConfig = firestoreRepo

    /** The favourites store. */
    internal val favoritesStore: FavoritePathBuilder
        get() = favoritesRepo

    fun fetchUserDocument(userId: String, logTag: String, onResult: (Any?) -> Unit) {
        if (userId.isBlank()) return
        val repo = getFirestoreRepo()
        val callback = CallbackAdapter(onResult, 3)

        val task = repo.firestore.collection(NotificationConfig.userCollectionPath(userId)).get()
        task
            .addOnSuccessListener(SwitchLambda(callback, repo, logTag, 0))
            .addOnFailureListener(callback)
    }

    fun fetchUserAlerts(userId: String, logTag: String, onResult: (Any?) -> Unit) {
        if (userId.isBlank()) return
        val repo = getFirestoreRepo()
        val callback = CallbackAdapter(onResult, 2)

        val task = repo.firestore.collection(NotificationConfig.alertsCollectionPath(userId)).get()
        task
            .addOnSuccessListener(SwitchLambda(callback, repo, logTag, 1))
            .addOnFailureListener(callback)
    }

    fun fetchFavorites(userId: String, onResult: (Any?) -> Unit) {
        val mutableCollection = ArrayList<Any>()
        if (userId.isBlank()) return
        val repo = favoritesRepo
        val callback = UrlCollector(mutableCollection, onResult)
        // A fresh empty map for each call, handed to the success listener together with the
        // collector.
        val favoritesById = LinkedHashMap<Any, Any>()

        // The favourites subcollection sits under the user's path, sorted by creationDate with the
        // newest first.
        val query =
            repo.firestore.collection(
                UserPaths.userPath(userId) + "/favorites"
            ).orderBy("creationDate", Query.Direction.DESCENDING)

        query.get()
            .addOnSuccessListener(FavoritesCallback(callback, repo, favoritesById))
            .addOnFailureListener(callback)
    }
}
