/*
 * Reads and writes a Firestore database for user documents and for PDF records kept in one
 * collection. Each fetch method builds a query sorted by product_date in descending order, runs it
 * through the coroutine await bridge and converts each result to PDFDTO. Any failure becomes a
 * logged error and an empty list. Callers that attach snapshot listeners pass the registration to
 * addListener and later hand the returned id to unsubscribeListener; the listener map is the state
 * those two calls share.
 */
package com.jalrevex.jalrevex.data.repository

import android.util.Log
import com.jalrevex.jalrevex.data.dto.news.PDFDTO
import com.jalrevex.jalrevex.data.utils.CryptUtils
import com.google.firebase.Firebase
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.firestore
import com.google.firebase.firestore.m_2
import kotlinx.coroutines.tasks.await
import java.util.Date

open class BaseFirestoreRepository {

    companion object {

        /**
         * Every PDF query in this class targets this one collection name.
         */
        private const val COLLECTION_FIRESTORE = "DraviNoFiles"

        private const val USER_VERSION = 2

        /**
         * Builds a new map on each call, so a caller can add fields before writing it; the version
         * entry stores USER_VERSION, which is 2.
         */
        fun getV2UserDocument(userAgent: String): HashMap<String, Any> {

            return hashMapOf(
                "lastUpdate" to m_2.b(),
                "createdFrom" to userAgent,
                "version" to USER_VERSION
            )
        }
    }

    private val firestore: FirebaseFirestore = Firebase.firestore

    /**
     * Keyed by the ids that addListener hands out; an entry leaves the map only through
     * unsubscribeListener.
     */
    private val listeners = mutableMapOf<Long, ListenerRegistration>()

    /**
     * For userId "abc" this yields "users/abc". The raw id is used unchanged, unlike in
     * getEncodedUserPath.
     */
    fun getUserPath(userId: String): String {
        return "users/$userId"
    }


    suspend fun userExist(userId: String): Boolean {
        // Any exception, such as a network or permission failure, gives false, so a failed read
        // looks the same as a missing document.
        return try {
            firestore
                .document(getUserPath(userId)).get().await()
                .exists()
        } catch (ex: Exception) {
            false
        }
    }


    /**
     * The returned id is the current time in milliseconds, moved forward until it is unused. It is the only handle
     * unsubscribeListener accepts.
     */
    fun addListener(listenerRegistration: ListenerRegistration): Long {
        var uid = System.currentTimeMillis()
        // If two registrations arrive in the same millisecond t, the first gets t and the second
        // gets t+1.
        while (listeners.containsKey(uid)) uid++
        listeners[uid] = listenerRegistration
        return uid
    }

    fun unsubscribeListener(id: Long) {
        if (listeners.containsKey(id)) {
            // Removing the Firestore registration stops its callbacks. Dropping the map entry
            // afterwards makes a second call with the same id do nothing.
            listeners[id]!!.remove()
            listeners.remove(id)
        }
    }

    suspend fun getDocumentsAfterDate(
        cid: String?,
        lastDate: Date?,
        limit: Long
    ): List<PDFDTO> {
        // The outer catch covers failures while the query is being built and logs them with an
        // empty tag; the inner catch covers running it.
        try {
            val query = firestore.collection(COLLECTION_FIRESTORE)
                .orderBy("product_date", Query.Direction.DESCENDING)
                .inAnyOfPublicationType(listOf(cid))
                .A(lastDate)
                .limit(limit)

            // Failures while running the query are logged under the "PDF" tag
            try {
                // Documents whose conversion returns null are dropped, so one such document does
                // not fail the whole page.
                return query.get().await().documents.mapNotNull {
                    it.toObject(PDFDTO::class.java)
                }
            } catch (e: Exception) {
                Log.e("PDF", "Error: ", e)
                return emptyList()
            }
        } catch (e: Exception) {
            Log.e("", "Error: ", e)
            return emptyList()
        }
    }

    suspend fun getDocumentsByDateRange(
        cid: String? = null,
        startOfMonth: Date,
        endOfMonth: Date
    ): List<PDFDTO> {
        try {
            // Unlike the other paged queries, this one applies no limit, so every record in the
            // date window is fetched at once.
            val query = firestore.collection(COLLECTION_FIRESTORE)
                .inAnyOfPublicationType(listOf(cid))
                .betweenDates(startOfMonth, endOfMonth)
                .orderBy("product_date", Query.Direction.DESCENDING)

            try {
                return query.get().await().documents.mapNotNull {
                    it.toObject(PDFDTO::class.java)
                }
            } catch (e: Exception) {
                Log.e("PDF", "Error: ", e)
                return emptyList()
            }
        } catch (e: Exception) {
            Log.e("", "Error: ", e)
            return emptyList()
        }

    }


    suspend fun getDocumentsPaginated(cid: String? = null, limit: Long): List<PDFDTO> {
        try {
            // Adds a cid_dravino equality filter on top of the type filter and returns the first
            // limit records by date.
            val query = firestore.collection(COLLECTION_FIRESTORE)
                .orderBy("product_date", Query.Direction.DESCENDING)
                .inAnyOfPublicationType(listOf(cid))
                .whereEqualTo("cid_dravino", cid)
                .limit(limit)

            try {
                return query.get().await().documents.mapNotNull {
                    it.toObject(PDFDTO::class.java)
                }
            } catch (e: Exception) {
                Log.e("PDF", "Error: ", e)
                return emptyList()
            }
        } catch (e: Exception) {
            Log.e("", "Error: ", e)
            return emptyList()
        }
    }

    suspend fun getDocumentsPaginatedWithSeletedDate(
        cid: String? = null,
        startOfMonth: Date,
        endOfMonth: Date,
        limit: Long
    ): List<PDFDTO> {
        try {
            val query = firestore.collection(COLLECTION_FIRESTORE)
                .orderBy("product_date", Query.Direction.DESCENDING)
                .betweenDates(startOfMonth, endOfMonth)
                .inAnyOfPublicationType(listOf(cid))
                .limit(limit)

            try {
                return query.get().await().documents.mapNotNull {
                    it.toObject(PDFDTO::class.java)
                }
            } catch (e: Exception) {
                Log.e("PDF", "Error: ", e)
                return emptyList()
            }
        } catch (e: Exception) {
            Log.e("", "Error: ", e)
            return emptyList()
        }
    }

    suspend fun getMostRecentPDF(cid: String? = null): List<PDFDTO> {
        try {
            // limit(1) means the list holds at most the newest matching record; an empty list
            // means either no match or a failure.
            val query = firestore.collection(COLLECTION_FIRESTORE)
                .whereEqualTo("cid_dravino", cid)
                .inAnyOfPublicationType(listOf(cid))
                .orderBy("product_date", Query.Direction.DESCENDING)
                .limit(1)

            try {
                return query.get().await().documents.mapNotNull {
                    it.toObject(PDFDTO::class.java)
                }
            } catch (e: Exception) {
                Log.e("PDF", "Error: ", e)
                return emptyList()
            }
        } catch (e: Exception) {
            Log.e("", "Error: ", e)
            return emptyList()
        }
    }

    suspend fun getSupplementsPaginated(cids: List<String>, limit: Long): List<PDFDTO> {
        try {
            // Passes the whole cids list to the type filter, and Date() supplies the time at the
            // moment of the call.
            val query = firestore.collection(COLLECTION_FIRESTORE)
                .orderBy("product_date", Query.Direction.DESCENDING)
                .inAnyOfPublicationType(cids)
                .A(Date())
                .limit(limit)

            try {
                return query.get().await().documents.mapNotNull {
                    it.toObject(PDFDTO::class.java)
                }
            } catch (e: Exception) {
                Log.e("PDF", "Error: ", e)
                return emptyList()
            }
        } catch (e: Exception) {
            Log.e("", "Error: ", e)
            return emptyList()
        }
    }

    fun getEncodedUserPath(userId: String): String {
        // The id passes through CryptUtils.base64Encoded first, so the result differs from
        // getUserPath(userId) for the same input.
        return getUserPath(CryptUtils.base64Encoded(userId))

    }

    /**
     * Returns the same instance the query methods use, for operations this class does not wrap.
     */
    fun getDb(): FirebaseFirestore {
        return firestore
    }

}
