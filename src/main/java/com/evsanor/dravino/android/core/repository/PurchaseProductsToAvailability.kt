/*
 * Classifies a book's purchase products. Any product priced exactly zero makes the book Free,
 * carrying the first such product. Otherwise a non-empty list means Paid and an empty list means
 * NoProducts.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.BookContentAvailability
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPurchaseProduct
import io.reactivex.Single
import io.reactivex.SingleSource
internal object PurchaseProductsToAvailability : (List<BookPurchaseProduct>) -> SingleSource<BookContentAvailability> {
    override operator fun invoke(
        products: List<BookPurchaseProduct>,
    ): SingleSource<BookContentAvailability> {
        val availability = when {
            // The float comparison is exact, so a price of 0.001 counts as paid. find and first
            // both match on the same condition, so first cannot throw here.
            products.find { it.price == 0F } != null -> BookContentAvailability.Free(
                products.first { it.price == 0F },
            )
            products.isNotEmpty() -> BookContentAvailability.Paid
            else -> BookContentAvailability.NoProducts
        }

        return Single.just(availability)
    }
}
