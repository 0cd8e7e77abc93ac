/*
 * Provides an abstract base fragment for a scrolling article flow: it inflates a shared layout
 * with a toolbar, a search field, a two-column grid list and an optional bottom tool bar, and
 * wires their clicks to popup menus, the font dialog, search navigation and bus events. The
 * adapter is assigned outside this class and must be set before the list is laid out, because span
 * lookup, listen, translation and reload all read it. When scrolling stops, the visible article
 * cards are measured into a reading-map frame. Depending on the mode, the fragment then records
 * the last shown article or submits a feed token. The reading-map helper is created in onAttach,
 * paused and resumed with the fragment, and finished in onDestroyView.
 */
package com.evsanor.dravino.android.flow.base

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapHelper
import com.evsanor.dravino.android.core.analytics.readingmap.model.ArticleFrame
import com.evsanor.dravino.android.core.analytics.readingmap.model.ReadingMapEntity
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.events.PageViewEvent
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.net.HomeFeedService
import com.evsanor.dravino.android.core.resources.TranslationLanguages
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.flow.R
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.TranslatableView
import com.evsanor.dravino.android.reading.nativeflow.adapters.HomeFeedDataProvider
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.CompositeArticlesBlock
import com.evsanor.dravino.android.reading.nativeflow.dialog.FontSettingsDialog
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowFragmentContract
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleFontSizeManager
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.reading.nativeflow.views.NewsfeedItemParallaxEffect
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter
import com.evsanor.dravino.android.reading.nativeflow.vm.ViewFlowBlock
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.search.SearchView
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty
import com.evsanor.dravino.android.view.ListPopupWindowEx
import com.evsanor.dravino.android.view.RecyclerViewEx
import com.evsanor.dravino.android.view.decoration.HomeFeedItemDecoration
import com.evsanor.dravino.android.view.listview.CommonListItem
import com.evsanor.dravino.android.view.listview.CommonListItemBaseAdapter

import java.util.Locale

import kotlin.math.min
import timber.log.Timber
import app.download.pdf.PdfDocumentController as PdfController

/**
 * Base for flow screens; the mode it reads decides which toolbar tools, scroll effects and
 * post-scroll actions apply.
 */
abstract class FlowFragment : BaseFragment(), TranslatableView, FlowFragmentContract {
    /**
     * Scoped to the parent fragment's store, so every child using that owner shares one instance;
     * reading it before the fragment has a parent throws.
     */
    val flowRouterViewModel: FlowRouterViewModel by viewModels({ requireParentFragment() })
    private val appConfiguration = ServiceLocator.getInstance().appConfiguration

    var mMylibraryItem: MyLibraryItem? = null

    protected lateinit var menuNav: ImageView
    protected lateinit var homeIcon: ImageView
    /**
     * Only when true does the search field's back callback forward to listener.back().
     */
    private var mHomeAsBack = false
    var recyclerView: RecyclerViewEx? = null
    protected lateinit var spinner: TextView
    protected lateinit var titleCurrentPosition: TextView
    protected lateinit var toolbar: Toolbar
    protected lateinit var bottomBar: View

    protected lateinit var translationDisclaimer: View
    lateinit var searchView: SearchView

    /**
     * Created in onViewCreated, so listenFirstVisibleArticle and translate throw
     * UninitializedPropertyAccessException if called before the view exists.
     */
    protected lateinit var layoutManager: GridLayoutManager

    /**
     * The idle-scroll handler builds a new frame only when the first or last visible position
     * differs from these, so settling on the same range again records nothing.
     */
    private var mLastTrackedFirstVisibleItemPosition = 0
    private var mLastTrackedLastVisibleItemPosition = 0
    private lateinit var mReadingMapHelper: ReadingMapHelper

    /**
     * Assigned only by showNavMenu; code outside the menu's own item actions checks isInitialized
     * before touching it.
     */
    protected lateinit var mActionWindow: ListPopupWindowEx

    open fun setHomeIcon(resId: Int, isBack: Boolean, onClickListener: View.OnClickListener?) {
        mHomeAsBack = isBack
        homeIcon.setImageResource(resId)
        homeIcon.setOnClickListener(onClickListener)
    }

    fun setTitle(title: String?) {
        setTitle(title, null)
    }

    fun setTitle(title: String?, clickListener: View.OnClickListener?) {
        spinner.text = title
        // INVISIBLE rather than GONE, so an empty or null title keeps the spinner's space in the
        // toolbar.
        spinner.visibility = if (TextUtils.isEmpty(title)) View.INVISIBLE else View.VISIBLE
        // A null listener leaves any earlier click listener in place instead of clearing it.
        if (clickListener != null) {
            spinner.setOnClickListener(clickListener)
        }
    }

    lateinit var adapter: FlowAdapter

    /**
     * Bar height less GlobalConfiguration.getDimensionSize(4); before the bar is laid out its
     * height is 0, so the value is negative.
     */
    private val bottomBarHeight: Int
        get() = bottomBar.height - GlobalConfiguration.getDimensionSize(4)

    /**
     * True only with a network and at least one reachable online service.
     */
    private val isOnlineEnabled: Boolean
        get() = NetworkConnectionManager.isNetworkAvailable() && ServiceLocator.getInstance().serviceReachability.getOnlineServices().isNotEmpty()


    /**
     * Adds to isOnlineEnabled that offline use is not available, plus the a_2.f() check.
     */
    private val isOnlineServicesEnabled: Boolean
        get() = isOnlineEnabled && !ServiceLocator.getInstance().serviceReachability
            .isOfflineAvailable() && com.google.android.libraries.places.internal.a_2.f() != null
                && com.google.android.libraries.places.internal.a_2.f()?.isValid == true


    private fun openSearchFromFlow() {
        val navigationController = ServiceLocator.getInstance().navigationController
        navigationController.openTabbedSearch(
            routerFragment,
            false
        )
    }

    /**
     * Keeps the reader in place: it records the first visible position, reloads the adapter with
     * the post-reload task, then scrolls back; -1 means nothing was visible, so no scroll is made.
     */
    private fun reload(postReloadTask: Runnable?) {
        recyclerView?.let {
            val layoutManager = it.layoutManager as LinearLayoutManager?
            val visiblePosition = layoutManager?.findFirstVisibleItemPosition()

            adapter.reloadAndDo(postReloadTask, false)
            if (visiblePosition != null && visiblePosition != -1) {
                it.layoutManager?.scrollToPosition(visiblePosition)
            }
            it.layoutManager?.scrollToPosition(visiblePosition ?: return@let)
        }
    }

    /**
     * The sender defaults to null for toolbar actions that have no meaningful source view.
     */
    private fun sendEvent(action: PageViewEvent.Actions, sender: View? = null) {
        RxBus.getDefault().postEvent(PageViewEvent(action, sender))
    }

    private fun showFontMenuItem() {
        // The guard is needed because touching an unassigned lateinit throws; dismissing first
        // keeps the dialog from opening over the menu.
        if (this::mActionWindow.isInitialized) {
            mActionWindow.dismiss()
        }
        FontSettingsDialog(requireContext()).show()
    }

    /**
     * A new popup is built on every call, anchored to menuNav and right-aligned; storing it lets
     * layout changes and menu actions dismiss or rebuild it.
     */
    private fun showNavMenu() {
        val listPopup = ListPopupWindowEx.createThemed(context)
        val adapter = CommonListItemBaseAdapter(requireContext(), menuNavItems)
        listPopup.setContentWidth(GlobalConfiguration.getDimensionSize(240))
        listPopup.setDropDownGravity(Gravity.RIGHT)
        listPopup.apply {
            setAdapter(adapter)
            anchorView = menuNav
        }.show()

        mActionWindow = listPopup
    }

    /**
     * Rebinding every row lets cards pick up the new font size.
     */
    private fun updateFontSize() {
        recyclerView?.adapter?.notifyDataSetChanged()
    }

    protected fun getArticlePreviewLayoutManager(): ArticlePreviewLayoutManager {
        return flowRouterViewModel.articlePreviewLayoutManager
    }

    protected fun getAppConfiguration(): AppConfiguration? {
        return appConfiguration
    }

    val listener: FlowListener
        get() = flowRouterViewModel.internalListener

    fun getPdfDocumentController(): PdfController? {
        return flowRouterViewModel.pdfDocumentController
    }

    /**
     * Rebuilt on each read. The listen entry is added only when isListenAvailable holds, which
     * already needs network or a local TTS engine, so its enabled flag is true when built. The
     * font entry is always present.
     */
    protected open val menuNavItems: ArrayList<CommonListItem>
        get() {
            val resources = com.google.android.libraries.places.internal.a_2.c()
            val menuItems: ArrayList<CommonListItem> = ArrayList()

            // listen
            val listenMenuItem = CommonListItem(0,
                R.drawable.ic_volume_up_black_24dp, resources.getString(R.string.btn_listen), null,
                { _: View?, _: CommonListItem?, _: Int ->
                    listenFirstVisibleArticle()
                    mActionWindow.dismiss()
                })
            // With a local TTS engine, listening needs no network.
            listenMenuItem.requiresNetwork = !ServiceLocator.getInstance().userSettings.isLocalTTsEngine
            listenMenuItem.enabled = (NetworkConnectionManager.isNetworkAvailable()
                    || ServiceLocator.getInstance().userSettings.isLocalTTsEngine)
            if (isListenAvailable) {
                menuItems.add(listenMenuItem)
            }

            // font size
            menuItems.add(CommonListItem(0,
                R.drawable.am_font, resources.getString(R.string.btn_font_size), null,
                { _: View?, _: CommonListItem?, _: Int ->
                    FontSettingsDialog(requireContext()).show()
                    mActionWindow.dismiss()
                }))

            return menuItems
        }

    /**
     * Read from the adapter's provider, so the adapter must be set first.
     */
    override fun getTranslatedLanguageIso(): String? {
        return adapter.provider.translationIso
    }

    /**
     * With text in the search field, back clears it without submitting and consumes the event;
     * otherwise false lets the caller handle back.
     */
    override fun handleBack(): Boolean {
        if (hasSearchText()) {
            searchView.setQuery(null, false)
            return true
        }
        return false
    }

    fun hasSearchText(): Boolean {
        return !TextUtils.isEmpty(searchView.query)
    }

    fun hideTitleCurrentPosition() {
        titleCurrentPosition.visibility = View.GONE
    }

    val isListenAvailable: Boolean
        get() = (NetworkConnectionManager.isNetworkAvailable()
                || ServiceLocator.getInstance().userSettings.isLocalTTsEngine) &&
                appConfiguration.readingSettings.isArticleToolbarListenButtonEnabled

    /**
     * Walks forward from the first visible position until it meets an article card or a composite
     * block, or reaches the last item. Example: positions 3 and 4 hold other blocks and 5 a card,
     * so the loop stops at 5 and that article plays. A composite block plays its first article,
     * and nothing plays if neither kind is found.
     */
    fun listenFirstVisibleArticle() {
        var position = layoutManager.findFirstVisibleItemPosition()
        if (position == -1 || position >= adapter.itemCount) {
            return
        }
        var block = adapter.getItemAtPosition(position).data
        var finded = false
        // The also call runs on every test, so after the loop finded tells whether the stopping
        // block is a card; the index bound keeps ++position inside the adapter.
        while (!(block is ArticleCardView).also { finded = it } && block !is CompositeArticlesBlock
            && position < adapter.itemCount - 1
        ) {
            block = adapter.getItemAtPosition(++position).data
        }
        if (finded) {
            val article = (block as ArticleCardView).article
            listener.showRadio(article)
        } else if (block is CompositeArticlesBlock) {
            val articles = block.articles
            if (articles.isNotEmpty()) {
                // Assumes a composite's first entry is an ArticleCardView; any other type throws
                // ClassCastException.
                val article = (articles[0] as ArticleCardView).article
                listener.showRadio(article)
            }
        }
    }

    open fun navigateToTop() {
        // Jumps without animation.
        recyclerView?.layoutManager?.scrollToPosition(0)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Needs mode at attach time; timing starts at once, before any frame is set by scrolling.
        mReadingMapHelper = ReadingMapHelper(
            ReadingMapEntity.createNativeFlowEntity(mode),
            ServiceLocator.getInstance().readingMapService
        )
        mReadingMapHelper.startReadingMapPlayingTime()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.article_flow_default_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Tears down in reverse of setup: the layout listener, the reading-map helper, the adapter
        // binding and the font-change subscription added in onViewCreated.
        view?.removeOnLayoutChangeListener(mOnLayoutChangeListener)
        mReadingMapHelper.finish()
        recyclerView?.adapter = null
        subscription.clear()
    }

    override fun onPause() {
        super.onPause()
        // Reading statistics run only while the fragment is resumed, paired with onResume.
        mReadingMapHelper.readingStatStartStop(false)
    }

    override fun onResume() {
        super.onResume()
        mReadingMapHelper.readingStatStartStop(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(R.id.toolbar)
        spinner = toolbar.findViewById(R.id.toolbar_spinner)
        titleCurrentPosition = toolbar.findViewById(R.id.title_current_position)
        recyclerView = view.findViewById(R.id.list)
        homeIcon = view.findViewById(R.id.homeIcon)
        menuNav = view.findViewById(R.id.menu)
        searchView = view.findViewById(R.id.articleFlowSearchView)
        translationDisclaimer = view.findViewById(R.id.translation_disclaimer)
        bottomBar = view.findViewById(R.id.bottom)

        // Clears insets and padding so the custom toolbar children sit flush with its edges.
        toolbar.setContentInsetsAbsolute(0, 0)
        toolbar.setPadding(0, 0, 0, 0)

        // The cast throws if this id is not a ViewGroup; the tint view from the search field is
        // placed there.
        val searchTintParent = view.findViewById<View>(R.id.search_tint_parent) as ViewGroup
        searchTintParent.addView(searchView.createTint())

        if (ServiceLocator.getInstance().appConfiguration.features.isInterestSearchEnabled) {
            searchView.setHint(view.resources.getString(R.string.publications_stories_interests))
        } else {
            searchView.setHint(view.resources.getString(R.string.publications_stories))
        }

        // Search back navigates only when the home icon was set up as a back button.
        searchView.setListener(object : SearchView.Listener {
            override fun onBackPressed() {
                if (mHomeAsBack) {
                    listener.back()
                }
            }
        })

        searchView.isFocusable = true

        // Enter or D-pad center opens search on key up; key down returns false and passes through.
        searchView.setOnKeyListener { _, keyCode, event ->
            if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && event.action == KeyEvent.ACTION_UP) {
                openSearchFromFlow()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        // page navigator
        if (mode == FlowMode.SmartFlow || mode == FlowMode.TextView) {
            view.findViewById<View>(R.id.toolbar_toc).setOnClickListener {
                sendEvent(PageViewEvent.Actions.PageSlider)
            }

            // listen
            view.findViewById<View>(R.id.iv_tools_listen).setOnClickListener {
                sendEvent(PageViewEvent.Actions.Radio)
            }

            // font
            view.findViewById<View>(R.id.iv_tools_font).setOnClickListener {
                showFontMenuItem()
            }
        } else {
            bottomBar.visibility = View.GONE
        }

        // Each block gives its width out of the grid's 2 spans, so two blocks with span 1 share a
        // row; positions outside the adapter fall back to a full line.
        val sl: GridLayoutManager.SpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position > -1 && position < adapter.itemCount) {
                    adapter.getItemAtPosition(position).spanSize
                } else {
                    2  // if can't retrieve card info assume it as a full line
                }
            }
        }

        // Caches span indices computed from the lookup above instead of recomputing them on every
        // layout.
        sl.isSpanIndexCacheEnabled = true

        layoutManager = object : GridLayoutManager(view.context, 2) {
            override fun supportsPredictiveItemAnimations(): Boolean {
                return false
            }
        }
        layoutManager.spanSizeLookup = sl

        recyclerView?.layoutManager = layoutManager

        // Measuring waits for the list to come to rest so frames are not built mid-fling.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        val articles: MutableList<Article> = ArrayList()
                        val completelyVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()

                        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                        // Skips work when nothing is visible (-1) or the range has not changed
                        // since the last frame.
                        if (firstVisibleItem != -1 && lastVisibleItem != -1
                            && (mLastTrackedFirstVisibleItemPosition != firstVisibleItem || mLastTrackedLastVisibleItemPosition != lastVisibleItem)
                        ) {
                            mLastTrackedFirstVisibleItemPosition = firstVisibleItem
                            mLastTrackedLastVisibleItemPosition = lastVisibleItem

                            val frame = ArticleFrame()
                            // The list height is the denominator for every card's viewable share.
                            val height = recyclerView.height

                            var lastSeenToken: String? = null
                            var startCardArticle: Article? = null
                            if (firstVisibleItem <= lastVisibleItem) {
                                var i = firstVisibleItem
                                // Inclusive walk from first to last visible position; the break
                                // exits once lastVisibleItem has been handled.
                                while (true) {
                                    val flowBlock = adapter.getItemAtPosition(i)

                                    if (flowBlock.data?.token != null) {
                                        lastSeenToken = flowBlock.data?.token
                                    }

                                    if (flowBlock.data?.token != null) {
                                        lastSeenToken = flowBlock.data?.token
                                    }

                                    if (flowBlock.data is ArticleCardView) {
                                        val itemView = layoutManager.findViewByPosition(i)
                                        if (itemView != null) {
                                            // Share of the list height the card covers. With
                                            // height 1000: top -200 and height 600 gives 0.4; top
                                            // 800 and height 400 gives 0.2; a fully shown
                                            // 300-pixel card gives 0.3.
                                            var articlePartViewable = 1f * itemView.height / height
                                            if (itemView.top < 0) {
                                                articlePartViewable = (itemView.height + itemView.top) * 1f / height
                                            } else if (itemView.height + itemView.top > height) {
                                                articlePartViewable = (height - itemView.top) * 1f / height
                                            }
                                            val article = (flowBlock.data as ArticleCardView).article
                                            articles.add(article)

                                            if (completelyVisibleItem == i) {
                                                startCardArticle = article
                                            }

                                            val titleView = itemView.findViewById<TextView>(R.id.description)
                                            val textLayout = titleView?.layout

                                            // Ratio of the character index ending the
                                            // description's last laid-out line to the article's
                                            // text length, e.g. 250 of 1000 gives 0.25; 0 when the
                                            // description is not laid out.
                                            val lastVisibleLetterIndex = if (textLayout != null) {
                                                1f * textLayout.getLineEnd(textLayout.lineCount - 1) / article.textLength
                                            } else {
                                                0f
                                            }
                                            // Each card enters the frame with a start of 0 and an
                                            // end capped at 1.
                                            frame.addItem(article.baseLongArticleId, 0f, min(1.0, lastVisibleLetterIndex.toDouble()).toFloat(), articlePartViewable, false, article.languageIso, article.originalLanguageIso, article.enriches)
                                            // Fires for every measured card each time the visible
                                            // range changes.
                                            ServiceLocator.getInstance().customAnalytics.articlePreview(article)
                                        }
                                    }

                                    if (i == lastVisibleItem) {
                                        break
                                    }
                                    i++
                                }
                            }
                            // Replaces the frame and restarts timing so reading time is counted
                            // against the new range.
                            mReadingMapHelper.setNewFrame(frame)
                            mReadingMapHelper.startReadingMapPlayingTime()

                            // With no fully visible card, the middle one is used: 5 articles give
                            // index 2, 4 articles also give index 2.
                            if (startCardArticle == null && articles.isNotEmpty()) {
                                startCardArticle = articles[(1f * articles.size / 2).toInt()]
                            }

                            // The cast throws if routerFragment is not a FlowRouterFragment.
                            if (mode == FlowMode.SmartFlow && startCardArticle != null) {
                                (routerFragment as FlowRouterFragment).setLastArticleDisplayed(this@FlowFragment, startCardArticle)
                            }

                            // Submits the token of the highest-positioned visible block that
                            // carries one.
                            if (mode == FlowMode.TopNews && lastSeenToken != null) {
                                HomeFeedService.submitToken(lastSeenToken).subscribeEmpty()
                            }
                        }
                    } catch (e: Exception) {
                        // Failures are logged as warnings so measuring never breaks the scroll
                        // callback.
                        Timber.w(e)
                    }
                }
            }
        })

        if (mode == FlowMode.TopNews) {
            recyclerView?.addOnScrollListener(NewsfeedItemParallaxEffect())
        }

        recyclerView?.addItemDecoration(HomeFeedItemDecoration())
        menuNav.setOnClickListener { showNavMenu() }
        // Empty listeners make these views clickable so they consume taps that would otherwise
        // reach views beneath.
        view.findViewById<View>(R.id.root).setOnClickListener { }
        view.findViewById<View>(R.id.tv_empty_data_placeholder).setOnClickListener { }
        // The default home icon is a back arrow that goes back through the listener.
        setHomeIcon(R.drawable.ic_arrow_back_black_24dp, true) { v: View? -> listener.back() }

        if (bottomBar.visibility == View.VISIBLE) {
            // Waits for the first layout so the bar height is known, and removes itself so the
            // tags are set once.
            bottomBar.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    bottomBar.getViewTreeObserver().removeGlobalOnLayoutListener(this)
                    // keep the bar offsets as view tags
                    bottomBar.setTag(
                        -1577058304,
                        GlobalConfiguration.getDimensionSize(4)
                    )
                    // Stores the negative bar height, the same offset translate later applies to
                    // the disclaimer.
                    translationDisclaimer.setTag(
                        -1593835520,
                        -bottomBarHeight
                    )
                }
            })
        }

        // Underlined "show original" hides the disclaimer, returns the provider to the original
        // text and reloads while keeping position.
        val tvShowOriginal = translationDisclaimer.findViewById<TextView>(R.id.tv_show_original)
        tvShowOriginal.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
        tvShowOriginal.setOnClickListener {
            translationDisclaimer.setVisibility(View.GONE)
            adapter.provider.showOriginal()
            reload(null)
        }
        translationDisclaimer.findViewById<View>(R.id.iv_translated_info).setOnClickListener { onViewClick(view, this, it) }

        view.findViewById<View>(R.id.search).setOnClickListener {
            openSearchFromFlow()
        }

        view.addOnLayoutChangeListener(mOnLayoutChangeListener)

        // Font changes arrive on the main thread so rows can be rebound directly; the subscription
        // is cleared in onDestroyView.
        val observerFontChange = RxBus.getDefault().observerFor(ArticleFontSizeManager.FontSettingChangedEvent::class.java).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

        subscription.add(observerFontChange.subscribe { updateFontSize() })

        searchView.setResetTextOnBack(true)
        // Returning true consumes submit, so searching opens only through the key listener or the
        // search button.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener() {
            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }
        })
    }

    /**
     * After a layout change, an open popup is rebuilt so it re-anchors at the new size, and the
     * rebind is posted so it runs after the current layout pass instead of inside it.
     */
    private val mOnLayoutChangeListener: View.OnLayoutChangeListener = object : RecyclerViewEx.OnLayoutChangeListenerEx() {
        override fun handleOnLayoutChanged() {
            if (this@FlowFragment::mActionWindow.isInitialized && mActionWindow.isShowing) {
                mActionWindow.dismiss()
                showNavMenu()
            }

            view?.post {
                recyclerView?.let {
                    it.adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    fun showActionMenu() {
        showFontMenuItem()
    }

    /**
     * Sets the language on the provider, reloads, and shows the disclaimer once the reload
     * finishes.
     */
    override fun translate(translation: TranslationLanguages.Translation) {
        adapter.provider.setTranslation(translation.name2ISO)
        if (mode == FlowMode.TopNews) {
            // In TopNews the scan starts one row above the first visible one, e.g. first 5 and
            // last 8 scans 4 to 8 and keeps the last token seen; at the very top i is -1 and no
            // start token is set.
            var i: Int = layoutManager.findFirstVisibleItemPosition() - 1
            val last: Int = layoutManager.findLastVisibleItemPosition()
            var lastSeenToken: String? = null
            if (i >= 0 && last != -1) {
                i = i.coerceAtLeast(0)
                while (i <= last) {
                    val flowBlock: ViewFlowBlock = adapter.getItemAtPosition(i)
                    if (flowBlock.data?.token != null) {
                        lastSeenToken = flowBlock.data?.token
                    }
                    i++
                }
            }
            // The cast assumes the TopNews provider is a HomeFeedDataProvider, so the reload
            // resumes from that token.
            if (lastSeenToken != null) {
                (adapter.provider as HomeFeedDataProvider).setStartToken(lastSeenToken)
            }
        }
        reload(Runnable {
            translationDisclaimer.visibility = View.VISIBLE
            val tvTranslatedInfo = requireView().findViewById<View>(R.id.tv_translated_into) as TextView
            // The language name is rendered in the device locale, e.g. ISO "de" reads as "German"
            // on an English device.
            tvTranslatedInfo.text = ServiceLocator.getInstance().context.getString(R.string.translated_into, Locale(translation.name2ISO).getDisplayLanguage(Locale.getDefault()))
            // With the bar shown, the disclaimer is lifted above it and the bar is reset to its
            // resting place.
            if (bottomBar.visibility == View.VISIBLE) {
                translationDisclaimer.setTranslationY(-bottomBarHeight.toFloat())
                bottomBar.setTranslationY(0f)
            }
        })
    }

    companion object {
        /**
         * ArgumentClickRouter's kind 16: the translated-info tap shows the translation disclaimer
         * in an alert built on the fragment view's context.
         */
        @JvmStatic
        fun onViewClick(view: View, fragment: FlowFragment, clicked: View): Unit = with(fragment) {
            // Uses an empty title and the disclaimer text as the message; getString resolves on
            // the fragment through with.
            ServiceLocator.getInstance().userNotification
                .createAlertDialog(view.context, "", getString(R.string.translation_disclaimer))
                .show()
        }
    }
}
