/*
 * Brings the local library catalog's book items in line with the server's list. The invoke
 * operator reads the local items and fetches the remote list together, then deletes local items
 * with no matching remote id. It then fetches details for remote books that are absent locally and
 * inserts them into the database and the catalog. Matching compares a book's cid with the string
 * form of the remote bookId. Errors anywhere in the chain are logged and replaced by a Unit
 * result.
 */
package com.evsanor.dravino.android.mylibrary.domain

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.MyLibraryBookSingleItem
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter
import io.reactivex.Observable
import io.reactivex.Single
import timber.log.Timber

class UpdateMyLibraryBookItemsCatalog(
    private val booksRepository: BooksRepository,
    private val myLibraryCatalog: MyLibraryCatalog,
) {

    /**
     * Serializes the check-then-insert on the catalog, so two overlapping runs on this instance
     * cannot both add the same cid.
     */
    private val lock = Any()

    operator fun invoke(): Single<Unit> {
        // Deletes local books that are gone from the server and collects the ids of remote books missing locally
        val localAndRemoteBookItems = Single
            .zip(
                Single.fromCallable {
                    // fromCallable defers reading the catalog until subscription rather than when
                    // invoke is called.
                    loadLocalBookItems()
                },
                booksRepository.getMyLibraryBookSingleItems()
            ) { localBookItems: List<MyLibraryBookItem>, remoteBookItems: List<MyLibraryBookSingleItem> ->
                localBookItems.forEach { localBookItem ->
                    if (remoteBookItems.none { localBookItem.book?.cid == it.bookId.toString() })
                        // An item whose book is null never matches a remote id, because null is
                        // not equal to a String, so it is deleted too.
                        localBookItem.delete()
                }

                // A set, so repeated remote entries for one bookId cause a single details request.
                val missingBookIds = mutableSetOf<String>()
                remoteBookItems.forEach { remoteBookItem ->
                    if (localBookItems.none { remoteBookItem.bookId.toString() == it.cid })
                        missingBookIds.add(remoteBookItem.bookId.toString())
                }

                // The remote list is carried forward because it is needed later to set the sample
                // flag.
                Pair(remoteBookItems, missingBookIds)
            }

        // Loads the details of the missing books and adds them to the catalog
        val updatedCatalog = localAndRemoteBookItems.flatMap { (remoteBookItems, missingBookIds): Pair<List<MyLibraryBookSingleItem>, Set<String>> ->
                val missingBooks = Observable.fromIterable(missingBookIds)
                    .flatMapMaybe { bookId: String ->
                        // Skips the book when the details can't be loaded
                        booksRepository.getBookDetails(bookId)
                            .toMaybe()
                            .onErrorComplete()
                    }
                    .toList()
                missingBooks
                    .doOnSuccess { books: List<Book> ->
                        synchronized(lock) {
                            // The cid is checked again inside the lock, since another run may have
                            // added the book after the missing set was built.
                            books.forEach { book ->
                                if (myLibraryCatalog.findItemsByCid(book.cid).isEmpty()) {
                                    MyLibraryBookItem(book, null).run {
                                        // For example, with remote entries {bookId 7, isSample
                                        // true} and {bookId 9, isSample false}, book 7 is marked
                                        // as a sample and book 9 is not.
                                        this.isSample =
                                            remoteBookItems.filter { it.isSample }.any { it.bookId == book.id }
                                        // The insert runs before the catalog add, so the item
                                        // already carries the id returned by the database when it
                                        // enters the catalog.
                                        this.id = MyLibraryItemDbAdapter.insert(this)
                                        myLibraryCatalog.add(this, true)
                                    }
                                }
                            }
                        }
                    }
                    .map { _: List<Book> -> }
            }

        // Logs any failure and completes with Unit
        return updatedCatalog.onErrorResumeNext { throwable: Throwable ->
            Timber.e(throwable)
            Single.just(Unit)
        }
    }

    private fun loadLocalBookItems(): List<MyLibraryBookItem> = myLibraryCatalog.items.filterIsInstance<MyLibraryBookItem>()
}
