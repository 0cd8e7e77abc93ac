package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import j20.a0_2
import j20.e0_2
import x20.g_2
import x20.j_2

/**
 * Chooses one of two ways to open a book, depending on OpenBookDependingOnService; isSample
 * controls which license and library item are requested.
 */
internal class OpenBookOrDownloadFlow(
    private val helper: OpenBookHelper,
    private val book: Book,
    private val isSample: Boolean
) : (OpenBookHelper.OpenBookDependingOnService) -> e0_2<OpenBookHelper.OpenBookDetails> {
    /**
     * Offline builds the details straight from the stored library item and license, with no
     * content load or sample drop; its LicenseeWithMessage is built from the license alone.
     */
    override fun invoke(openBookDependingOnService: OpenBookHelper.OpenBookDependingOnService): e0_2<OpenBookHelper.OpenBookDetails> =
        when (openBookDependingOnService) {
            is OpenBookHelper.OpenBookDependingOnService.Offline -> a0_2.h(
                OpenBookHelper.OpenBookDetails(
                    openBookDependingOnService.myLibraryBookItem,
                    OpenBookHelper.LicenseeWithMessage(openBookDependingOnService.license)
                )
            )
            // Load the book content, attach its license, drop the sample when opening the full book,
            // then attach the library item
            is OpenBookHelper.OpenBookDependingOnService.Online ->
                j_2(
                    g_2(
                        j_2(helper.getBookWithContent(book), OpenBookOrDownloadLicenseStep(helper, isSample), 0),
                        OpenBookOrDownloadDropSample(isSample, helper),
                        3
                    ),
                    OpenBookOrDownloadItemStep(helper, isSample),
                    0
                ).i(OpenBookOrDownloadDetails)
        }
}
