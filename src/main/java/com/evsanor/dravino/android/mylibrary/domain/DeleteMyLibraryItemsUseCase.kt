package com.evsanor.dravino.android.mylibrary.domain

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem

import j20.a0_2
import j20.q_2

import u20.i_2

import x20.j_2

import java.util.concurrent.Callable

/**
 * Deletes the selected items, except locked ones.
 */
internal class DeleteMyLibraryItemsUseCase(
        private val booksRepository: BooksRepository
) {

    // locked items are skipped; a failed book removal is ignored
    operator fun invoke(selectedItems: Set<MyLibraryItem>) =
            selectedItems
                    .filter { !it.isPreventCleanup }
                    .let {
                        q_2.h(it)
                    }.f { item ->
                        when (item) {
                            is MyLibraryBookItem -> {
                                // For a book, the local item.delete() is chained after the
                                // repository removal. The fallback turns a failed removal into
                                // Unit instead of an error.
                                j_2(
                                        booksRepository.deleteBookFromMyLibrary(item)
                                                .i { _ ->
                                                    item.delete()
                                                },
                                        {
                                            a0_2.h(Unit)
                                        },
                                        2
                                )
                            }
                            else -> i_2(Callable { item.delete() }, 4)
                        }
                    }
                    .r()
                    .i {}

}
