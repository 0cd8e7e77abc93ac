package app.catalog.flow

import android.webkit.WebView
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

/**
 * The state of one HTML widget (NewsComposables.HtmlWidget): its WebView, the URL it shows, the
 * callbacks the composable remembers for the page (link click, loaded), the content height the
 * page reports through HeightBridge, and whether the page has loaded.
 */
class HtmlWidgetState {
    @JvmField var webView: WebView? = null
    @JvmField var url: String? = null
    @JvmField var onLinkClicked: Function0<Unit>? = null
    @JvmField var onLoaded: Function0<Unit>? = null
    @JvmField val progress: MutableIntState = mutableIntStateOf(0)
    @JvmField val loading: MutableState<Boolean> = mutableStateOf(false)
}
