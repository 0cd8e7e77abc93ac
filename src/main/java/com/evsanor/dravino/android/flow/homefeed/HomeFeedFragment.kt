/*
 * Runs the home news feed screen. onCreate reads any saved scroll state, and onViewCreated then
 * sets up the views, starts collecting the view model's flows, builds the feed adapter and
 * configures search. loadTopNews installs a HomeFlowAdapter whose completion callback,
 * onLoadNewsCompleted, restores the saved scroll once data arrives. View model states and effects
 * feed back into the adapter: a provided service resets and reloads the data provider, and a
 * provided token scrolls the list to the matching item. The scroll fields are shared between
 * onSaveInstanceState, onCreate and onLoadNewsCompleted.
 */
package com.evsanor.dravino.android.flow.homefeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.banners.OnboardingFinishedBannerPresenter
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.flow.R
import com.evsanor.dravino.android.flow.base.FlowFragment
import com.evsanor.dravino.android.flow.databinding.ArticleFlowHomeFeedFragmentBinding
import com.evsanor.dravino.android.flow.di.FlowComponent
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.HomeFeedDataProvider
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListenerWrapper
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.HomeFlowAdapter
import com.evsanor.dravino.android.view.listview.CommonListItem
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.download.pdf.PdfDocumentController

open class HomeFeedFragment : FlowFragment() {

    companion object {
        /**
         * When this argument is true, loadTopNews ignores INJECT_ARTICLE_ID_KEY and builds the
         * provider with no injected article.
         */
        const val FROM_WIDGET_KEY = "HomeFeedFragment.from_widget"

        /**
         * The key for passing the id of an article to inject into the home feed.
         */
        const val INJECT_ARTICLE_ID_KEY =
            "HomeFeedFragment.inject_article_id"

        /**
         * Bundle keys for the scroll state written in onSaveInstanceState and read back in
         * onCreate.
         */
        private const val KEY_HOME_FEED_SCROLL_POSITION = "HomeFeedFragment.Home_feed_scroll_position"
		private const val KEY_HOME_FEED_SCROLL_ARTICLE_ID = "HomeFeedFragment.Home_feed_scroll_article_id"
		private const val KEY_HOME_FEED_SCROLL_OFFSET = "HomeFeedFragment.Home_feed_scroll_offset"
        /**
         * Sentinel compared against scrollArticleId to mean there is no article to scroll back to.
         */
        private const val SCROLL_NO_ARTICLE_ID = ""
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so every use goes through a null-safe
     * call.
     */
    private var binding: ArticleFlowHomeFeedFragmentBinding? = null

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Created lazily from the factory injected in onCreate, so it must not be touched before that
     * injection.
     */
    private val viewModel: HomeFeedViewModel by viewModels { viewModelProvider }

    /**
     * RecyclerView.NO_POSITION means there is no position to restore.
     */
    private var scrollPosition: Int = RecyclerView.NO_POSITION

    /**
     * Nullable because it is read back with Bundle.getString; when it differs from the sentinel,
     * onLoadNewsCompleted restores by article id.
     */
    private var scrollArticleId: String? = SCROLL_NO_ARTICLE_ID

    /**
     * Pixel top of the first visible item when state was saved, used together with scrollPosition.
     */
    private var scrollOffset: Int = 0

    /**
     * Lazy so arguments are read on first use; null when there are no arguments or no id.
     */
    private val injectArticleId: String? by lazy { arguments?.getString(INJECT_ARTICLE_ID_KEY) }
    /**
     * False when the fragment has no arguments.
     */
    private val fromWidget: Boolean by lazy {  arguments?.getBoolean(FROM_WIDGET_KEY, false) ?: false }

    override val menuNavItems: ArrayList<CommonListItem>
        get() {
        val items = super.menuNavItems

        // The edit-interests entry is appended to the parent's items only when the view model
        // allows it.
        if (viewModel.isInterestEditEnabled()) {
            items += CommonListItem(
                0,
                R.drawable.ic_interests_list,
                getString(R.string.onboarding_edit_interests),
                null
            ) { _, _, _ ->
                mActionWindow.dismiss()
                // The popup is dismissed before the listener opens the interests editor.
                listener.showEditInterests()
            }
        }

        return items
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything reads viewModel, because the viewModels delegate needs
        // viewModelProvider.
        FlowComponent.component.inject(this)
        // Only a recreated fragment restores scroll state; a fresh one keeps NO_POSITION, the
        // sentinel and 0.
        if (savedInstanceState != null) {
            scrollPosition = savedInstanceState.getInt(KEY_HOME_FEED_SCROLL_POSITION)
            scrollArticleId =
                savedInstanceState.getString(KEY_HOME_FEED_SCROLL_ARTICLE_ID)
            scrollOffset = savedInstanceState.getInt(KEY_HOME_FEED_SCROLL_OFFSET)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = ArticleFlowHomeFeedFragmentBinding.inflate(
            inflater,
            container,
            false
        )
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val layoutManager = recyclerView?.layoutManager as LinearLayoutManager?
        if (layoutManager != null) {
            // Returns NO_POSITION when nothing is visible, and then neither an article id nor an
            // offset is taken.
            val position = layoutManager.findFirstVisibleItemPosition()
            val article = if (position != RecyclerView.NO_POSITION) {
                adapter.getArticleFromLayout(position)
            } else {
                null
            }
            // The article id is saved alongside the position; on restore it takes priority,
            // because the position may point elsewhere after the feed reloads.
            val articleId = if (article != null) article.mLongArticleId else SCROLL_NO_ARTICLE_ID
            val offset = if (position != RecyclerView.NO_POSITION) {
                // Top edge of the first visible child, e.g. -120 when it is partly scrolled above
                // the list.
                layoutManager.findViewByPosition(position)?.top
            } else {
                null
            }

            outState.putInt(KEY_HOME_FEED_SCROLL_POSITION, position)
            outState.putString(KEY_HOME_FEED_SCROLL_ARTICLE_ID, articleId)
            // The offset key is written only when the child view was found; otherwise getInt
            // yields 0 on restore.
            offset?.let {
                outState.putInt(KEY_HOME_FEED_SCROLL_OFFSET, offset)
            }
        }

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: views and collectors are set up before loadTopNews replaces the
        // adapter, and search setup comes last.
        initViews()
        initViewModel()
        loadTopNews()
        setUpConfiguration()
    }

    private fun initViewModel() {
        val model = viewModel

        // Collect the view state while the view lifecycle is at least resumed
        val viewState = model.viewState
        val stateOwner = viewLifecycleOwner
        stateOwner.lifecycleScope.launch {
            // Collection stops when the view drops below RESUMED and restarts on resume;
            // collectLatest cancels handling of a stale state when a newer one arrives.
            stateOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewState.collectLatest { state ->
                    processViewState(state)
                }
            }
        }

        // Collect one-off effects while the view lifecycle is at least resumed
        val effect = model.effect
        val effectOwner = viewLifecycleOwner
        effectOwner.lifecycleScope.launch {
            // Effects follow the same lifecycle, so an effect emitted while the view is paused is
            // handled only if the flow still delivers it after resume.
            effectOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                effect.collectLatest { viewEffect ->
                    processViewEffect(viewEffect)
                }
            }
        }
    }

    private fun initViews() {
        searchView.setIconifiedByDefault(false)
        homeIcon.toGone()
        searchView.setIconifiedByDefault(false)
        binding?.articleFlowPullableRecyclerView?.swipeContainer?.run {
            // Pull-to-refresh rebuilds the adapter through setUpAdapter, whose completion callback
            // stops the spinner.
            setOnRefreshListener {
                isRefreshing = true
                setUpAdapter()
            }
        }
    }

    private fun onLastTokenProvided(token: String) {
        // An empty token never matches an item, so the search is skipped.
        if (token.isEmpty()) return
        val adapter = adapter
        val count = adapter.itemCount
        // Index of the first item whose data carries the requested token, or -1 if none does.
        val position = (0 until count).indexOfFirst { i ->
            val item = (adapter.getItemAtPosition(i))
            item != null && item.data != null && token == item.data?.token
        }

        // No scroll happens when there is no match or the match is already on screen, e.g. last
        // visible 7 and match 5; a match at 12 scrolls.
        if (position < 0 || position <= layoutManager.findLastVisibleItemPosition()) {
            return
        }

        val layoutManager = recyclerView?.layoutManager
        // A LinearLayoutManager pins the item to the top edge with offset 0; other managers only
        // bring it into view.
        if (layoutManager is LinearLayoutManager) {
            val offset = 0
            layoutManager.scrollToPositionWithOffset(position, offset)
        } else {
            layoutManager?.scrollToPosition(position)
        }
    }

    override fun navigateToTop() {
        // The view model answers with an OnLastTokenProvided effect, which processViewEffect
        // passes to onLastTokenProvided to do the actual scroll.
        viewModel.setAction(HomeFeedContract.Action.OnLastTokenRequire)
    }

    /**
     * Runs as the completion callback of the adapter built in loadTopNews, after the feed data has
     * loaded.
     */
    private fun onLoadNewsCompleted() {
        val linearLayoutManager =
            recyclerView?.layoutManager as? LinearLayoutManager
        if (linearLayoutManager != null) {
			if (scrollArticleId != SCROLL_NO_ARTICLE_ID) {
				val article = Article()
				article.setLongArticleId(scrollArticleId)
				val position = adapter.getArticleLayoutPosition(article)
				// Position 0 is already the top, so no scroll is needed; the offset is not
				// restored on this path.
				if (position != 0) {
                    linearLayoutManager.scrollToPositionWithOffset(position, 0)
                }

                // Cleared so that later loads, such as the reload after the banner, do not jump
                // back to this article again.
                scrollArticleId = SCROLL_NO_ARTICLE_ID
            } else if (scrollPosition != RecyclerView.NO_POSITION && scrollPosition < adapter.itemCount) {
                linearLayoutManager.scrollToPositionWithOffset(scrollPosition, scrollOffset)
                scrollPosition = RecyclerView.NO_POSITION
                scrollOffset = 0
            }
        }
    }

    private fun onServiceAdded(item: ServiceAdded) {
        (adapter.provider as HomeFeedDataProvider).apply {
           setService(item.service)
           reset()
        }
        removeOnBoardingFinishedCell()
        // The provider is reset before the reload, so the list is fetched again with the new
        // service rather than appended.
        adapter.reload()
    }

    internal fun processViewEffect(effect: HomeFeedContract.Effect) {
        when (effect) {
            HomeFeedContract.Effect.OnHideOnBoardingBanner -> {
                // Any effect not matched here is ignored.
                showOnBoardingFinishedBannerIfNeeded()
            }
            is HomeFeedContract.Effect.OnLastTokenProvided -> {
                onLastTokenProvided(effect.lastToken)
            }
            else -> {}
        }
    }

    internal fun processViewState(state: HomeFeedContract.State) {
        when (state) {
            is HomeFeedContract.State.ServiceProvidedState -> {
                // Only ServiceProvidedState changes the screen; other states are ignored.
                onServiceAdded(state.service)
            }
            else -> {}
        }
    }

    /**
     * Passed to every adapter this fragment builds.
     */
    override var mode: FlowMode = FlowMode.TopNews

    /**
     * Unlike loadTopNews, this passes no injected article, attaches the adapter only once loading
     * completes, and does not restore scroll.
     */
    private fun setUpAdapter() {
        adapter = createAdapter(
            provider = HomeFeedDataProvider(null),
            listener = createHomeFeedAdapterListener(listener),
            pdf = getPdfDocumentController(),
            layoutManager = getArticlePreviewLayoutManager(),
            mode = mode,
            doOnComplete = Runnable {
                recyclerView?.adapter = adapter
                binding?.articleFlowPullableRecyclerView?.swipeContainer?.isRefreshing = false
            }
        )
    }

    private fun setUpConfiguration() {
        // Outside smart edition the search field never takes focus, so no keyboard opens; a tap
        // opens tabbed search instead.
        if (!viewModel.isSmartEdition()) {
            searchView.textView.apply {
                isFocusable = false
                isFocusableInTouchMode = false
                setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        ServiceLocator.getInstance()
                            .navigationController
                            .openTabbedSearch(
                                mainRouter,
                                false
                            )
                    }
                    // Returning true consumes every touch event, including ACTION_DOWN, so the
                    // field never handles touches itself.
                    true
                }
            }
        }
    }

    private fun showOnBoardingFinishedBannerIfNeeded() {
        // The banner is shown, its presentation is sent to analytics through the view model, and
        // the feed is rebuilt.
        if (viewModel.needShowBanner("DESTINATION_SCREEN_HOME")) {
            OnboardingFinishedBannerPresenter(requireContext())
                .showBanner(dialogRouter, "DESTINATION_SCREEN_HOME")
            viewModel.setAction(
                HomeFeedContract.Action.OnTrackAnalyticsEvent(
                    AnalyticsTracker.BannerType.PersonalizationCompleted,
                    AnalyticsTracker.BannerAction.Presented,
                    AnalyticsTracker.BannerContext.ForYou
                )
            )
            loadTopNews()
        }
    }

    /**
     * Open so tests can substitute the adapter; the fragment's own code builds every adapter
     * through this method.
     */
    @VisibleForTesting
    open fun createAdapter(
        provider: DataProvider,
        listener: FlowListener,
        pdf: PdfDocumentController?,
        layoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode,
        doOnComplete: Runnable?,
    ): HomeFlowAdapter {
        return HomeFlowAdapter(
            provider,
            listener,
            pdf,
            layoutManager,
            mode,
            true,
            doOnComplete
        )
    }

    @VisibleForTesting
    open fun createHomeFeedAdapterListener(
        originalListener: FlowListener
    ): FlowListener = object : FlowListenerWrapper(originalListener) {
        // Delegates to the wrapped listener first, then removes the matching cell from the current
        // adapter.
        override fun removeOnboardingFinishedBanner() {
            super.removeOnboardingFinishedBanner()
            removeOnBoardingFinishedCell()
        }
    }

    @VisibleForTesting
    fun loadTopNews() {
        // Replaces any existing adapter; the injected article is used only when the screen was not
        // opened from the widget.
        adapter = createAdapter(
            provider = HomeFeedDataProvider(
                if (fromWidget) null else injectArticleId
            ),
            listener = createHomeFeedAdapterListener(listener),
            pdf = getPdfDocumentController(),
            layoutManager = getArticlePreviewLayoutManager(),
            mode = mode,
            doOnComplete = Runnable {
                onLoadNewsCompleted()
            }
        )


        // The adapter is attached at once, and scroll restoration waits for its completion
        // callback.
        recyclerView?.adapter = adapter
        recyclerView?.overScrollMode = RecyclerView.OVER_SCROLL_ALWAYS

        menuNav.toVisible()
    }

    @VisibleForTesting
    fun removeOnBoardingFinishedCell() {
        (adapter as? HomeFlowAdapter)?.removeOnboardingFinishedCell()
    }

}
