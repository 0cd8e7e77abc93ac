/*
 * Reacts to the download updates of one catalog Item that could not be opened at once. It keeps
 * trying to open the item and reports DOWNLOADED or PENDING through callback. It detaches from
 * item.download when the item is open and fully downloaded, or on an ordinal-0 update once
 * started, and then fetches the edition's thumbnail. The opened and started flags carry state
 * between updates.
 */
package app.dravino.download

import app.callbacks2.ContentLambda
import app.listeners.TagCallback
import app.thumbnails.ThumbnailLoader
import android.content.Context
import com.evsanor.dravino.common.catalog.Download
import com.evsanor.dravino.common.catalog.Item
import java.io.File
import java.util.Date

class DownloadCallback(
    private val callback: (DownloadState) -> Unit,
    private val item: Item,
    private val context: Context,
    private val title: String?,
    private val thumbnailName: String?,
    private val date: Date,
    private val cid: String
) : Download.Callback {
    /**
     * Turns true once item.open succeeds and then stays true, so open is not called again.
     */
    private var opened = false
    /**
     * Set by the first ordinal-1 update; until then ordinal-0 updates are ignored.
     */
    private var started = false

    override fun onUpdate(state: Download.DownloadState, progress: Int, e: Throwable?) {
        when (state.ordinal) {
            0 -> {
                if (!started) return
                item.download.removeCallback(this)
                callback(DownloadState.PENDING)
            }
            1 -> {
                if (!opened) {
                    opened = item.open(context)
                }
                if (opened) {
                    callback(DownloadState.DOWNLOADED)
                }
                // Only a full download with the item open ends listening here; earlier progress
                // updates keep the callback attached and repeat DOWNLOADED.
                if (opened && progress == 100) {
                    item.download.removeCallback(this)
                    fetchThumbnail()
                }
                started = true
            }
            2 -> {} // Ignore
            3 -> {
                callback(DownloadState.DOWNLOADED)
                item.download.removeCallback(this)
                if (!opened) {
                    opened = item.open(context)
                }
                // The kit reads the item's state when it handles an event, so a download can end
                // as Ready with no progress of 100 reported.
                if (opened) {
                    fetchThumbnail()
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun fetchThumbnail() {
        val thumbName = thumbnailName
        val t = title
        // With no thumbnail name or no title nothing is fetched; otherwise the file comes from the
        // storage path Dravino/miniatura/ plus the name and is deleted if that fails.
        if (thumbName != null && t != null) {
            val analyticsLambda = app.callbacks2.ContentLambda(context, t, date, cid, 5)
            // Downloads the thumbnail into a temporary file
            val file = File.createTempFile(thumbName, "jpg")
            val reference = ThumbnailLoader.storage.reference.child("Dravino/miniatura/" + thumbName)
            val task = reference.getFile(file)
            task.addOnSuccessListener(com.google.firebase.perf.config.a_2(TagCallback(5, analyticsLambda, file), 2))
            task.addOnFailureListener(com.google.firebase.perf.config.b_2(analyticsLambda, 4))
            task.addOnFailureListener { file.delete() }
        }
    }
}
