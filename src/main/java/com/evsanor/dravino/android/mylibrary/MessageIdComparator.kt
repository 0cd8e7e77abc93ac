/*
 * Sorts library items newest first, comparing in descending order by sent time, then message id,
 * then message date or id, then issue date.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem

import java.util.Comparator

class MessageIdComparator : Comparator<MyLibraryItem> {
    // Prefers the message date; falls back to the message id when no date is set
    private fun getMessageId(item: MyLibraryItem): Long {
        var res = item.messageDate
        if (res <= 0) {
            res = item.messageId
        }
        return res
    }

    override fun compare(i1: MyLibraryItem, i2: MyLibraryItem): Int {
        val messageTime1 = i1.sentTime
        val messageTime2 = i2.sentTime

        // The arguments are swapped so that larger sent times sort first.
        var result = messageTime2 compareTo messageTime1

        // Message id breaks a sent-time tie only when at least one sent time is set, so two zero
        // times skip this step.
        if (result == 0 && (messageTime1 != 0L || messageTime2 != 0L)) {
            result = i2.messageId compareTo i1.messageId
        }

        if (result == 0) {
            val date1 = i1.issueDate
            val date2 = i2.issueDate
            result = getMessageId(i2) compareTo getMessageId(i1)

            // Issue dates decide only when both are non-null; otherwise the items compare equal.
            if (result == 0 && date2 != null && date1 != null) {
                result = date2 compareTo date1
            }
        }

        return result
    }
}
