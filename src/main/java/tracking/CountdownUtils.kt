package tracking

import android.content.Context
import app.analytics3.AnalyticsBridge

/**
 * Event tracker of the second generation's text views: reports what the reader does with a
 * text through the app's analytics.
 */
class CountdownUtils(context: Context) {

    private val analytics by lazy { AnalyticsBridge(context.applicationContext ?: context) }

    /** The reader released a touch that left text selected. */
    fun trackTextSelection() {
        analytics.sendEvent(TEXT_SELECTION, null)
    }

    companion object {
        const val TEXT_SELECTION = "text_selection"
    }
}
