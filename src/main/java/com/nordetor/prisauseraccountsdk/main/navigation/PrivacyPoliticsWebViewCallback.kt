/*
 * Supplies a WebView callback that does nothing with the view it receives.
 */
package com.nordetor.prisauseraccountsdk.main.navigation

import android.webkit.WebView

internal object PrivacyPoliticsWebViewCallback : (WebView) -> Unit by {}
