package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BookRenewLicense
import com.evsanor.dravino.android.core.catalog.books.data.model.BookRenewLicenseStatus
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import j20.a0_2
import j20.e0_2
import x20.j_2

internal class OpenBookRenewLicenseMapper(
    private val helper: OpenBookHelper, private val book: Book, private val myLibraryBookItem: MyLibraryBookItem
) : (BookRenewLicense) -> e0_2<*> {

    override fun invoke(
        licenseRenew: BookRenewLicense
    ): e0_2<*> {
        // RENEWED builds a license carrying the renewal message. Any status other than RENEWED or
        // PURCHASE_REQUIRED reuses the stored license with that message. If no license is stored,
        // it fails with an exception.
        return when (licenseRenew.status) {
            BookRenewLicenseStatus.RENEWED -> {

                helper.createLicense(
                    myLibraryBookItem,
                    licenseRenew.message
                )
            }
            // A failed purchase is recorded on the item by RenewLicenseErrorHandler. Only a
            // completed purchase reaches the reopen step.
            BookRenewLicenseStatus.PURCHASE_REQUIRED -> {

                // Mode 2 resumes with the error handler's source, mode 0 flat-maps into the next source
                j_2(
                    j_2(helper.purchaseBook(book, false), RenewLicenseErrorHandler(myLibraryBookItem), 2),
                    RenewLicenseCompletedHandler(helper, myLibraryBookItem),
                    0
                )
            }
            else -> {

                (myLibraryBookItem.license
                        ?.let { licenseModel -> a0_2.h(OpenBookHelper.LicenseeWithMessage(licenseModel, licenseRenew.message)) }

                        ?: a0_2.g(Exception("Renew license - License can not be null.")))
            }
        }
    }

}
