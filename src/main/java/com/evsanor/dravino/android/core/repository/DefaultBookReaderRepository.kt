/*
 * Keeps a book's reading position, bookmarks and highlights in step between a local store and a
 * remote service, and registers books in the user's library on the remote side. Reads of bookmarks
 * and highlights fetch both sources together and let the newer timestamp win, either copying the
 * remote data into the local store or pushing the local data up. Edits always start from the local
 * list, write the new list locally first, and then send the whole list to the remote side. Remote
 * failures during edits are logged and replaced by Unit, so the caller still receives the updated
 * list. Most methods answer a null book with an empty default and touch neither source.
 */
package com.evsanor.dravino.android.core.repository

import android.os.Build
import com.evsanor.dravino.android.core.Optional
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.datasource.BooksUserLocalDataSource
import com.evsanor.dravino.android.core.datasource.BooksUserRemoteDataSource
import com.evsanor.dravino.android.core.model.AddOrRemoveBookmarkResult
import com.evsanor.dravino.android.core.model.BookBookmarks
import com.evsanor.dravino.android.core.model.BookHighlights
import com.evsanor.dravino.android.core.model.BookPosition
import com.evsanor.dravino.android.core.model.BookReadingPosition
import com.evsanor.dravino.android.core.model.BookSingleBookmark
import com.evsanor.dravino.android.core.model.BookSingleHighlight
import com.evsanor.dravino.android.core.model.BookSingleLocation
import com.evsanor.dravino.android.core.repository.datasource.BooksMyLibraryRemoteDataSource
import com.evsanor.dravino.android.publications.books.model.BookReadingLocation
import io.flowpub.androidsdk.publication.Location
import io.flowpub.androidsdk.publication.Locator
import java.util.Date
import java.util.concurrent.Callable
import kotlin.Pair
import s20.AccountDeviceListener
import u20.SubscribeOnSource
import x20.ComposedSingle
import timber.log.Timber
import io.reactivex.Single

/**
 * The local store is the working copy that edits read from and write to. The remote sources are
 * only asked to fetch or store whole snapshots.
 */
class DefaultBookReaderRepository(
    private val localDataSource: BooksUserLocalDataSource,
    private val remoteDataSource: BooksUserRemoteDataSource,
    private val booksMyLibraryRemoteDataSource: BooksMyLibraryRemoteDataSource
) : BookReaderRepository {

    /**
     * Combines the locally saved locator with the last position the server reports, which may come
     * from another device. The caller can then offer both positions.
     */
    override fun getCurrentLocation(book: Book?): Single<BookReadingLocation> {
        if (book == null) {
            // A null book fails the Single rather than giving an empty location.
            return Single.error(Exception("Get current location - Book can not be null."))
        } else {
            val id = book.id
            // Both sources must emit before the combiner runs, so a failing local read fails the
            // whole result. The remote side is guarded by its error handler.
            return Single.zip(
                // a failed remote request falls back to an empty position
                AccountDeviceListener(
                    remoteDataSource.getCurrentLocation(id),
                    { _: Throwable -> Optional.empty<BookReadingPosition>() },
                    null,
                    1
                ),
                localDataSource.getCurrentLocation(book)
            ) { remote: Optional<BookReadingPosition>, local: Optional<Locator> ->
                BookReadingLocation(
                    local.value,
                    remote.value?.let {
                        // Rebuilds a reader Locator from the stored BookPosition, carrying only
                        // position, relativePosition and partialCfi into the Location. The other
                        // Location fields stay null.
                        Locator(
                            href = it.position.href,
                            type = it.position.type,
                            locations = Location(
                                null,
                                null,
                                it.position.position,
                                null,
                                it.position.relativePosition,
                                it.position.partialCfi
                            )
                        )
                    },
                    remote.value?.position?.deviceName ?: "",
                    remote.value?.timestamp ?: ""
                )
            }
        }
    }

    /**
     * Saves the locator locally first. The remote save is built only inside the follow-up lambda,
     * after the local save has produced its Unit.
     */
    override fun saveCurrentLocation(book: Book?, location: Locator): Single<Unit> =
        // mode 0 chains the next single, mode 2 resumes after an error
        ComposedSingle(
            SubscribeOnSource(Callable { localDataSource.saveCurrentLocation(book, location) }, 4),
            { _: Unit ->
                val id = book?.id
                // Without a book id or a Location there is nothing to send, so the remote step
                // becomes an error Single.
                val l = location.locations
                val save = if (id != null && l != null) {
                    // Missing Location fields are sent as defaults (empty text, position 0), and
                    // the device model is recorded so the other devices can show where the
                    // position came from.
                    val p = BookPosition(
                        href = location.href,
                        partialCfi = l.partialCfi ?: "",
                        position = l.position ?: 0,
                        relativePosition = l.relativePosition ?: 0,
                        type = location.type ?: "",
                        deviceName = Build.MODEL
                    )
                    remoteDataSource.saveCurrentLocation(id, p)
                } else {
                    Single.error(Exception("Save current location - Book can not be null."))
                }
                // The handler logs the remote failure, including the error above for a null book
                // or location, and yields Unit.
                ComposedSingle(save, { error: Throwable ->
                    Timber.tag(TAG)
                    Timber.e(error)
                    Single.just(Unit)
                }, 2)
            },
            0
        ).map { }

    /**
     * Reports whether either end of the visible range falls inside a stored bookmark. Only the
     * local bookmarks are checked.
     */
    override fun isBookmarked(book: Book?, locations: List<Locator>): Single<Boolean> =
        book?.let {
            localDataSource.getBookmarks(book).map {
                var result = false
                if (it.bookmarks.isNotEmpty()) {
                    // Expects exactly two locators, the start and the end of the visible range.
                    // Any other count, or a missing position, logs and gives false.
                    if (locations.size == 2) {
                        val o = locations[0].locations?.position
                        val t = locations[1].locations?.position
                        if (o != null && t != null) {
                            for (bookmark in it.bookmarks) {
                                // The range is inclusive at both ends. A bookmark spanning 10..20
                                // matches a view from 18 to 25, because 18 lies in 10..20. A
                                // bookmark whose start exceeds its end gives an empty range and
                                // never matches.
                                val range = bookmark.startLocation.position..bookmark.endLocation.position
                                if (o in range || t in range) {
                                    result = true
                                    break
                                }
                            }
                        } else {
                            Timber.tag("TAG")
                            Timber.e("Null position in location, nothing to check")
                        }
                    } else {
                        Timber.tag("TAG")
                        Timber.e("We should have two locations - from and to")
                    }
                }
                return@map result
            }
        } ?: Single.just(false)

    /**
     * Syncs bookmarks both ways. Whichever side has the later timestamp becomes the result and is
     * copied to the other side.
     */
    override fun getBookmarks(book: Book?): Single<BookBookmarks> =
        book?.let {
            val id = book.id
            ComposedSingle(
                Single.zip(
                    ComposedSingle(remoteDataSource.getBookmarks(book.id), { error: Throwable ->
                        Timber.tag(TAG)
                        Timber.e(error)
                        Single.just(Optional.empty<BookBookmarks>())
                    }, 2),
                    localDataSource.getBookmarks(book)
                ) { remote: Optional<BookBookmarks>, local: BookBookmarks ->
                    Pair(remote.value, local)
                },
                { (remote, local): Pair<BookBookmarks?, BookBookmarks> ->
                    if (remote != null) {
                        // Missing timestamps count as 0. With a remote time of 5000 ms and a local
                        // time of 3000 ms, the remote list replaces the local one and is returned.
                        if ((remote.timestamp?.time ?: 0L) > (local.timestamp?.time ?: 0L)) {
                            localDataSource.updateBookmarks(book, remote)
                            Single.just(remote)
                        } else if ((local.timestamp?.time ?: 0L) > (remote.timestamp?.time ?: 0L)) {
                            // When the local list is newer, it is uploaded, and it is returned
                            // even if the upload fails.
                            ComposedSingle(
                                ComposedSingle(remoteDataSource.saveBookmarks(id, local), { error: Throwable ->
                                    Timber.tag(TAG)
                                    Timber.e(error)
                                    Single.just(Unit)
                                }, 2),
                                { _: Unit -> Single.just(local) },
                                0
                            )
                        } else {
                            // Equal timestamps, including both missing, keep the local list and
                            // write nothing.
                            Single.just(local)
                        }
                    } else {
                        // A null remote value, which includes a failed remote fetch, falls back to
                        // the local list.
                        Single.just(local)
                    }
                },
                0
            )
        } ?: Single.just(BookBookmarks())

    /**
     * Toggles a bookmark for the range given by locations, and reports the new list together with
     * whether a bookmark now exists. Adding reads locations[0] and locations[1], so at least two
     * locators are needed.
     */
    override fun addOrRemoveBookmark(
        book: Book?,
        locations: List<Locator>,
        titleLocator: Locator?,
        text: String
    ): Single<AddOrRemoveBookmarkResult> =
        book?.let {
            val id = book.id
            ComposedSingle(localDataSource.getBookmarks(book), { bfl: BookBookmarks ->
                val currentList = bfl.bookmarks
                ComposedSingle(isBookmarked(book, locations), { bookmarked: Boolean ->
                    val newList = if (bookmarked) {
                        // Removes every stored bookmark whose range contains the start or end
                        // position, using the same test as isBookmarked. A missing position counts
                        // as 0.
                        val oldPositionStart = locations.getOrNull(0)?.locations?.position ?: 0
                        val oldPositionEnd = locations.getOrNull(1)?.locations?.position ?: 0
                        currentList
                            .filterNot { bookmark ->
                                val range = bookmark.startLocation.position..bookmark.endLocation.position
                                oldPositionStart in range || oldPositionEnd in range
                            }
                    } else {
                        // New bookmarks take the title of titleLocator, or "Bookmark", and are
                        // stamped with the current time.
                        currentList.toMutableList().apply {
                            add(
                                BookSingleBookmark(
                                    titleLocator?.title ?: "Bookmark",
                                    text,
                                    "",
                                    Date(),
                                    BookSingleLocation.fromLocator(locations[0]),
                                    BookSingleLocation.fromLocator(locations[1])
                                )
                            )
                        }
                    }
                    // The local store is updated synchronously, before the remote save is even
                    // subscribed.
                    val update = BookBookmarks(id, newList)
                    localDataSource.updateBookmarks(book, update)
                    ComposedSingle(remoteDataSource.saveBookmarks(id, update), { throwable: Throwable ->
                        Timber.tag(TAG)
                        Timber.e(throwable)
                        Single.just(Unit)
                    }, 2).map {
                        // The flag is true when a bookmark was added and false when one was
                        // removed.
                        AddOrRemoveBookmarkResult(update, !bookmarked)
                    }
                }, 0)
            }, 0)
        } ?: Single.just(AddOrRemoveBookmarkResult(BookBookmarks(), false))

    /**
     * Removes one bookmark, writes the result locally, then uploads it.
     */
    override fun removeBookmark(
        book: Book?,
        singleBookmark: BookSingleBookmark
    ): Single<BookBookmarks> = book?.let {
        val id = book.id
        // The match uses ==, so only bookmarks equal to singleBookmark are dropped. If none is
        // equal, the unchanged list is still written and uploaded.
        ComposedSingle(localDataSource.getBookmarks(book), { list: BookBookmarks ->
            list.bookmarks
                .filterNot { it == singleBookmark }
                .let {
                    BookBookmarks(id, it)
                }
                .also {
                    localDataSource.updateBookmarks(book, it)
                }
                .let { update ->
                    ComposedSingle(remoteDataSource.saveBookmarks(id, update), { throwable: Throwable ->
                        Timber.tag(TAG)
                        Timber.e(throwable)
                        Single.just(Unit)
                    }, 2).map { update }
                }
        }, 0)
    } ?: Single.just(BookBookmarks())

    /**
     * Syncs highlights exactly like getBookmarks: the newer timestamp wins, a missing timestamp
     * counts as 0, and a tie or a missing remote value keeps the local list.
     */
    override fun getHighlights(book: Book?): Single<BookHighlights> =
        book?.let {
            val id = book.id
            ComposedSingle(
                Single.zip(
                    ComposedSingle(remoteDataSource.getHighlights(book.id), { error: Throwable ->
                        Timber.tag(TAG)
                        Timber.e(error)
                        Single.just(Optional.empty<BookHighlights>())
                    }, 2),
                    localDataSource.getHighlights(book)
                ) { remote: Optional<BookHighlights>, local: BookHighlights ->
                    Pair(remote.value, local)
                },
                { (remote, local): Pair<BookHighlights?, BookHighlights> ->
                    if (remote != null) {
                        if ((remote.timestamp?.time ?: 0L) > (local.timestamp?.time ?: 0L)) {
                            localDataSource.updateHighlights(book, remote)
                            Single.just(remote)
                        } else if ((local.timestamp?.time ?: 0L) > (remote.timestamp?.time ?: 0L)) {
                            ComposedSingle(
                                ComposedSingle(remoteDataSource.saveHighlights(id, local), { error: Throwable ->
                                    Timber.tag(TAG)
                                    Timber.e(error)
                                    Single.just(Unit)
                                }, 2),
                                { _: Unit -> Single.just(local) },
                                0
                            )
                        } else {
                            Single.just(local)
                        }
                    } else {
                        Single.just(local)
                    }
                },
                0
            )
        } ?: Single.just(BookHighlights())

    /**
     * Inserts a highlight, or replaces the first one with the same id. Because the new entry is
     * always appended, an updated highlight moves to the end of the list. If no id matches,
     * nothing is removed and the highlight is simply added.
     */
    override fun addOrUpdateHighlight(
        book: Book?,
        bookSingleHighlight: BookSingleHighlight
    ): Single<BookHighlights> = book?.let {
        val id = book.id
        ComposedSingle(localDataSource.getHighlights(book), { list: BookHighlights ->
            list.highlights
                .toMutableList()
                .also { it.remove(it.find { it.id == bookSingleHighlight.id }) }
                .also { it.add(bookSingleHighlight) }
                .let {
                    BookHighlights(id, it)
                }
                .also {
                    localDataSource.updateHighlights(book, it)
                }
                .let { update ->
                    ComposedSingle(remoteDataSource.saveHighlights(id, update), { throwable: Throwable ->
                        Timber.tag(TAG)
                        Timber.e(throwable)
                        Single.just(Unit)
                    }, 2).map { update }
                }
        }, 0)
    } ?: Single.just(BookHighlights())

    override fun removeHighlight(
        book: Book?,
        singleHighlight: BookSingleHighlight
    ): Single<BookHighlights> = book?.let {
        val id = book.id
        // Unlike removeBookmark, the match here is by id, and every highlight sharing that id is
        // removed.
        ComposedSingle(localDataSource.getHighlights(book), { list: BookHighlights ->
            list.highlights
                .filterNot { it.id == singleHighlight.id }
                .let {
                    BookHighlights(id, it)
                }
                .also {
                    localDataSource.updateHighlights(book, it)
                }
                .let { update ->
                    ComposedSingle(remoteDataSource.saveHighlights(id, update), { throwable: Throwable ->
                        Timber.tag(TAG)
                        Timber.e(throwable)
                        Single.just(Unit)
                    }, 2).map { update }
                }
        }, 0)
    } ?: Single.just(BookHighlights())

    /**
     * The handler logs a failed library request and maps it to Unit, so callers only see
     * completion.
     */
    override fun putMyLibraryItem(bookId: Int?, isSample: Boolean): Single<Unit> {
        bookId?.let {
            // a failed request is logged and completes with Unit
            return AccountDeviceListener(
                booksMyLibraryRemoteDataSource.putMyLibraryItem(it, isSample),
                { error: Throwable ->
                    Timber.e(error)
                    Unit
                },
                null,
                1
            )
        }
        // A null id sends no request and completes at once.
        return Single.just(Unit)
    }

    private companion object {
        /**
         * Log tag shared by the error handlers that call Timber.tag(TAG).
         */
        private const val TAG = "BookReaderRepository"
    }
}
