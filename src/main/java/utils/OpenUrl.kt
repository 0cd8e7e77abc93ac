package utils

import app.navigation2.NavigationManager
import app.news.ui.AppUiUtils

/** Opens [url] in the in-app web view (its full screen, not a dialog), with [title] in its bar. */
fun NavigationManager.openUrl(url: String, title: String) =
    AppUiUtils.navigateToWebView(this, url, title, null, 8)
