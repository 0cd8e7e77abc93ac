/*
 * Stores the articles of a library item through a database adapter and reads them back. fill
 * fetches an issue's article layout from the primary service and blocks until it arrives. It then
 * writes each page's Articles array to the adapter. Failures in fill are logged and swallowed.
 */
package com.evsanor.dravino.android.core.catalog

import com.evsanor.dravino.android.core.catalog.trx.DownloadedArticlesDbAdapter
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.net.ArticleService
import com.evsanor.dravino.android.di.ServiceLocator



import java.io.IOException
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class DownloadedArticlesRepository(
    private val downloadedArticlesDbAdapter: DownloadedArticlesDbAdapter
) {
    fun delete(myLibraryItem: MyLibraryItem) {
        downloadedArticlesDbAdapter.deleteArticle(myLibraryItem)
    }

    fun fill(myLibraryItem: MyLibraryItem, layoutUrl: String) {
        try {
            val json = ArticleService.getIssueArticles(
                ServiceLocator.getInstance().serviceManager.primaryService,
                layoutUrl
            ).subscribeOn(Schedulers.io())
                .blockingGet()
            if (json != null) {
                val jsonObj = json.asJsonObject
                // Without a non-null Pages array, nothing is written.
                val pages = if (jsonObj.has("Pages") && !jsonObj.get("Pages").isJsonNull) {
                    jsonObj.get("Pages").asJsonArray
                } else return
                for (element in pages) {
                    val page = element.asJsonObject
                    // A page without a non-null Articles array is skipped. With three pages of
                    // which two have Articles, updateArticles runs twice.
                    val articles = if (page.has("Articles")
                        && !page.get("Articles").isJsonNull
                    ) {
                        page.asJsonObject.get("Articles").asJsonArray
                    } else continue
                    downloadedArticlesDbAdapter.updateArticles(myLibraryItem, articles)
                }
            }
        } catch (t: Throwable) {
            // Any failure, such as a network error or JSON of the wrong shape, is logged only, so
            // the caller cannot tell whether anything was stored.
            Timber.e(t)
        }
    }

    /**
     * Declares IOException so that Java callers must handle it.
     */
    @Throws(IOException::class)
    fun getArticles(myLibraryItem: MyLibraryItem) =
        downloadedArticlesDbAdapter.getArticles(myLibraryItem)
}
