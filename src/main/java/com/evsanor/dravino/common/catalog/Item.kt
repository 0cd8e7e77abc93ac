/*
 * Represents one issue by cid and date, pairing it with a Downloader. Title and open query the
 * library catalog on each call, so they reflect its current item.
 */
package com.evsanor.dravino.common.catalog

import android.content.Context
import android.text.TextUtils
import com.evsanor.dravino.android.di.ServiceLocator
import java.util.Date

class Item(
    val cid: String,
    val date: Date,
    downloadEventsNotifier: DownloadEventsNotifier
) {
    /**
     * Created eagerly; its init reads the catalog once.
     */
    val download: Downloader = Downloader(cid, date, downloadEventsNotifier)

    fun open(context: Context): Boolean = open("", 0, context)

    /**
     * Opens only a semi-ready catalog item and returns false otherwise; an empty articleId and
     * pageNumber 0, as the public overload passes, add no extras.
     */
    private fun open(articleId: String, pageNumber: Int, context: Context): Boolean {
        val item = ServiceLocator.getInstance().myLibraryCatalog.findItem(cid, date)
        if (item != null && item.isSemiReady) {
            val intent = ServiceLocator.getInstance().navigationController.getNewspaperView(item, null)
            if (!TextUtils.isEmpty(articleId)) {
                intent.putExtra("article_id", articleId)
            }
            if (pageNumber > 0) {
                intent.putExtra("page_number", pageNumber)
            }
            context.startActivity(intent)
            return true
        }
        return false
    }


    fun delete() {
        download.delete()
    }

    /**
     * Empty string when the catalog has no matching item.
     */
    val title: String
        get() = ServiceLocator.getInstance().myLibraryCatalog.findItem(cid, date)?.title ?: ""

}
