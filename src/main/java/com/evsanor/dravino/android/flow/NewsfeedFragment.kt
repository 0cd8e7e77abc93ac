/*
 * Hosts an article flow screen: a FlowRouterFragment taken from the binding's webview container
 * does the reading, and a child RouterFragment stacks overlay screens above it. onCreate injects
 * the view model factory, and initViews then resolves smartFlow, mode and the view model, which
 * initSmartFlowView needs before it can run. onViewCreated claims any gift campaign, starts the
 * flow with the mode and listener, sets up the child router and opens a deep-linked section. The
 * flow's listener callbacks lead to onboarding, comments or activity back navigation. Onboarding
 * results with changes and permission results both end in reloadTopNews.
 */
package com.evsanor.dravino.android.flow

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import androidx.lifecycle.ViewModelProvider

import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.net.GiftService
import com.evsanor.dravino.android.deeplinking.DeepLinkItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.flow.base.FlowRouterFragment
import com.evsanor.dravino.android.flow.databinding.ArticleFlowBinding
import com.evsanor.dravino.android.flow.di.FlowComponent
import com.evsanor.dravino.android.fragment.BaseBindingFragment
import com.evsanor.dravino.android.fragment.EmptyFragment
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.permissions.PermissionHelper
import com.evsanor.dravino.android.reading.SmartFlowViewInitParams
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.FlowRouterListener
import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesViewModel
import com.evsanor.dravino.android.reading.nativeflow.model.Comment
import com.evsanor.dravino.android.userinterests.EmptyUserInterestsFragment

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class NewsfeedFragment : BaseBindingFragment<ArticleFlowBinding>(), EmptyUserInterestsFragment.Listener {

    companion object {
        /**
         * The bundle is stored as given and may be null; the keys read later are "articleId",
         * "from_widget", "section" and "mode".
         */
        fun newInstance(args: Bundle?): NewsfeedFragment {
            return NewsfeedFragment().apply {
                arguments = args
            }
        }
    }

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Assigned in initViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var smartFlow: FlowRouterFragment

    private var childRouterFragment: RouterFragment? = null

    private var giftDisposable: Disposable? = null

    /**
     * Comes from the "mode" argument, or TopNews when that is absent; FlowMode.valueOf throws
     * IllegalArgumentException for a name that matches no constant. reloadTopNews sets it back to
     * TopNews.
     */
    lateinit var mode: FlowMode

    private lateinit var viewModel: ArticlesViewModel
    /**
     * showActionBar animates only while this is true and clears it first, so each true setting
     * gives at most one slide-in.
     */
    private var toolbarAnimation = false

    /**
     * onActivityResult matches this code to recognise results coming back from onboarding.
     */
    private val ONBOARDING_REQUEST_CODE = 20005

    /**
     * With a null mode, MODE_KEY is left out and onboarding gets only the home destination. The
     * callers here pass MODE_EDIT_INTERESTS, MODE_ADD_INTERESTS, MODE_EDIT_PUBLICATIONS or null.
     */
    fun openOnboarding(mode: String?) {
        val params = Bundle()
        if (mode != null) {
            params.putString("MODE_KEY", mode)
        }

        params.putString("DESTINATION_SCREEN_KEY", "DESTINATION_SCREEN_HOME")
        pageController.openOnboarding(dialogRouter, params, ONBOARDING_REQUEST_CODE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before initializeViewModel reads viewModelProvider.
        FlowComponent.component.inject(this)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ArticleFlowBinding
        get() = ArticleFlowBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        claimGiftCampaign()
        // The flow is initialised before any deep-linked section is opened. A "section" value that
        // is missing or not a Section becomes null through as?, and only TopStories opens
        // anything.
        initSmartFlowView(view, args.getString("articleId"), args.getBoolean("from_widget", false))
        initChildRouter()
        (args.getSerializable("section") as? DeepLinkItem.Newsfeed.Section)?.let { section ->
            when (section) {
                DeepLinkItem.Newsfeed.Section.TopStories -> smartFlow.openTopStoriesSection()
                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Only Bookmarks marks the BOOKMARKS button; every other mode, the TopNews default
        // included, marks HOME.
        val navigationButton = when (mode) {
            FlowMode.Bookmarks -> NavigationBarController.NavigationBarButtonName.BOOKMARKS
            else -> NavigationBarController.NavigationBarButtonName.HOME
        }
        ServiceLocator.getInstance().navBarController.setNavigationButtonActive(this, navigationButton)
    }

    override fun ArticleFlowBinding.initViews() {
        smartFlow = binding.webview.getFragment<FlowRouterFragment>()
        mode = args.getString("mode")?.let { FlowMode.valueOf(it) } ?: FlowMode.TopNews
        initializeViewModel()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // requestCode is not checked, so every permission result ends here. The reload is skipped
        // only when fine location is missing and the helper says a rationale should be shown; a
        // grant, or a denial with no rationale, reloads the feed.
        if (!PermissionHelper.hasPermission(
                ServiceLocator.getInstance().context,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) && PermissionHelper.shouldShowRequestPermissionRationale(
                activity,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            return
        }
        reloadTopNews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the listener stops flow callbacks from reaching this fragment's view and
        // binding after the view is gone.
        smartFlow.setListener(null)
        childRouterFragment = null
        // Disposing means a late gift failure can no longer raise an alert for a destroyed view.
        giftDisposable?.dispose()
        giftDisposable = null
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The feed reloads only when onboarding returns RESULT_HAS_CHANGES as true; a null intent
        // or a false extra skips it. The result is passed to smartFlow in every case.
        if (requestCode == ONBOARDING_REQUEST_CODE && data?.getBooleanExtra("RESULT_HAS_CHANGES", false) == true) {
            reloadTopNews()
        }

        smartFlow.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun showActionBar(show: Boolean) {
        if (show && toolbarAnimation) {
            toolbarAnimation = false

            // The bar is first moved one bar height above its place, then slides back to 0. For
            // example, with a 168 px height it starts at -168 and reaches 0 over 300 ms after a
            // 100 ms delay.
            val actionBarHeight = resources.getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material)
            val actionBar = binding.webview.findViewById<View?>(R.id.menu_actions)

            if (actionBar != null && actionBar.visibility == View.VISIBLE)
                actionBar.translationY = (-actionBarHeight).toFloat()

            if (actionBar != null && actionBar.visibility == View.VISIBLE) {
                // A ViewPropertyAnimator starts on its own, so no start() call follows.
                actionBar.animate().translationY(0f).setDuration(300).apply {
                    setStartDelay(100)
                }
            }
        }
    }

    override fun onNavigateUp() {
        super.onNavigateUp()
        // The Boolean from handleBack is discarded here.
        handleBack()
    }

    /**
     * The child router gets the first chance, but only while it holds more than its root entry, so
     * the EmptyFragment root is never popped. Otherwise the flow takes back when it can go back or
     * holds search text. Returning false leaves the caller to handle back.
     */
    override fun handleBack(): Boolean {
        var handled = childRouterFragment?.let { router ->
            if (router.backstackSize > 1) {
                router.handleBack()
            } else {
                false
            }
        } ?: false

        val hasSearchText = smartFlow.hasSearchText()
        if (!handled && (smartFlow.canGoBack() || hasSearchText)) {
            smartFlow.onBackPressed()
            handled = true
        }

        return handled
    }

    fun showEditInterests() {
        openOnboarding("MODE_EDIT_INTERESTS")
    }

    private fun initSmartFlowView(view: View, articleId: String?, fromWidget: Boolean) {
        smartFlow.allowDismissRoot = false

        smartFlow.init(mode, SmartFlowViewInitParams(articleId, fromWidget))

        smartFlow.setListener(object : FlowRouterListener() {

            override fun onScriptReady() {
                super.onScriptReady()

                // The callback is moved onto the UI thread before binding views are touched. If
                // the activity is null or finishing, the splash is left in place.
                activity?.runOnUiThread {
                    if (activity?.isFinishing == false) {
                        hideSplashScreen()
                    }
                }
            }

            override fun showCommentsView(article: Article) {
                smartFlow.openComments(article)
            }

            override fun showCommentsReply(article: Article, comment: Comment) {
                smartFlow.openCommentReply(article, comment)
            }

            override fun showEditInterests() {
                this@NewsfeedFragment.showEditInterests()
            }

            override fun showOnboarding(onlyAddInterests: Boolean) {
                openOnboarding(if (onlyAddInterests) "MODE_ADD_INTERESTS" else null)
            }

            override fun showEditPublications() {
                openOnboarding("MODE_EDIT_PUBLICATIONS")
            }

            override fun onBackPressed() {
                // Back requests from the flow go to the host activity found through the view's
                // context; nothing happens if none is found.
                NavigationController.getActivity<android.app.Activity>(view.context)?.onBackPressed()
            }
        })
    }

    /**
     * The EmptyUserInterestsFragment.Listener entry point opens onboarding in add-interests mode.
     */
    override fun openOnboarding() = openOnboarding("MODE_ADD_INTERESTS")

    private fun reloadTopNews() {
        // Overlays are popped first so the refreshed feed is visible. Mode is reset so onResume
        // marks HOME.
        childRouterFragment?.popToRoot()
        mode = FlowMode.TopNews
        smartFlow.openHomeFeedFragment(null, false, true)
    }

    fun hideSplashScreen() {
        showActionBar(true)
        binding.progressBar.visibility = View.GONE
    }

    // Claims the gift campaign passed in the launching intent, showing an alert on failure
    private fun claimGiftCampaign() {
        activity?.let { activity ->
            val campaignId = activity.intent?.getStringExtra("campaignId")
            // A null or empty campaign id skips the claim. Any earlier subscription is disposed
            // first, so only one claim is active.
            if (!TextUtils.isEmpty(campaignId)) {
                giftDisposable?.dispose()
                // Success is ignored. A failure shows an alert on the UI thread unless the
                // activity is finishing, with an empty message when the throwable has none. "cid"
                // may be null.
                giftDisposable = GiftService.allocateGift(campaignId, activity.intent?.getStringExtra("cid"))
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { Unit },
                        { throwable ->
                            activity.runOnUiThread {
                                if (!activity.isFinishing) {
                                    ServiceLocator.getInstance().userNotification
                                        .createAlertDialog(
                                            activity,
                                            activity.getString(R.string.error_dialog_title),
                                            throwable.message.orEmpty()
                                        )
                                        .show()
                                }
                            }
                        }
                    )
            }
        }
    }

    private fun initializeViewModel() {
        // Using this fragment's viewModelStore scopes the view model to the fragment, not the
        // activity.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(ArticlesViewModel::class.java)
    }

    /**
     * Slides the view down by height pixels over 500 ms, speeding up as it goes. The tint is
     * hidden as soon as the animation starts, and the popup only once it ends.
     */
    private fun createHideAnimation(height: Int, tint: View, popup: View): TranslateAnimation {
        val animation = TranslateAnimation(0f, 0f, 0f, height.toFloat())
        animation.interpolator = AccelerateInterpolator()
        animation.duration = 500
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                tint.visibility = View.GONE
            }

            override fun onAnimationEnd(animation: Animation) {
                popup.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        return animation
    }


    private fun initChildRouter() {
        val childContainer = binding.childFragmentContainer
        val childFragmentContainer = childContainer.getFragment<RouterFragment>()

        // A root is set only when the container is empty, so a restored back stack is kept.
        // Because a root always exists, a backstackSize above 1 in handleBack means an overlay is
        // showing.
        if (!childFragmentContainer.isNotEmpty()) {
            childFragmentContainer.setRoot(EmptyFragment())
        }
        childRouterFragment = childFragmentContainer
    }
}
