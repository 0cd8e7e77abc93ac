/*
 * Maps a license renewal response to the next source in opening a book. RENEWED recreates the
 * license with the response message. PURCHASE_REQUIRED buys the book and then reopens or downloads
 * it. Any other status reuses the item's stored license with the response message.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BookRenewLicense
import com.evsanor.dravino.android.core.catalog.books.data.model.BookRenewLicenseStatus
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import io.reactivex.Single
import io.reactivex.SingleSource as e0_2

internal class OpenBookRenewLicenseMapper(
    private val helper: OpenBookHelper, private val book: Book, private val myLibraryBookItem: MyLibraryBookItem
) : (BookRenewLicense) -> e0_2<*> {

    override fun invoke(
        licenseRenew: BookRenewLicense
    ): e0_2<*> {
        // For any status other than RENEWED and PURCHASE_REQUIRED, a null stored license becomes
        // an error Single instead of a value.
        return when (licenseRenew.status) {
            BookRenewLicenseStatus.RENEWED -> {

                helper.createLicense(
                    myLibraryBookItem,
                    licenseRenew.message
                )
            }
            // A failed purchase flags the item and fails with RenewBookFailedException, so the
            // completed handler runs only after a successful purchase.
            BookRenewLicenseStatus.PURCHASE_REQUIRED -> {

                // An error resumes with the error handler's source; success flat-maps into the next source
                (helper.purchaseBook(book, false) as Single<Unit>)
                    .onErrorResumeNext(RenewLicenseErrorHandler(myLibraryBookItem))
                    .flatMap(RenewLicenseCompletedHandler(helper, myLibraryBookItem))
            }
            else -> {

                (myLibraryBookItem.license
                        ?.let { licenseModel -> Single.just(OpenBookHelper.LicenseeWithMessage(licenseModel, licenseRenew.message)) }

                        ?: Single.error(Exception("Renew license - License can not be null.")))
            }
        }
    }

}
