/*
 * Shows a web page, raw HTML content or a bundled resource inside a WebViewerLayout, choosing the
 * source from the fragment arguments. The layout's listener drives the progress bar and activity
 * title, and one of two WebViewClients is installed depending on the auth flag. With the auth
 * flag, links matching the app's deeplink host and scheme start a social sign-in for the provider
 * named in the query. Otherwise each page start refreshes the navigation buttons and committed
 * game pages report a play event. Game data in the arguments switches the toolbar to a game header
 * whose back button posts a result to the router's manager before closing.
 */
package com.evsanor.dravino.android.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf

import com.google.android.libraries.places.internal.a_2
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.puzzles.model.GameWebItem
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.socialSignIn.SocialSingInProvider
import com.evsanor.dravino.android.view.WebViewerLayout
import com.evsanor.dravino.android.view.utils.applyWindowInsets

import timber.log.Timber
import androidx.core.os.BundleCompat
import io.reactivex.disposables.CompositeDisposable

/**
 * Open so subclasses can swap the layout, intercept URLs through handleAdditionalParams and react
 * to page starts through updateNavigationButtonsState.
 */
open class WebViewerFragment : BaseFragment() {

    companion object {
        /**
         * Argument keys read in onCreateView and onCreateOptionsMenu; a non-empty EXTRA_URL wins
         * over EXTRA_WEB_CONTENT, which wins over EXTRA_RESOURCE_ID.
         */
        const val EXTRA_URL = "WEB_URL"
        const val EXTRA_TITLE_ID = "WEB_TITLE_ID"
        const val EXTRA_RESOURCE_ID = "WEB_RESOURCE_ID"
        const val EXTRA_HANDLE_AUTH = "HANDLE_AUTH"
        const val EXTRA_WEB_CONTENT = "WEB_CONTENT"

        /**
         * Key of a GameWebItem parcelable; when present it turns on the game toolbar, the
         * full-size web view and the play analytics event.
         */
        const val GAME_DATA = "GAME_DATA"

        /**
         * The bundle is set as given, so a null bundle leaves the fragment without arguments.
         */
        fun newInstance(args: Bundle?): WebViewerFragment {
            val fragment = WebViewerFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * TargetClickRouter's kind 8: back on a game screen posts "game_update_key" to the router
         * fragment's parent manager (when there is a router fragment) and closes.
         */
        @JvmStatic
        fun onNavigationClick(fragment: WebViewerFragment, view: View): Unit = with(fragment) {
            val routerFragment = routerFragment

            if (routerFragment != null) {
                val fragmentManager = routerFragment.parentFragmentManager
                // The result bundle carries only a true flag, stored under the same string as the
                // request key.
                fragmentManager.setFragmentResult("game_update_key", bundleOf("game_update_key" to true))
            }

            finish()
        }
    }

    /**
     * Set from the arguments in onCreateView and read again in onActivityResult, so sign-in
     * results are only forwarded when the auth client was installed.
     */
    private var handleAuth = false

    private var toolbar: Toolbar? = null
    /**
     * Nullable and reached only through safe calls, so a layout without R.id.webview skips loading
     * instead of crashing.
     */
    var webViewerLayout: WebViewerLayout? = null
    /**
     * Disposed in onDestroyView.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * Any overriding layout must still contain R.id.progress, because the listener below uses the
     * progress bar without a null check.
     */
    open fun getLayoutResId(): Int = R.layout.pr_web_viewer

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedViewState: Bundle?
    ): View {

        val contentView = inflater.inflate(getLayoutResId(), container, false)
        val progressBar = contentView.findViewById<ProgressBar>(R.id.progress)
        toolbar = contentView.findViewById(R.id.toolbar)
        webViewerLayout = contentView.findViewById(R.id.webview)

        // Returns null when GAME_DATA is absent, which skips every game-specific step below.
        val gameData = BundleCompat.getParcelable(
            args,
            GAME_DATA,
            GameWebItem::class.java
        )

        // A page start shows an indeterminate bar, and the first progress callback switches it to
        // determinate. The bar is hidden either when progress reaches 100 or when the page
        // finishes.
        webViewerLayout?.listener = object : WebViewerLayout.Listener {
            override fun onPageStarted() {
                progressBar.visibility = View.VISIBLE
                progressBar.isIndeterminate = true
            }

            override fun onPageFinished(title: String) {
                activityAsBase?.setTitle(title)
                progressBar.visibility = View.GONE
            }

            override fun onProgressChanged(newProgress: Int) {
                // Example: callbacks of 30 and then 100 first show a determinate bar at 30 and
                // then hide it.
                if (progressBar.isIndeterminate) {
                    progressBar.isIndeterminate = false
                }
                progressBar.progress = newProgress
                if (newProgress == 100) {
                    progressBar.visibility = View.GONE
                }
            }
        }

        val url = args.getString(EXTRA_URL)
        Timber.Forest.apply {
            d("DEBUGDEBUG")
            i("Opening URL: $url")
        }
        val content = args.getString(EXTRA_WEB_CONTENT)
        // Defaults to false, so the auth client is only used when the caller asks for it.
        handleAuth = args.getBoolean(EXTRA_HANDLE_AUTH, false)

        // A title id of 0 means no title. The app name is passed as a format argument of the title
        // string, not as a fallback, so it only appears if that string has a placeholder.
        args.getInt(EXTRA_TITLE_ID, 0).takeIf { it != 0 }?.let { newTitle ->
            activityAsBase?.let {
                it.title = it.getString(newTitle, it.getString(R.string.app_name))
            }
        }

        // With neither a URL nor content present, the resource id is passed as it is, and it is 0
        // when that argument is missing as well.
        if (!url.isNullOrEmpty()) {
            webViewerLayout?.loadExternalResource(url)
        } else if (!content.isNullOrEmpty()) {
            webViewerLayout?.loadContent(content)
        } else {
            webViewerLayout?.loadInternalResource(
                args.getInt(EXTRA_RESOURCE_ID, 0)
            )
        }

        // The up arrow shown here is handled as android.R.id.home in onOptionsItemSelected.
        activityAsBase?.supportActionBar?.let {
            it.show()
            it.setDisplayHomeAsUpEnabled(true)
        }

        gameData?.let { game ->
            toolbar?.let {
                val gameTitle = it.findViewById<TextView>(R.id.toolbar_title)
                val gameSubtitle = it.findViewById<TextView>(R.id.toolbar_subtitle)

                gameTitle.text = game.gameTitle
                gameSubtitle.text = game.date

                // The back arrow of the game header goes through the companion's onNavigationClick
                // instead of the options menu.
                it.setNavigationOnClickListener { v -> onNavigationClick(this@WebViewerFragment, v) }

                it.toVisible()
            }

            // Runs only for games, after the toolbar has been set up.
            setGameDimensions(webViewerLayout?.webView)
        }

        if (handleAuth) {
            webViewerLayout?.webView?.let { webView ->
                webView.webViewClient = object : WebViewClient() {
                    @Deprecated("Deprecated in Java")
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        val uri = Uri.parse(url)

                        // The subclass hook is checked first; when it returns true, the URL is
                        // consumed before any deeplink check.
                        if (handleAdditionalParams(uri)) {
                            return true
                        }

                        // Both the host and the scheme must match the app's string resources; any
                        // other URL returns false and loads normally.
                        if (ServiceLocator.getInstance()
                                .getContext()
                                .getString(R.string.deeplink_host) == uri.host &&
                            ServiceLocator.getInstance()
                                .getContext()
                                .getString(R.string.scheme) == uri.scheme
                        ) {
                            val providerId = uri.getQueryParameter("provider")
                            // Returning false here lets the WebView try to load the deeplink
                            // itself.
                            if (providerId.isNullOrEmpty()) {
                                return false
                            }
                            // An unknown provider, or a null result from the authorization lookup,
                            // still ends with true, so the URL is consumed and nothing happens.
                            val provider = ServiceLocator.getInstance()
                                .getClientConfigRepository()
                                .get(providerId)
                            provider?.let { currentProvider ->
                                a_2.f()
                                    ?.let { authorization ->
                                        val currentProviderId = currentProvider.id

                                        // The third argument is true exactly when the
                                        // authorization is not a device account.
                                        val providerSubscription =
                                            currentProvider.requestLogin(
                                                requireActivity(),
                                                authorization,
                                                !authorization.isDeviceAccount,
                                                null,
                                                object : SocialSingInProvider.SocialSingInProviderCallback {
                                                    override fun onAuthorized(
                                                        authKey: String,
                                                        isUserNew: Boolean
                                                    ) {
                                                        // A non-device account closes right after
                                                        // authorization; a device account must first pass
                                                        // the authorization checker.
                                                        if (!authorization.isDeviceAccount) {
                                                            finish()
                                                        } else {
                                                            val checker =
                                                                ServiceLocator.getInstance().getNavigationController()
                                                                    .buildDeviceAuthorizationChecker(
                                                                        requireActivity()
                                                                    )
                                                            // Both callbacks are set before authorizeByAuthKey
                                                            // runs, so its result is handled. A new user is
                                                            // tracked as a sign-up, otherwise as a login with
                                                            // the service, which is asserted non-null. The
                                                            // negative path closes the screen without tracking
                                                            // anything.
                                                            checker
                                                                .setAuthorization { _, authorizedService, _ ->
                                                                    if (isUserNew) {
                                                                        ServiceLocator.getInstance()
                                                                            .getAnalyticsTracker()
                                                                            .sign_up(currentProviderId)
                                                                    } else {
                                                                        ServiceLocator.getInstance()
                                                                            .getAnalyticsTracker()
                                                                            .login(currentProviderId, authorizedService!!)
                                                                    }
                                                                    finish()
                                                                }
                                                                .setNegativeResult {
                                                                    finish()
                                                                }
                                                            checker.authorizeByAuthKey(
                                                                authKey,
                                                                ServiceLocator.getInstance()
                                                                    .getGeneralInfo()
                                                                    .systemModel
                                                            )
                                                        }
                                                    }

                                                    // The alert is shown only while the fragment is
                                                    // attached to an activity and the activity is not
                                                    // finishing.
                                                    override fun onError(message: String) {
                                                        this@WebViewerFragment.activity?.let {
                                                            if (!isFinishing) {
                                                                ServiceLocator.getInstance()
                                                                    .getUserNotification()
                                                                    .createAlertDialog(
                                                                        it,
                                                                        getString(R.string.error_dialog_title),
                                                                        message
                                                                    )
                                                                    .show()
                                                            }
                                                        }
                                                    }
                                                }
                                            )
                                        // requestLogin may return null; only a returned disposable
                                        // is added.
                                        providerSubscription?.let {
                                            subscription.add(it)
                                        }
                                    }
                            }
                            // Every matching deeplink returns true, so the WebView never navigates
                            // to it, whatever the sign-in outcome.
                            return true
                        }
                        return false
                    }
                }
            }
        } else {
            // In this mode no deeplink handling happens; only the subclass hook can consume URLs.
            webViewerLayout?.webView?.let { webView ->
                webView.webViewClient = object : WebViewClient() {
                    override fun onPageStarted(
                        view: WebView?,
                        url: String?,
                        favicon: Bitmap?
                    ) {
                        updateNavigationButtonsState()
                    }

                    override fun onPageCommitVisible(view: WebView?, url: String?) {
                        super.onPageCommitVisible(view, url)
                        // The event needs game data and a committed URL under the game base URL.
                        // It fires on every such commit, so a reload reports another play.
                        if (url != null && gameData != null && url.startsWith(
                                ResourceUrl.GAME_PLAY_SERVICE.getGameBaseUrl()
                            )
                        ) {
                            ServiceLocator.getInstance().getAnalyticsTracker().PR_GAME_PLAY(
                                gameData.gameSlug,
                                gameData.gameTitle,
                                gameData.issueId,
                                gameData.categoryId
                            )
                        }
                    }

                    @Deprecated("Deprecated in Java")
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        val uri = Uri.parse(url)
                        // With the default hook this returns false and the WebView loads every URL
                        // itself.
                        return handleAdditionalParams(uri)

                    }
                }
            }
        }

        return contentView
    }

    /**
     * This mutates the existing layout params in place while the view is not yet attached, so the
     * first layout already fills the parent.
     */
    private fun setGameDimensions(webView: WebView?) {
        webView?.also { view ->
            with(view) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    /**
     * Called on every page start, but only when the non-auth client is installed.
     */
    open fun updateNavigationButtonsState() {}

    override fun onDestroyView() {
        subscriptions.dispose()
        super.onDestroyView()
    }

    /**
     * Returning true tells the WebView the URL is consumed; it runs for every URL in both client
     * modes.
     */
    open fun handleAdditionalParams(uri: Uri): Boolean = false

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // This inflates through the activity's menu inflater rather than the inflater passed in.
        // The open-external item is visible only when a URL argument was given, not for content or
        // resources.
        activity?.menuInflater?.inflate(R.menu.pr_web_viewer, menu)
        menu.findItem(R.id.menu_open_external).isVisible = !args.getString(EXTRA_URL).isNullOrEmpty()
        super.onCreateOptionsMenu(menu, inflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The home button closes the fragment before any other menu item is checked.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        when (item.itemId) {
            R.id.menu_open_external -> {
                // This uses the layout's current URL, which may differ from the initial one after
                // navigation. When no app can open it, the error is logged and the item still
                // counts as handled.
                if (!webViewerLayout?.url.isNullOrEmpty()) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(webViewerLayout?.url)
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Timber.Forest.e(e)
                    }
                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Sign-in results from other activities are forwarded to the client config repository only
        // in auth mode.
        if (handleAuth) {
            ServiceLocator.getInstance().getClientConfigRepository()
                .processSocialSignInResult(requestCode, resultCode, data)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Insets are applied once the view exists, after onCreateView has returned.
        view.applyWindowInsets()
    }
}
