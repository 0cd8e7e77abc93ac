/*
 * Pages through PDF records in a Firestore collection. queryPdfs filters by country ids and a date
 * window, orders by product date with the newest first, resumes after a cursor, applies an
 * optional limit, then awaits the fetch. It returns the last raw document as the cursor for the
 * next page, paired with the decoded records.
 */
package firestore

import com.jalrevex.firestore.data.entities.PdfResponse
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query

import app.newsfeed.LazyFactory

import kotlinx.coroutines.tasks.await

import java.util.Date

class PdfQueryRepository {

    /**
     * Created on first use; buildBaseQuery casts it to CollectionReference, so any other value
     * throws ClassCastException there.
     */
    private val firestoreClient = lazy(LazyFactory(21))

    suspend fun queryPdfs(
        countryIds: List<Any>,
        limit: Long,
        startAfter: Any?,
        dateRanges: Array<Date>,
    ): Pair<Any?, List<PdfResponse>> {
        val ordered = applyStartAfter(
            applyDateRange(buildBaseQuery(countryIds), dateRanges.toMutableList())
                .orderBy("product_date", Query.Direction.DESCENDING),
            startAfter
        )

        // A limit of zero or below leaves the query without a limit.
        val finalQuery = if (limit >= 1) ordered.limit(limit) else ordered

        return awaitAndMap(finalQuery)
    }

    private fun buildBaseQuery(countryIds: List<Any>): Query {
        val query: Query = firestoreClient.value as CollectionReference

        // An empty id list applies no country filter, so every country matches.
        return if (countryIds.isNotEmpty())
            query.whereIn("cid_dravino", countryIds)
        else query
    }

    // Bounds the product date by the given dates that are already in the past
    private fun applyDateRange(
        query: Query,
        dateRanges: MutableList<Date>
    ): Query {
        // Dates in the future are dropped; for example, yesterday and next week leave only
        // yesterday, which takes the one-date branch.
        val millisDates = dateRanges
            .map(Date::getTime)
            .filter { it < System.currentTimeMillis() }

        return when (millisDates.size) {
            // With no past dates, only documents dated up to the present moment qualify.
            0 -> query.whereLessThanOrEqualTo("product_date", Date())
            // One date gives a window of exactly one day starting at that instant: with millis t,
            // product_date must fall in [t, t + 86 400 000].
            1 -> {
                query
                    .whereLessThanOrEqualTo(
                        "product_date",
                        Date(millisDates.first() + 86_400_000L)
                    )
                    .whereGreaterThanOrEqualTo(
                        "product_date",
                        Date(millisDates.first())
                    )
            }
            else -> {
                // With two or more dates, only the earliest and latest become bounds; any dates
                // between them have no effect.
                query
                    .whereLessThanOrEqualTo(
                        "product_date",
                        Date(millisDates.max())
                    )
                    .whereGreaterThanOrEqualTo(
                        "product_date",
                        Date(millisDates.min())
                    )
            }
        }
    }

    /**
     * A cursor that is not a DocumentSnapshot, null included, starts from the first page.
     */
    private fun applyStartAfter(query: Query, startAfter: Any?): Query =
        if (startAfter is DocumentSnapshot) query.startAfter(startAfter) else query

    private suspend fun awaitAndMap(query: Query): Pair<Any?, List<PdfResponse>> {
        val snapshot = query.get().await()
        val docs = snapshot.documents
        // Documents that decode to null are left out of the list, but the cursor is still the raw
        // last document, or null for an empty page.
        return docs.lastOrNull() to docs.mapNotNull { it.toObject(PdfResponse::class.java) }
    }
}
