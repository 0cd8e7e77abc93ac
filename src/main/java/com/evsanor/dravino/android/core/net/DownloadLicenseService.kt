/*
 * Renews the download license of a library item. It posts the item's CID and issue date to the
 * item's own service and copies the returned expiration date, screenshot flag and sound flag onto
 * the item. It then stores the item through MyLibraryItemDbAdapter and returns the same mutated
 * instance.
 */
package com.evsanor.dravino.android.core.net

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter
import com.evsanor.dravino.android.di.ServiceLocator
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object DownloadLicenseService {

    /**
     * @param myLibraryItem Item on which downloaded was made
     * @return updated item
     */
    @Throws(ParseException::class)
    fun renewDownloadLicense(myLibraryItem: MyLibraryItem): MyLibraryItem {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        // 'Z' in the pattern is a literal, not a zone, so this line is what makes the parsed time
        // read as UTC.
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")

        HttpRequestHelper("renew-download-license", false, true).also { request ->
            request.setRequestBody(
                "<CID>${myLibraryItem.cid}</CID><issueDate>${IssueService.getDateFormat().format(myLibraryItem.issueDate ?: "")}</issueDate>"
            )
            request.sendRequest(ServiceLocator.getInstance().serviceManager.getByName(myLibraryItem.serviceName))
            val root = request.responseNode

            // A ParseException here stops the method before any flag is set or the database update
            // runs.
            myLibraryItem.expirationDate = dateFormat.parse(root.getChild("expiration-date").value)

            // A value that is not a number leaves the flag unchanged. Otherwise 0 or less gives 1
            // (disabled) and 1 or more gives 0; for example, 0 becomes 1 and 3 becomes 0.
            root.getChild("max-screenshot").value.toIntOrNull()?.run {
                myLibraryItem.setDisableScreenshot(if (1 > this) 1 else 0)
            }

            // Same mapping: a TTS-enable of 0 sets soundDisabled to 1, and 1 sets it to 0.
            root.getChild("TTS-enable").value.toIntOrNull()?.run {
                myLibraryItem.soundDisabled = if (1 > this) 1 else 0
            }

            MyLibraryItemDbAdapter.update(myLibraryItem)
        }

        return myLibraryItem
    }

}
