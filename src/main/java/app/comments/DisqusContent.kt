package app.comments

import android.content.Context
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.components.ItemActionBar
import app.ui.config.DialogConfig2
import app.ui.text.TextLink
import dimens.Dimens
import com.jalrevex.jalrevex.R
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * Content of the Disqus screen: a link to the Disqus rules, a web view with the Disqus comments
 * and the subscription dialog.
 *
 * @param state The current state of the Disqus screen (e.g., loading, error).
 * @param viewModel The view model that holds data and handles the user actions.
 * @param context The Android [Context] passed to the login prompt.
 * @param pagePlaceHolderId Value passed to the view model when the rules link is clicked.
 * @param darkMode A boolean indicating whether dark mode is enabled.
 * @param articleUrl The URL of the commented article.
 * @param contentId The Disqus identifier of the commented content.
 * @param articleTitle The title of the commented article.
 */
class DisqusContent(
    private val state: MutableState<UIState>,
    private val viewModel: DisqusSignInViewModel,
    private val context: Context,
    private val pagePlaceHolderId: String,
    private val darkMode: Boolean,
    private val articleUrl: String,
    private val contentId: String,
    private val articleTitle: String,
) {

    /**
     * Composable function that displays the Disqus content.
     *
     * It is only shown when the state is neither loading nor in error.
     *
     * @param contentPadding The padding values for the content.
     */
    @Composable
    operator fun invoke(
        contentPadding: PaddingValues,
    ){
        // Only show content if not in loading or error state
        if (!state.value.isLoading && !state.value.isError) {
            // Only the top inset of contentPadding is applied. The other sides are ignored.
            Box(
                modifier = Modifier
                    .padding(top = contentPadding.calculateTopPadding())
                    .fillMaxSize()
            ) {
                Column {
                    TextLink(
                        text = stringResource(R.string.disqus_rules),
                        bold = true,
                        modifier = Modifier
                            .padding(top = Dimens.margin, end = Dimens.margin, bottom = Dimens.marginBottom)
                            .align(Alignment.End)
                    ) {
                        // pagePlaceHolderId is passed through unchanged when the rules link is
                        // tapped.
                        viewModel.openDisqusRules(pagePlaceHolderId)
                    }

                    // Create a WebView to display the Disqus comments
                    val modifier = Modifier.padding(horizontal = Dimens.margin)

                    // The factory runs once, when the view is created. The user's auth and pubKey,
                    // darkMode and the title are captured then, and later state changes do not
                    // rebuild the WebView. When there is no current user, String.format writes
                    // null as the text "null". The title and article URL are URL-encoded; URLEncoder turns
                    // spaces into "+". The script is injected on each page finish, and only while
                    // isSignedIn is true. LOAD_NO_CACHE makes every load fetch the template from
                    // the network. The touch listener returns false, so touches reach the
                    // WebView.
                    AndroidView(
                        factory = { ctx ->
                            val webView = WebView(ctx)
                            // Build the remote authentication script to be injected into the WebView
                            val remoteAuthJS = String.format(
                                """
                                var disqus_disable_mobile = true;
                                var disqus_config = function () {
                                    this.page.remote_auth_s3 = "%s";
                                    this.page.api_key = "%s";
                                }
                                """,
                                viewModel.currentUser?.auth,
                                viewModel.currentUser?.pubKey
                            ).trimIndent()

                            // URL-encode the article title for display in Disqus comments
                            val finalTitle = URLEncoder.encode(articleTitle, StandardCharsets.UTF_8.toString())
                            // Choose the appropriate HTML template based on dark mode
                            val baseUrl = if (darkMode) {
                                ctx.getString(R.string.disqus_template_dark_url)
                            } else {
                                ctx.getString(R.string.disqus_template_url)
                            }
                            // Construct the final URL to load in the WebView

                            val encodedArticleUrl = URLEncoder.encode(articleUrl, StandardCharsets.UTF_8.toString())
                            val pageUrl = "$baseUrl?shortname=YOUR_DISQUS_SHORTNAME&identifier=$contentId&url=$encodedArticleUrl" + "&title=" + finalTitle
                            // Configure WebView settings and set the WebView client
                            webView.webViewClient = DisqusWebViewClient(viewModel, webView, remoteAuthJS)
                            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                            webView.settings.javaScriptEnabled = true
                            webView.settings.builtInZoomControls = false
                            webView.settings.loadWithOverviewMode = true
                            webView.settings.useWideViewPort = true
                            // Enable hardware acceleration for the WebView
                            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                            webView.setOnTouchListener { _, _ -> false }
                            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
                            webView.isScrollbarFadingEnabled = true
                            webView.isVerticalScrollBarEnabled = false
                            // Load the constructed URL into the WebView
                            webView.loadUrl(pageUrl)
                            webView // Return the configured WebView
                        },
                        modifier = modifier
                    )
                }

                // Subscription dialog, with a login option when the user is not logged in
                val showDialog = state.value.showDialog
                // stringResource can only be called during composition, so labels are read here
                // rather than inside the click lambdas.
                val subscribeTitle = stringResource(R.string.subscribe_to_read_disqus)
                val subscribeButton = stringResource(R.string.subscribe_disqus)
                // Built as a pair of label and action. The action runs only when the button is
                // clicked.
                val positiveButton = subscribeButton to { viewModel.onSubscribeClick() }

                // Users who are not logged in get an option to log in as existing subscribers.
                val negativeButton = if (!state.value.isLogged) {
                    val label = stringResource(R.string.already_subscribed)
                    label to { viewModel.showLoginPrompt(context) }
                } else {
                    // Logged-in users get no second button.
                    null
                }

                val closeDialog = { viewModel.onDismissDialog() }

                // Dialog visibility comes from state.showDialog and is passed as showAd. Dismissal
                // is forwarded to the view model.
                ItemActionBar(
                    item = DialogConfig2(
                        isVisible = showDialog,
                        title = subscribeTitle,
                        button1 = positiveButton,
                        button2 = negativeButton,
                        onDismiss = closeDialog,
                    )
                )
            }
        }
    }
}
