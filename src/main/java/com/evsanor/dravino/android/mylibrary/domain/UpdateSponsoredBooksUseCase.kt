/*
 * Takes a list of library items, asks the books repository for the catalog books that match the
 * cid of each book item, and writes each returned book into the catalog item found by its issueId
 * before saving that item through the database adapter.
 */
package com.evsanor.dravino.android.mylibrary.domain

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksId
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter
import com.evsanor.dravino.android.di.ServiceLocator
import io.reactivex.Single

class UpdateSponsoredBooksUseCase(
        private val booksRepository: BooksRepository
) {
    // Reloads the catalog data of the library's book items; failures are ignored
    operator fun invoke(items: List<MyLibraryItem>): Single<Unit> {
        // Single.just with flatMap means the filtering and the repository call run only when the
        // returned Single is subscribed.
        val loadBooks = Single.just(items).flatMap { libraryItems: List<MyLibraryItem> ->
            val bookItems = libraryItems
                    .filterIsInstance<MyLibraryBookItem>()
                    .map {
                        it.cid
                    }

            // Books are matched back by issueId, not by list position. A returned book with no
            // book item in the catalog is skipped.
            booksRepository.getBooks(BooksId(bookItems)).flatMap { books: List<Book> ->
                books.forEach {
                    (ServiceLocator.getInstance().myLibraryCatalog.findItem(it.issueId) as? MyLibraryBookItem)?.apply {
                        book = it
                        MyLibraryItemDbAdapter.update(this)
                    }
                }
                Single.just(Unit)
            }
        }
        // An error from the repository, the catalog lookup or a database update ends here as a
        // plain Unit.
        return loadBooks.onErrorResumeNext { _: Throwable ->
            Single.just(Unit)
        }
    }
}
