package app.comments

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A custom [WebViewClient] for the Disqus comments WebView.
 *
 * Once a page has finished loading, it injects the script that authenticates the user with Disqus
 * if the user is signed in.
 *
 * @param viewModel The [DisqusSignInViewModel] used to manage the user's sign-in status.
 * @param webView The [WebView] instance that this client is attached to.
 * @param remoteAuthJS The JavaScript string used for remote authentication.
 */
class DisqusWebViewClient(
    private val viewModel: DisqusSignInViewModel,
    private val webView: WebView,
    private val remoteAuthJS: String,
): WebViewClient() {

    /**
     * Called when the page finishes loading in the WebView.
     * If the user is signed in (`isSignedIn` is true), this method injects the [remoteAuthJS] JavaScript
     * to authenticate the user with Disqus.
     *
     * @param view The [WebView] that finished loading.
     * @param url The URL of the page that finished loading.
     */
    override fun onPageFinished(view: WebView, url: String) {
        // Check if the user is signed in before injecting the script
        if (viewModel.isSignedIn == true) {
            // Inject the remote authentication script to log in the user with Disqus
            webView.evaluateJavascript(remoteAuthJS, null)
        }
    }
}
