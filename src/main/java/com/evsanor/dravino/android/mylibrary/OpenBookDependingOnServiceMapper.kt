/*
 * Turns the helper's offline or online decision into a single source of open-book details. Offline
 * mode wraps the item and its stored license directly, with no network work. Online mode chains
 * purchase, download, license creation, saving the item, reading preparation and a library event,
 * with each step in a small private function class. Any failure along the chain ends the whole
 * Single with that error.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.mylibrary.OpenBookHelper.LicenseeWithMessage
import com.evsanor.dravino.android.mylibrary.OpenBookHelper.OpenBookDependingOnService
import com.evsanor.dravino.android.mylibrary.OpenBookHelper.OpenBookDetails
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.Single
import io.reactivex.SingleSource as e0_2

internal class OpenBookDependingOnServiceMapper(
    private val helper: OpenBookHelper, private val book: Book
) : (OpenBookHelper.OpenBookDependingOnService) -> e0_2<*> {

    /**
     * The offline branch builds LicenseeWithMessage from the license alone. The online branch
     * emits whatever prepareForReading produced.
     */
    override fun invoke(
        mode: OpenBookHelper.OpenBookDependingOnService
    ): e0_2<*> =

        when (mode) {
            is OpenBookDependingOnService.Offline ->

                Single.just(
                    OpenBookDetails(
                        mode.myLibraryBookItem,
                        LicenseeWithMessage(mode.license)
                    )
                )

            is OpenBookDependingOnService.Online ->

                // The int selects the operator: 0 flat-maps into the next source, 3 runs the consumer
                helper.purchaseBook(book, false)
                    .flatMap(OpenBookAfterPurchase(helper, book))
                    .flatMap(OpenBookDisposableStep2(helper))
                    .doOnSuccess(OpenBookDisposableStep3(helper))
                    .flatMap(OpenBookDisposableStep4(helper))
                    .map(OpenBookDisposableStep5())
        }

    /**
     * Runs only after the purchase succeeds. It discards the Unit and starts downloading the
     * captured book.
     */
    private class OpenBookAfterPurchase(val helper: OpenBookHelper, val book: Book) :
        (Unit) -> e0_2<DownloadStatusModel<MyLibraryBookItem>> {

        override fun invoke(
            purchased: Unit
        ): e0_2<DownloadStatusModel<MyLibraryBookItem>> =
            helper.downloadBook(
                book,
                false
            )
    }

    /**
     * Creates a license for the library item carried in the download status model's data.
     */
    private class OpenBookDisposableStep2(private val helper: OpenBookHelper) :
        (DownloadStatusModel<MyLibraryBookItem>) -> e0_2<OpenBookDetails> {

        override fun invoke(bookFile: DownloadStatusModel<MyLibraryBookItem>): e0_2<OpenBookDetails> =
            helper.createLicense(bookFile.data)
    }

    /**
     * Only a side effect: it saves the item through the helper before preparation and leaves the
     * emitted details unchanged.
     */
    private class OpenBookDisposableStep3(private val helper: OpenBookHelper) :
        (OpenBookDetails) -> Unit {

        override fun invoke(
            openBookDetails: OpenBookDetails
        ) {
            helper.updateBookItem(openBookDetails.myLibraryBookItem)
        }
    }

    private class OpenBookDisposableStep4(private val helper: OpenBookHelper) :
        (OpenBookDetails) -> e0_2<OpenBookDetails> {

        override fun invoke(
            openBookDetails: OpenBookDetails
        ): e0_2<OpenBookDetails> =
            helper.prepareForReading(openBookDetails)
    }

    /**
     * Runs last, after preparation succeeds. It posts a library event on the bus and passes the
     * details through unchanged.
     */
    private class OpenBookDisposableStep5 :
        (OpenBookDetails) -> OpenBookDetails {

        override fun invoke(openBookDetails: OpenBookDetails): OpenBookDetails {
            RxBus.getDefault().postEvent(MyLibraryCatalog.MyLibraryEvent())

            return openBookDetails
        }
    }

}
