/*
 * Deletes a set of library items as one Single that emits Unit once every unlocked item is
 * handled. Book items are removed through BooksRepository before their local delete; other items
 * are deleted locally at once.
 */
package com.evsanor.dravino.android.mylibrary.domain

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem

import io.reactivex.Observable
import io.reactivex.Single

internal class DeleteMyLibraryItemsUseCase(
        private val booksRepository: BooksRepository
) {

    // locked items are skipped; a failed book removal is ignored
    operator fun invoke(selectedItems: Set<MyLibraryItem>) =
            selectedItems
                    .filter { !it.isPreventCleanup }
                    .let {
                        // Filtering runs when invoke is called, but nothing is deleted until the
                        // Single is subscribed; with no unlocked items it emits Unit at once.
                        Observable.fromIterable(it)
                    }.flatMapSingle { item ->
                        when (item) {
                            is MyLibraryBookItem -> {
                                booksRepository.deleteBookFromMyLibrary(item)
                                        .map { _ ->
                                            item.delete()
                                        }
                                        .onErrorResumeNext {
                                            // When the repository call fails, that book's
                                            // item.delete() is skipped.
                                            Single.just(Unit)
                                        }
                            }
                            else -> Single.fromCallable { item.delete() }
                        }
                    }
                    .toList()
                    .map {}

}
