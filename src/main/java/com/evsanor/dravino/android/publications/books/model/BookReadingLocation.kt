/*
 * Holds local and remote reading positions with a device name and timestamp string; date and time
 * parse the timestamp on every read and format it, giving an empty string when the timestamp is
 * empty or parsing returns null.
 */
package com.evsanor.dravino.android.publications.books.model

import com.evsanor.dravino.android.utils.datetime.formatDate
import com.evsanor.dravino.android.utils.datetime.formatTime
import com.evsanor.dravino.android.utils.datetime.toDate
import io.flowpub.androidsdk.publication.Locator

data class BookReadingLocation(
    val local: Locator? = null,
    val remote: Locator? = null,
    val deviceName: String = "",
    val timestamp: String = "",
) {
    val date: String
        get() {
            if (timestamp.isEmpty()) return ""

            val parsedDate = timestamp.toDate(TIMESTAMP_FORMAT)
            return parsedDate?.formatDate().orEmpty()
        }

    val time: String
        get() {
            if (timestamp.isEmpty()) return ""

            val parsedDate = timestamp.toDate(TIMESTAMP_FORMAT)
            return parsedDate?.formatTime().orEmpty()
        }

    private companion object {
        /**
         * Expects milliseconds and a zone offset such as +02:00 or Z.
         */
        private const val TIMESTAMP_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
    }
}
