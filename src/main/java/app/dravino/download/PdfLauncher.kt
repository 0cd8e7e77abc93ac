package app.dravino.download

import android.content.Context
import android.content.Intent
import android.os.Build
import imagepainter.SwitchFunction1
import com.jalrevex.jalrevex.MainActivity
import com.evsanor.sdk.DraviNo
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter

object PdfLauncher {
    val _downloadStates = MutableStateFlow(DraviNoState.Uninitialized)
    val downloadStates = _downloadStates.asStateFlow()

    var onFirstOpen: (DraviNo) -> Unit = {}
    var pendingOpen: (DraviNo) -> Unit = {}
    var analyticsTracker: SwitchFunction1? = null

    fun openPdf(
        cid: String,
        date: Date,
        context: Context,
        title: String?,
        thumbnailName: String?,
        callback: (DownloadState) -> Unit
    ) {
        // Any failure, including one inside openItem, is recorded. The same request is then kept
        // in pendingOpen to run against a DraviNo supplied later. Only the latest failed
        // request is kept.
        try {
            val draviNo = DraviNo.getInstance()
            openItem(cid, date, context, title, thumbnailName, callback, draviNo)
        } catch (e: Throwable) {
            CrashReporter.getInstance().recordException(e)
            pendingOpen = { pr -> openItem(cid, date, context, title, thumbnailName, callback, pr) }
        }
    }

    /**
     * As [openPdf] (which defers the request to a later DraviNo when the reader is not ready), for
     * callers holding an optional context and an untyped callback; the context must be set.
     */
    fun openPdfOrDefer(
        cid: String,
        date: Date,
        context: Context?,
        title: String?,
        thumbnailName: String?,
        callback: (Any?) -> Unit
    ) {
        checkNotNull(context) { Context::class.java.canonicalName + " must be set" }
        openPdf(cid, date, context, title, thumbnailName) { state -> callback(state) }
    }

    private fun openItem(
        cid: String,
        date: Date,
        context: Context,
        title: String?,
        thumbnailName: String?,
        callback: (DownloadState) -> Unit,
        draviNo: DraviNo
    ) {
        val item = draviNo.catalog.getItem(cid, date)
        // When the item opens at once, the result is DOWNLOADED. Otherwise PROGRESS is reported
        // before the download starts, and DownloadCallback reports the later states.
        if (item.open(context)) {
            callback(DownloadState.DOWNLOADED)
        } else {
            callback(DownloadState.PROGRESS)
            item.download.addCallback(DownloadCallback(callback, item, context, title, thumbnailName, date, cid))
            item.download.start()
        }
    }

    fun handleIntent(intent: Intent, context: MainActivity) {
        // Below API 34 the untyped overload is used, so an extra of the wrong type becomes null
        // and nothing opens.
        val date = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent.getSerializableExtra("extra_press_reader_date", java.util.Date::class.java)
        } else {
            intent.getSerializableExtra("extra_press_reader_date") as? Date
        }
        if (date != null) {
            // If the cid is missing, the intent is ignored without any callback.
            val cid = intent.getStringExtra("extra_press_reader_cid") ?: return
            openPdf(cid, date, context, null, null) {}
        }
    }
}
