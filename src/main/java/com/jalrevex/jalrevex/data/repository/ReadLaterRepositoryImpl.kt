/*
 * Keeps a user's read-later bookmarks in Firestore under users/<base64 uid>/favorites, alongside
 * an in-memory map from URL to document id that answers saved checks and skips duplicate inserts
 * without a network call. recoverReadLaterNews fills the map, while insert and delete update it in
 * their success callbacks and then notify the registered listeners. Calling with a different uid
 * clears the map through setMUId, so the cache only ever describes one user. Document ids are
 * base64 of the ARC id for ARC news, otherwise base64 of the URL path. Callback methods catch
 * exceptions and report false or an empty list instead of throwing.
 */
package com.jalrevex.jalrevex.data.repository

import android.util.Log
import com.jalrevex.jalrevex.data.ReadLaterRepository
import com.jalrevex.jalrevex.data.utils.CryptUtils
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import kotlinx.coroutines.tasks.await
import java.net.URL
import kotlin.math.min

class ReadLaterRepositoryImpl : ReadLaterRepository, BaseFirestoreRepository() {

    private val listeners = ArrayList<ReadLaterListener>()
    /**
     * Filled by recoverReadLaterNews and successful inserts, trimmed by successful deletes, and
     * emptied whenever the uid changes.
     */
    private val bookmarks = mutableMapOf<String, String>() // Pair<url, docId>
    /**
     * Uid whose bookmarks the map currently holds; empty until the first call.
     */
    private var mUId = ""

    /*
    ----------------------------------------------------------------------------------------------
            Fetch Update Methods
    ----------------------------------------------------------------------------------------------
    */
    override fun recoverReadLaterNews(
        uid: String,
        result: (List<String>) -> Unit
    ) {
        setMUId(uid)
        // Cleared even for the same uid, so the map mirrors only this fetch.
        bookmarks.clear()
        try {
            FirebaseFirestore.getInstance().collection(userFavoritesPath(uid))
                .orderBy("creationDate", Query.Direction.DESCENDING)
                .get()
                .addOnSuccessListener { snaps ->
                    result(
                        snaps?.map { s ->
                            val url = s.data["url"] as String
                            // Results arrive newest first, so putIfAbsent keeps the newest
                            // document id when a URL is stored twice.
                            runCatching { bookmarks.putIfAbsent(url, s.reference.id) }
                            url
                        }?.toList() ?: listOf()
                    )
                }
                .addOnFailureListener {
                    // A failed query is reported to the caller as an empty list, the same as
                    // having no bookmarks.
                    Log.e(TAG, "recoverReadLaterNews - ERROR ${it.message}")
                    result(listOf())
                }
        } catch (e: Throwable) {
            Log.e(TAG, "recoverReadLaterNews - Exception ${e.message}")
            result(listOf())
        }
    }

    override suspend fun countReadLaterNews(uid: String): Int {
        // Counts by downloading every favorite document; any failure yields 0.
        return runCatching {
            db.collection(userFavoritesPath(uid))
                .get()
                .await()?.size() ?: 0
        }.getOrDefault(0)
    }

    override fun addOnReadLaterListener(listener: ReadLaterListener) {
        // Duplicates are ignored so each listener hears each event once.
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    override fun removeOnReadLaterListener(listener: ReadLaterListener) {
        listeners.remove(listener)
    }

    /**
     * Update methods
     */
    override fun insertToReadLater(
        uid: String,
        url: String,
        arcId: String,
        system: String,
        userAgent: String,
        timestamp: Long,
        result: (Boolean) -> Unit
    ) {
        try {
            setMUId(uid)
            val ref = db.document("${userFavoritesPath(uid)}/${getDocumentId(system, url, arcId)}")

            // A nonzero timestamp is a caller-supplied creation time, so the existing document is
            // read first to keep whichever date is earlier.
            if (timestamp != 0L) {
                ref.get()
                    .addOnSuccessListener { snapshot ->
                        val firestoreDate = snapshot.data?.get("creationDate") as? Timestamp
                        insertToReadLater(
                            ref,
                            uid,
                            url,
                            arcId,
                            system,
                            userAgent,
                            getCreationDate(firestoreDate?.toLong() ?: 0, timestamp),
                            result
                        )
                    }
                    .addOnFailureListener {
                        result(false)
                    }
            } else {
                insertToReadLater(ref, uid, url, arcId, system, userAgent, FieldValue.serverTimestamp(), result)
            }
        } catch (e: Exception) {
            Log.e("insertToReadLater", e.message.toString())
            result(false)
        }
    }

    /**
     * With a stored date of 1000 and a timestamp of 500, min gives 500. With no stored date (0)
     * and a timestamp of 500, the result is 500. If the timestamp is 0, Firestore assigns the
     * server time.
     */
    private fun getCreationDate(firestoreDate: Long, timestamp: Long) =
        if (firestoreDate == 0L || timestamp == 0L) {
            if (timestamp != 0L) {
                timestamp.toTimestamp()
            } else {
                FieldValue.serverTimestamp()
            }
        } else {
            min(firestoreDate, timestamp).toTimestamp()
        }

    private fun insertToReadLater(
        ref: DocumentReference,
        uid: String,
        url: String,
        arcId: String,
        system: String,
        userAgent: String,
        date: Any,
        result: (Boolean) -> Unit
    ) {
        // A URL already cached reports success without writing, which also keeps the earlier
        // creation date.
        if (bookmarks.containsKey(url)) return result(true)

        // idArc carries the base64 ARC id only for ARC news; other systems store an empty string.
        val data = hashMapOf(
            "creationDate" to date,
            "url" to url,
            "version" to READ_LATER_VERSION,
            "idArc" to if (isArcNews(system)) CryptUtils.base64Encoded(arcId) else "",
            "system" to system
        )

        try {
            // The map and listeners change only after Firestore confirms the write.
            ref.set(data).addOnSuccessListener {
                bookmarks.putIfAbsent(url, ref.id)
                listeners.forEach { it.onAdded(url) }
                result(true)
            }.addOnFailureListener {
                result(false)
            }

            // The user's last-update write is sent right away, without waiting for the bookmark
            // write to finish.
            val userRef = db.document(getEncodedUserPath(uid))
            setLastUpdate(userRef, userAgent)
        } catch (e: Exception) {
            Log.e("insertToReadLater", e.message.toString())
            result(false)
        }
    }

    override fun deleteFromReadLater(
        uid: String,
        url: String,
        arcId: String,
        system: String,
        userAgent: String,
        result: (Boolean) -> Unit
    ) {
        try {
            setMUId(uid)
            val ref = FirebaseFirestore.getInstance()
            // Uses the cached document id when there is one, so documents loaded by
            // recoverReadLaterNews are deleted under their stored id, and computes the id
            // otherwise.
            val path = "${userFavoritesPath(uid)}/${bookmarks[url] ?: getDocumentId(system, url, arcId)}"
            ref.document(path).delete()
                .addOnSuccessListener {
                    bookmarks.remove(url)
                    listeners.forEach { it.onDeleted(url) }
                    result(true)
                }
                .addOnFailureListener {
                    result(false)
                }
            val user = ref.document(getEncodedUserPath(uid))
            setLastUpdate(user, userAgent)
        } catch (e: Throwable) {
            result(false)
        }
    }

    /**
     * Helper
     */
    override fun isNewsSaved(
        uid: String,
        url: String,
        arcId: String,
        system: String,
        result: (Boolean) -> Unit
    ) {
        try {
            setMUId(uid)
            // On a cache miss the document is checked directly, and a hit there is not added to
            // the map.
            if (bookmarks.containsKey(url)) {
                return result(true)
            } else {
                val path = "${userFavoritesPath(uid)}/${getDocumentId(system, url, arcId)}"
                FirebaseFirestore.getInstance().document(path).get()
                    .addOnSuccessListener {
                        // A document counts as saved only if it has at least one field.
                        result(!it.data.isNullOrEmpty())
                    }
                    .addOnFailureListener {
                        result(false)
                    }
            }
        } catch (e: Exception) {
            result(false)
        }
    }

    override suspend fun isNewsSavedAsync(uid: String, url: String, arcId: String, system: String): Boolean {
        return try {
            setMUId(uid)
            if (bookmarks.containsKey(url)) {
                true
            } else {
                val path = "${userFavoritesPath(uid)}/${getDocumentId(system, url, arcId)}"
                // Unlike isNewsSaved, this counts a document that exists but has no fields as
                // saved.
                FirebaseFirestore.getInstance().document(path).get().await().exists()
            }
        } catch (e: Exception) {
            false
        }
    }

    private fun setMUId(value: String) {
        // Switching users drops the previous user's cached bookmarks.
        if (mUId != value) bookmarks.clear()
        mUId = value
    }

    private fun getDocumentId(system: String, url: String, arcId: String) =
        if (isArcNews(system)) {
            CryptUtils.base64Encoded(arcId)
        } else {
            getEncodedUri(url)
        }

    /**
     * Only the URL path is encoded, so two URLs that differ only in host or query share one
     * document id.
     */
    private fun getEncodedUri(uri: String): String = CryptUtils.base64Encoded(URL(uri).path)

    private fun isArcNews(system: String) = system == SystemType.ARC.value

    private fun userFavoritesPath(uid: String): String = "users/${CryptUtils.base64Encoded(uid)}/favorites"

    companion object {
        private val TAG = ReadLaterRepositoryImpl::class.java.simpleName
        /**
         * Written into every bookmark document as "version".
         */
        private const val READ_LATER_VERSION = 1
    }
}
