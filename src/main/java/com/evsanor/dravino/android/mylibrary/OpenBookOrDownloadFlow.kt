/*
 * Chooses how to produce open-book details from the service state. The offline case wraps the
 * stored library item and license in details at once, with no helper call. The online case runs a
 * chain of the other steps in this package.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import io.reactivex.Single
import io.reactivex.SingleSource as e0_2

internal class OpenBookOrDownloadFlow(
    private val helper: OpenBookHelper,
    private val book: Book,
    private val isSample: Boolean
) : (OpenBookHelper.OpenBookDependingOnService) -> e0_2<OpenBookHelper.OpenBookDetails> {
    /**
     * Any error from a helper call in the online chain ends the Single with that error, so the
     * later steps do not run, including the sample drop.
     */
    override fun invoke(openBookDependingOnService: OpenBookHelper.OpenBookDependingOnService): e0_2<OpenBookHelper.OpenBookDetails> =
        when (openBookDependingOnService) {
            is OpenBookHelper.OpenBookDependingOnService.Offline -> Single.just(
                OpenBookHelper.OpenBookDetails(
                    openBookDependingOnService.myLibraryBookItem,
                    OpenBookHelper.LicenseeWithMessage(openBookDependingOnService.license)
                )
            )
            // Load the book content, attach its license, drop the sample when opening the full book,
            // then attach the library item
            is OpenBookHelper.OpenBookDependingOnService.Online ->
                helper.getBookWithContent(book)
                    .flatMap(OpenBookOrDownloadLicenseStep(helper, isSample))
                    .doOnSuccess(OpenBookOrDownloadDropSample(isSample, helper))
                    .flatMap(OpenBookOrDownloadItemStep(helper, isSample))
                    .map(OpenBookOrDownloadDetails)
        }
}
