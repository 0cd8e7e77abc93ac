/*
 * Manages a user's read-later list keyed by uid, url, arcId and system. Results come through
 * Kotlin callbacks, except for the suspend variants. ReadLaterListener receivers can also be
 * registered to hear about added and deleted URIs. As a FirestoreRepository, the repository also
 * offers unsubscribeListener.
 */
package com.jalrevex.jalrevex.data

interface ReadLaterRepository : FirestoreRepository {
    fun addOnReadLaterListener(listener: ReadLaterListener)
    fun removeOnReadLaterListener(listener: ReadLaterListener)

    interface ReadLaterListener {
        fun onAdded(uri: String)
        fun onDeleted(uri: String)
    }

    /**
     * timestamp defaults to 0, so a caller that skips it has to pass result by name or as a
     * trailing lambda.
     */
    fun insertToReadLater(
        uid: String,
        url: String,
        arcId: String,
        system: String,
        userAgent: String,
        timestamp: Long = 0,
        result: (Boolean) -> Unit
    )

    /**
     * Suspend counterpart of isNewsSaved, returning the Boolean directly.
     */
    suspend fun isNewsSavedAsync(
        uid: String,
        url: String,
        arcId: String,
        system: String
    ): Boolean

    fun isNewsSaved(
        uid: String,
        url: String,
        arcId: String,
        system: String,
        result: (Boolean) -> Unit
    )

    fun recoverReadLaterNews(
        uid: String,
        result: (List<String>) -> Unit
    )

    suspend fun countReadLaterNews(uid: String): Int

    fun deleteFromReadLater(
        uid: String,
        url: String,
        arcId: String,
        system: String,
        userAgent: String,
        result: (Boolean) -> Unit
    )
}
