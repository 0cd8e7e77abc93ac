/*
 * Builds the archive's pages of printed editions. loadPage casts its untyped lists and hands them
 * to loadEditions, which queries pdfStore. Each PDF record becomes a NewsPaperBusiness with its
 * date moved to Madrid time, an allowed flag and a saved flag read from the DraviNo catalog. The
 * remaining methods read JSON lists from remote config and resolve a storage path to a URL through
 * ThumbnailLoader.
 */
package app.dravino.download

import app.category.NewsPaperBusiness
import app.remoteconfig2.RemoteConfigManager
import app.thumbnails.ThumbnailLoader
import com.google.gson.reflect.TypeToken
import com.evsanor.sdk.DraviNo
import firestore.PdfQueryRepository
import java.util.Date
import java.util.TimeZone
import paging.PageRepository

class EditionRepository(
    private val remoteConfig: app.remoteconfig2.RemoteConfigManager,
    private val pdfStore: firestore.PdfQueryRepository
) : PageRepository {
    /**
     * The archive's page (Dispatcher2's kind 5): the editions of the newspapers [tags] (their cids),
     * those of [categories] (the cids the user may open) flagged allowed, [pageSize] at most, from
     * [pageKey] (the last edition of the page before; null for the first page).
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun loadPage(
        tags: List<*>,
        categories: List<*>,
        pageSize: Long,
        pageKey: Any?,
        vararg dates: Date,
    ): Pair<Any?, List<*>> = loadEditions(tags as List<String>, categories as List<String>, pageSize, pageKey, arrayOf(*dates))

    suspend fun loadEditions(
        excludedIds: List<String>,
        downloadedIds: List<String>,
        monthMs: Long,
        stopAfterDate: Any?,
        dates: Array<java.util.Date>
    ): Pair<Any?, List<NewsPaperBusiness>> {
        // The dates array is copied before it is passed on; the query's first value becomes the
        // key returned for the next page.
        val result = pdfStore.queryPdfs(excludedIds, monthMs, stopAfterDate, dates.copyOf())
        val newStopAfter = result.first
        val editions = result.second.map { pdf ->
            // Shifts the product date from the device's time zone to Madrid's
            val date = pdf.product_date?.let { 
                // Offsets are taken at the edition's own instant, so daylight saving is respected.
                // With the device on UTC, a product date of 22:00 UTC in summer and Madrid's
                // offset of 7,200,000 ms, the result is 00:00 UTC the next day, so the Madrid
                // calendar day is kept.
                val currentOffset = java.util.TimeZone.getDefault().getOffset(it.time)
                val madridOffset = java.util.TimeZone.getTimeZone("Europe/Madrid").getOffset(it.time)
                java.util.Date(it.time + madridOffset - currentOffset)
            }
            NewsPaperBusiness(
                cid = pdf.cid_dravino,
                name = pdf.product_name,
                imageRef = pdf.jpg_file_name,
                date = date,
                allowed = downloadedIds.contains(pdf.cid_dravino),
                isSaved = if (date != null) {
                    // The catalog is looked up with the shifted date. Any Throwable from the SDK
                    // is recorded and the edition counts as not saved, and an edition without a
                    // date is never looked up.
                    try {
                        val item = DraviNo.getInstance().catalog.getItem(pdf.cid_dravino, date)
                        val download = item?.download
                        download != null && (download.state == com.evsanor.dravino.common.catalog.Download.DownloadState.Ready || download.progress == 100)
                    } catch (e: Throwable) {
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
                        false
                    }
                } else {
                    false
                }
            )
        }
        return Pair(newStopAfter, editions)
    }

    fun getArchiveFileTypes(): List<String> {
        // archive_filetypes is parsed as a JSON list of strings, with an empty list as the default
        // handed to the parser.
        val value = remoteConfig.getRemoteConfig().getString("archive_filetypes")
        val type = object : TypeToken<List<String>>() {}.type
        return remoteConfig.parseJsonOrDefault(value, emptyList<String>(), type)
    }

    /** The printed edition home's categories, the "config_pdf" remote config (none when unset). */
    fun getPdfCategories(): List<newspaper.NewsPaperCategory> {
        val type = object : TypeToken<List<newspaper.NewsPaperCategory>>() {}.type
        return remoteConfig.parseJsonOrDefault(remoteConfig.getRemoteConfig().getString("config_pdf"), emptyList(), type)
    }

    suspend fun fetchPdfUri(path: String): String {
        // Only the URL's string form is returned.
        return app.thumbnails.ThumbnailLoader.fetchThumbnailUrl(path).toString()
    }
}
