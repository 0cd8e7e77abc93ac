package com.evsanor.dravino.android.mylibrary.domain

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksId
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter
import com.evsanor.dravino.android.di.ServiceLocator
import j20.a0_2
import x20.j_2

class UpdateSponsoredBooksUseCase(
        private val booksRepository: BooksRepository
) {
    // Reloads the catalog data of the library's book items; failures are ignored
    operator fun invoke(items: List<MyLibraryItem>): a0_2<Unit> {
        val loadBooks = j_2(a0_2.h(items), { libraryItems: List<MyLibraryItem> ->
            val bookItems = libraryItems
                    .filterIsInstance<MyLibraryBookItem>()
                    .map {
                        it.cid
                    }

            j_2(booksRepository.getBooks(BooksId(bookItems)), { books: List<Book> ->
                books.forEach {
                    (ServiceLocator.getInstance().myLibraryCatalog.findItem(it.issueId) as? MyLibraryBookItem)?.apply {
                        // The catalog's item is changed in place and then persisted, so the
                        // in-memory copy and the stored row stay the same.
                        book = it
                        MyLibraryItemDbAdapter.update(this)
                    }
                }
                a0_2.h(Unit)
            }, 0)
        }, 0)
        return j_2(loadBooks, { _: Throwable ->
            a0_2.h(Unit)
        }, 2)
    }
}
