/*
 * Tracks the download status of one issue, document or book and publishes it as a BehaviorSubject
 * of State. The first value comes from a catalog lookup when the object is built. Download events
 * on the bus that match this item push a new state, and any library event triggers a fresh lookup.
 * Each subscription is added to the caller's CompositeDisposable, so the caller controls when they
 * stop. A click passes the latest state to the injected callback.
 */
package com.evsanor.dravino.android.v2.thumbnail.vm

import android.app.Activity
import android.view.View
import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.events.DownloadEvent
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.core.mylibrary.document.MyLibraryDocumentItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.thumbnail.NewspaperDownloadProgress
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class DownloadProgressVM(
    val newspaper: NewspaperIssueDescription,
    val subscription: CompositeDisposable,
    val booksRepository: BooksRepository?,
    private val onClick: (Activity, View, DownloadProgressVM.State) -> Unit
) {

    /**
     * Written only in the Downloading branch of extractState, so in any other state it keeps the
     * last value it had.
     */
    var progress: Int = 0

    /**
     * The initializer runs after progress is set to 0. If the item is already downloading,
     * extractState can overwrite that 0. Declaring progress below this line would reset it
     * afterwards.
     */
    val state = BehaviorSubject.createDefault(getCurrentState())

    init {
        // Documents and books match by cid only; other issues also need the same issue date
        subscription.add(RxBus.getDefault().observerFor(DownloadEvent::class.java).filter {
            if (it.item is MyLibraryDocumentItem || it.item is MyLibraryBookItem) {
                it.item.cid == newspaper.cid
            } else {
                it.item.cid == this.newspaper.cid && it.item.issueDate == this.newspaper.issueDate
            }
        }
            .subscribe {
                state.onNext(extractState(it.item))
            }
        )

        subscription.add(RxBus.getDefault().observerFor(DownloadEvent::class.java).filter {
            if (it.item is MyLibraryDocumentItem || it.item is MyLibraryBookItem) {
                it.item.cid == newspaper.cid
            } else {
                it.item.cid == this.newspaper.cid && it.item.issueDate == this.newspaper.issueDate
            }
        }
            .subscribe {
                state.onNext(extractState(it.item))
            })

        // Library events carry no item to match against, so every one triggers a fresh catalog
        // lookup.
        subscription.add(RxBus.getDefault().observerFor(MyLibraryCatalog.MyLibraryEvent::class.java).subscribe {
            state.onNext(getCurrentState())
        })
    }

    /**
     * True only when the description is itself a library item that has cleanup prevention set.
     */
    fun isLocked(): Boolean =
        newspaper is MyLibraryItem && newspaper.isPreventCleanup

    /**
     * The order of the checks decides the status. A renew error wins over Ready. For example, an
     * item that is paused and not downloading falls through to Cloud.
     */
    private fun extractState(item: MyLibraryItem?): State = when {
        item == null -> State(item = item, status = NewspaperDownloadProgress.StateEnum.Stopped)
        item.renewError() -> State(item = item, status = NewspaperDownloadProgress.StateEnum.Error)
        item.isReady() -> State(item = item, status = NewspaperDownloadProgress.StateEnum.Ready, isSample = item.isSample)
        item.isAdvice() -> State(item = item, status = NewspaperDownloadProgress.StateEnum.Stopped, isSample = item.isSample)
        item.isDownloading -> {
            progress = item.progress
            State(item = item, status = NewspaperDownloadProgress.StateEnum.Downloading, isSample = item.isSample)
        }
        // A book also counts as Cloud when the repository reports it available; with a null
        // repository that check is false.
        item.isPaused || item.isSemiReady || (item is MyLibraryBookItem && booksRepository?.isBookAvailable(item) == true) -> State(item = item, status = NewspaperDownloadProgress.StateEnum.Cloud, isSample = item.isSample)
        else -> State(item = item, status = NewspaperDownloadProgress.StateEnum.Stopped, isSample = item.isSample)
    }

    /**
     * Documents and books are looked up by their own id, and any other issue by cid plus issue
     * date. The document-item check comes before the generic Newspaper check.
     */
    private fun getCurrentState(): State = when {
        newspaper is MyLibraryDocumentItem ->
            extractState(ServiceLocator.getInstance().myLibraryCatalog.findItem(newspaper.issueId))
        newspaper is Newspaper && newspaper.type == Newspaper.NewspaperType.Document ->
            extractState(ServiceLocator.getInstance().myLibraryCatalog.findItem(newspaper.documentId))
        newspaper is MyLibraryBookItem ->
            extractState(ServiceLocator.getInstance().myLibraryCatalog.findItem(newspaper.issueId))
        newspaper is Book ->
            extractState(ServiceLocator.getInstance().myLibraryCatalog.findItem(newspaper.issueId))
        else -> extractState(ServiceLocator.getInstance().myLibraryCatalog.findItem(newspaper.cid, newspaper.issueDate))
    }

    /**
     * Does nothing without an activity or a current state.
     */
    fun handleClick(view: View, activity: Activity?) {
        activity ?: return
        val currentState = state.value ?: return
        onClick(activity, view, currentState)
    }

    /**
     * isSample defaults to false, which is what a missing item produces.
     */
    data class State(val item: MyLibraryItem?, val status: NewspaperDownloadProgress.StateEnum, val isSample: Boolean = false)
}
