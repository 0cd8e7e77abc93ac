package app.webview

import android.content.Context
import android.webkit.WebResourceRequest
import com.google.gson.reflect.TypeToken
import app.dispatch8.CacheWrapper
import app.headers.SectionHeaderProvider
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.navigation2.NavigationManager
import app.remoteconfig2.RemoteConfigManager
import app.adapter.Adapter2
import app.core.viewmodel.ScopedViewModel

/** The view model under the name the web view factory and the back references use. */
typealias WebViewViewModel = WebviewUrlFilter

class WebviewUrlFilter(
    val navigationManager: NavigationManager,
    val settings: Adapter2,
    val userState: SectionHeaderProvider,
    configWrapper: CacheWrapper,
) : ScopedViewModel(Dispatchers.IO) {

    val _stateFlow = MutableStateFlow(UiState(false, "", null, ""))
    val stateFlow: StateFlow<UiState> = _stateFlow.asStateFlow()

    val inclusionPatterns: List<String>
    val exclusionPatterns: List<String>

    init {
        // Parse the webview rules from remote config, defaulting to an empty map
        val remoteConfigManager = configWrapper.source as RemoteConfigManager
        val json = remoteConfigManager.getRemoteConfig().getString("webview_patterns")
        val type = object : TypeToken<Map<String, List<String>>>() {}.type
        // Missing or malformed JSON yields the empty map, leaving both pattern lists empty.
        val rules = remoteConfigManager.parseJsonOrDefault(
            json,
            emptyMap<String, List<String>>() as Serializable,
            type,
        ) as Map<String, List<String>>

        // Extract inclusion and exclusion lists from the parsed map, defaulting to empty lists if not found
        inclusionPatterns = rules["inclusions"] ?: emptyList()
        exclusionPatterns = rules["exclusions"] ?: emptyList()
    }

    fun isUrlAllowed(url: String): Boolean {
        // Exclusions are checked first, so a URL matching both lists is rejected. Matching is a
        // plain substring test, not a regex.
        exclusionPatterns.forEach { pattern -> if (url.contains(pattern)) return false }

        inclusionPatterns.forEach { pattern -> if (url.contains(pattern)) return true }

        // A URL that matches no inclusion is rejected, so with no patterns configured every URL is
        // refused.
        return false
    }

    /**
     * For the web view's page client (WebViewFactory): a link outside jalrevex (the checks of
     * webContent) opens outside the app, as webContent opens such a url, and the web view does not
     * load it; jalrevex links and a missing request load in the web view.
     */
    fun shouldCancelRequest(context: Context, request: WebResourceRequest?): Boolean {
        val uri = request?.url ?: return false
        val isJalrevex = uri.host == "jalrevex.com" ||
                uri.host?.endsWith(".jalrevex.com") == true ||
                uri.scheme == "jalrevex"
        if (isJalrevex) return false
        navigationManager.openExternal(context, uri.toString(), true)
        return true
    }
}
