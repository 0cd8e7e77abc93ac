/*
 * Maps a book's access status to its content availability. An accessible book resolves at once as
 * Available, wrapping the status. Otherwise the book's purchase products are fetched by its prn,
 * and PurchaseProductsToAvailability classifies them as free, paid or without products.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BookAccessStatus
import com.evsanor.dravino.android.core.catalog.books.data.model.BookContentAvailability
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPurchaseProduct
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.Single
import io.reactivex.SingleSource

internal class BookAccessToAvailability(
    private val repository: DefaultBooksRepository,
    private val book: Book,
) : (BookAccessStatus) -> SingleSource<BookContentAvailability> {
    override operator fun invoke(bookAccessStatus: BookAccessStatus): SingleSource<BookContentAvailability> {
        return when {
            // The check compares against true, so a null available flag is treated like false and
            // takes the purchase lookup.
            bookAccessStatus.available == true -> Single.just(
                BookContentAvailability.Available(bookAccessStatus),
            )
            else -> SingleFlatMap(
                repository.purchaseRemoteDataSource.getBookPurchaseProducts(
                    bookPrn = book.prn,
                ),
                { products: List<BookPurchaseProduct> -> PurchaseProductsToAvailability(products) },
            )
        }
    }
}
