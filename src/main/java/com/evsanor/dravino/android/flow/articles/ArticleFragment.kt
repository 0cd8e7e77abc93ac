/*
 * Shows a horizontally paged reader of articles: a ViewPager2 whose adapter builds one
 * ArticleDetailsView per page, filled from article lists that ArticleFragmentViewModel emits.
 * onAttach injects dependencies and initializes the view model with the article, dataProvider and
 * pdfController the caller assigned beforehand. initViews then wires the shared listener, the
 * bottom banner and the pager, and starts collecting state and effects while the view is resumed.
 * Pager selections go back to the view model as OnPositionUpdate actions, and the resulting
 * ArticlePositionUpdate state drives onPageChanged, so the view model owns the current position
 * and article. Display options come from the arguments written by newInstance.
 */
package com.evsanor.dravino.android.flow.articles

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.advertisement.AdItem
import com.evsanor.dravino.android.core.advertisement.AdsRepository
import com.evsanor.dravino.android.core.advertisement.BannerPlacement
import com.evsanor.dravino.android.core.advertisement.BannerPosition
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.resources.TranslationLanguages.Translation
import com.evsanor.dravino.android.databinding.FragmentArticleviewBinding
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.flow.di.FlowComponent
import com.evsanor.dravino.android.fragment.BaseBindingFragment
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsViewListenerImpl
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.TranslatableView
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.collectionIfExists
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock
import com.evsanor.dravino.android.utils.ui.blur
import com.evsanor.dravino.android.view.utils.applyTopAndBottomWindowInsets
import com.evsanor.dravino.android.view.utils.setMargin
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.download.pdf.PdfDocumentController

class ArticleFragment : BaseBindingFragment<FragmentArticleviewBinding>(), TranslatableView {

    /**
     * Created through the injected factory, so nothing may read viewModel before onAttach has run
     * the injection.
     */
    val viewModel: ArticleFragmentViewModel by viewModels { viewModelProvider }

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    @Inject
    lateinit var advertisementFramework: AdvertisementFramework

    @Inject
    lateinit var adsRepository: AdsRepository

    @Inject
    lateinit var analyticsTracker: AnalyticsService

    /**
     * dataProvider and article are not part of the arguments; the caller must assign them before
     * attach, and a null article means onAttach skips viewModel.init.
     */
    var dataProvider: DataProvider? = null
    var article: Article? = null

    var explicitHashtag: String? = null
    /**
     * The page view whose tag equals the current article's base long id; it is looked up again
     * after each page change and cleared when the service changes.
     */
    var currentArticleView: ArticleDetailsView? = null
        private set
    /**
     * Set to true by setUpArticleView and passed to the tools block on every page change.
     */
    var isOnlineFeed = false

    /**
     * Long id of the article current when the pager was set up; the translation from the arguments
     * is applied in onPageChanged only while this article is shown.
     */
    var openedArticleId: String? = null
    /**
     * When true, swiping is disabled in updateAdapter and both arrow buttons stay disabled.
     */
    var fromWidget = false

    var pdfController: PdfDocumentController? = null
    var listener: ArticleDetailsViewListenerImpl? = null

    /**
     * Once set, updateAdapter keeps only the current article, so the pager shrinks to a single
     * page.
     */
    private var isAccountChanged = false
    /**
     * Starts true, so the first page change is tracked as "navigate"; arrow clicks set it again,
     * and each tracked page change clears it.
     */
    private var userNavigation = true
    /**
     * Taken from the issue layout in openArticle; it swaps which index direction the next and
     * previous buttons use.
     */
    private var isRightToLeft = false

    val currentArticle get() = viewModel.getCurrentArticle()

    private val articleContent get() = binding.articleContent

    /**
     * Both flags fall back to false when there are no arguments or the key is absent.
     */
    private val newspaperMode: Boolean get() = arguments?.getBoolean(NEWSPAPER_MODE_KEY, false) ?: false
    private val forcePopupArticleDetailsView: Boolean get() = arguments?.getBoolean(POPUP_KEY, false) ?: false

    /**
     * Uses the typed getSerializable on API 33 and later, a safe cast before that; no arguments, a
     * missing key or a wrong type all give FlowMode.TopNews.
     */
    val mode: FlowMode
        get() = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(MODE_KEY, FlowMode::class.java)
            } else {
                bundle.getSerializable(MODE_KEY) as? FlowMode
            }
        } ?: FlowMode.TopNews

    /**
     * Null when there are no arguments or no translation was passed to newInstance.
     */
    val postTranslation: Translation? get() = arguments?.let { bundle ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable(TRANSLATION_KEY, Translation::class.java)
        } else {
            bundle.getSerializable(TRANSLATION_KEY) as? Translation
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentArticleviewBinding
        get() = FragmentArticleviewBinding::inflate

    /**
     * Without an initialized view model the router pops to its root and returns early, so no
     * listeners, adapter or collectors are set up.
     */
    override fun FragmentArticleviewBinding.initViews() {
        if (!viewModel.isArticleInitialized) {
            routerFragment?.popToRoot()
            return
        }

        articleContent.root.also {
            it.applyTopAndBottomWindowInsets()
        }
        backgroundView.setOnClickListener { popBackStack(0, null) }

        // The lambdas let the listener read the current page view, tools block and page preview at
        // call time, since currentArticleView changes with every page.
        listener = object : ArticleDetailsViewListenerImpl(this@ArticleFragment,
            { currentArticleView },
            { articleContent.articleToolsBlock },
            viewModel.provider,
            { articleContent.pagePreview }) {
            override fun showArticle(article: Article) {
                pageController.openSingleArticle(dialogRouter, article, null)
            }

            override fun showSection(section: HomeFeedSection) {
                pageController.openArticleCategory(dialogRouter, section)
            }

            override fun showSimilar(article: Article) {
                pageController.openArticleSimilarArticles(dialogRouter, article)
            }

            // Updates the badge and the listener's article every time, but writes the article back
            // into the provider only once the resource is Loaded.
            override fun showTranslationBadge(resource: Resource<Boolean>, article: Article) {
                this@ArticleFragment.setTranslationBadge(resource, article)
                setArticle(article)
                if (resource is Resource.Loaded) {
                    viewModel.provider.updateLoadedArticle(article)
                }
            }
        }.also {
            it.setArticle(viewModel.article)
        }

        // In right-to-left layouts "next" moves to a lower index: from position 3, bNext goes to 2
        // and bPrevious to 4.
        articleContent.bNext.setOnClickListener { showArticle(if (isRightToLeft) -1 else 1) }
        articleContent.bPrevious.setOnClickListener { showArticle(if (isRightToLeft) 1 else -1) }

        (adsRepository.getAdIfExists(BannerPlacement.ARTICLE, BannerPosition.BOTTOM) as AdItem.BannerAdItem?)?.let {
            articleContent.bannerHolderBottom.addView(advertisementFramework.buildBanner(requireContext(), it, { _, bottom ->
                articleContent.viewPager.setMargin(bottom = bottom)
            }))
        }

        // Falls back from longArticleId to articleUID to the title's hash; a null title hashes to
        // 0, giving "0". articleOpened may return an interstitial, which is shown at once.
        val articleId = viewModel.article.longArticleId ?: viewModel.article.articleUID ?: viewModel.article.title?.toString().hashCode().toString()
        viewModel.articleOpened(articleId)?.let(::showBanner)

        // setUpDataProvider must install the adapter first: updateAdapter casts the pager adapter
        // with as?, so the first ArticleInit state would otherwise be dropped.
        setUpDataProvider()
        initViewModel()
    }

    /**
     * Each collector starts when the view reaches RESUMED and is cancelled when it drops below, so
     * states emitted while paused are handled on the next resume.
     */
    private fun initViewModel() {
        with(viewModel) {
            val stateOwner = viewLifecycleOwner
            stateOwner.lifecycleScope.launch {
                stateOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    viewState.collectLatest { processViewState(it) }
                }
            }
            val effectOwner = viewLifecycleOwner
            effectOwner.lifecycleScope.launch {
                effectOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    effect.collectLatest { processViewEffect(it) }
                }
            }
        }
    }

    private fun processViewEffect(effect: ArticleContract.Effect) {
        when (effect) {
            is ArticleContract.Effect.OnServiceChanged -> {
                onServiceChanged()
            }
        }
    }

    /**
     * ArticleInit jumps without animation to the view model's position; the page callback ignores
     * that jump because the position already matches, so onPageChanged is called directly with a
     * zero delta, which keeps the page preview from animating.
     */
    private fun processViewState(state: ArticleContract.State) {
        when (state) {
            is ArticleContract.State.ArticleInit -> {
                onArticlesProvided(state.articles)
                articleContent.viewPager.setCurrentItem(viewModel.currentPosition, false)
                onPageChanged(viewModel.currentPosition, viewModel.currentPosition)
            }
            is ArticleContract.State.ArticleLoaded -> {
                onArticlesProvided(state.articles)
            }
            is ArticleContract.State.ArticlePositionUpdate -> {
                onPageChanged(state.oldPosition, state.newPosition)
            }
            ArticleContract.State.Idle -> {
                // do nothing
            }
        }
    }

    /**
     * The next updateAdapter call keeps only the current article, and the page view is looked up
     * again on the next page change.
     */
    private fun onServiceChanged() {
        isAccountChanged = true
        currentArticleView = null
    }

    private fun onArticlesProvided(articles: List<Article>) {
        updateAdapter(articles)
        updateToolbarButtons()
    }

    /**
     * direction is read before the posted block runs and clears userNavigation, so the value in
     * effect at the change is the one tracked.
     */
    private fun onPageChanged(oldPosition: Int, newPosition: Int) {
        val articleBinding = articleContent
        val positionDelta = newPosition - oldPosition
        val direction = if (userNavigation) "navigate" else "swipe"

        animatePreviewImage(positionDelta)
        updateToolbarButtons()

        // Posted so the lookup by tag runs after the pager has bound the newly selected page;
        // analytics stop on the old view before it is replaced.
        articleBinding.viewPager.post {
            currentArticleView?.stopReadingMapAnalytics()
            currentArticleView =
                articleBinding.viewPager.findViewWithTag(viewModel.article.getBaseLongArticleId())
            val articleId = viewModel.article.longArticleId
                ?: viewModel.article.articleUID
                ?: viewModel.article.title?.toString()
                    .hashCode().toString()
            viewModel.articleChanged(articleId)?.let(::showBanner)
            currentArticleView?.let {
                it.startReadingMapAnalytics()
                setLastArticleDisplayed(viewModel.article)
            }
            articleBinding.pagePreview.setOnClickListener { listener?.showPageView(viewModel.article) }
            currentArticleView?.setupCoordinator(articleBinding.toolbar)

            if (userNavigation) {
                userNavigation = false
            }
            // A move from 2 to 3 is tracked as "left", from 3 to 2 as "right"; equal positions, as
            // on ArticleInit, also give "right".
            viewModel.trackAnalytics(
                direction,
                if (newPosition > oldPosition) "left" else "right",
                viewModel.article
            )

            // The translation from the arguments applies only to the article that was opened;
            // other pages get one from the view model, and only in TextView mode.
            val translation = postTranslation
            if (openedArticleId != null && openedArticleId == viewModel.article.longArticleId && translation != null) {
                currentArticleView?.translate(translation)
            } else if (mode == FlowMode.TextView) {
                viewModel.getTranslation(dataProvider, viewModel.article)?.let {
                    currentArticleView?.translate(it)
                }
            }
        }
        // The tools block is rebound on every page change; its callbacks read viewModel.article
        // when clicked, so they act on the article shown then.
        articleBinding.articleToolsBlock.showArticle(viewModel.article, isOnlineFeed,
            object : ArticleToolsBlock.Listener {
                override fun showShareMenu() {
                    // Sharing is skipped when the view model has no service.
                    viewModel.service?.let { service ->
                        ServiceLocator
                            .getInstance()
                            .sharingRepository
                            .share(requireActivity(), service, viewModel.article)
                    }
                }

                override fun showListen() {
                    listener?.listen(viewModel.article)
                }

                override fun showComments() {
                    listener?.addCommentsView(viewModel.article)
                }

                override fun showContextMenu(anchor: View) {
                    listener?.longPress(viewModel.article, anchor.x.toInt(), anchor.y.toInt(), anchor, false)
                }

                override fun showBookmarkDialog() {
                    listener?.showBookmarkDialog(viewModel.article)
                }
            })
    }

    private fun setLastArticleDisplayed(article: Article) {
        listener?.let {
            it.setArticle(article)
        }
    }

    private fun setUpArticleView(explicitHashtag: String?) {
        isOnlineFeed = true
        this.explicitHashtag = explicitHashtag
    }

    /**
     * Records the opened id and the reading direction, then installs a new adapter and page
     * callback; this runs once from initViews, before any state is collected.
     */
    private fun openArticle(explicitHashtag: String?) {
        setUpArticleView(explicitHashtag)

        openedArticleId = viewModel.article.longArticleId

        val issueLayout = viewModel.article.layout
        isRightToLeft = issueLayout?.isRightToLeft() ?: false

        articleContent.pagePreview.setPdfDocumentController(viewModel.pdfController)

        articleContent.viewPager.also {
            it.adapter = ArticlesViewAdapter()
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Selections equal to the view model's position are not sent back, so jumps made
                // on the view model's behalf do not loop.
                override fun onPageSelected(newPosition: Int) {
                    if (newPosition == viewModel.currentPosition) return
                    viewModel.setAction(ArticleContract.Action.OnPositionUpdate(newPosition))
                }
            })
        }
    }

    /**
     * The collection name becomes the explicit hashtag unless there is no collection or it is the
     * read-later one, in which case null is passed.
     */
    private fun setUpDataProvider() {
        val adapter = viewModel.provider.collectionIfExists
        openArticle(adapter?.takeIf { !it.isReadLater }?.name)
        analyticsTracker.PR_Article_Text(requireActivity(), viewModel.article, fromWidget)
    }

    /**
     * No bounds check here; the arrow buttons are disabled at the ends by updateToolbarButtons.
     */
    private fun showArticle(direction: Int) {
        val currentPosition = articleContent.viewPager.currentItem
        userNavigation = true
        articleContent.viewPager.setCurrentItem(currentPosition + direction, true)
    }

    /**
     * The list is replaced in place and every page is rebound; nothing happens if the pager's
     * adapter is not an ArticlesViewAdapter.
     */
    private fun updateAdapter(articles: List<Article>) {
        articleContent.viewPager.isUserInputEnabled = !fromWidget
        (articleContent.viewPager.adapter as? ArticlesViewAdapter)?.apply {
            this.articles.clear()
            val currentArticle = viewModel.article
            if (isAccountChanged) {
                this.articles.add(currentArticle)
            } else {
                this.articles.addAll(articles)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * With 5 pages left to right, position 4 disables next (it needs position < 4) and position 0
     * disables previous (it needs position > 0); right to left swaps the two checks.
     */
    private fun updateToolbarButtons() {
        setToolbarButtonEnabled(
            articleContent.bNext,
            canOpenNextArticle(viewModel.currentPosition) && !fromWidget
        )
        setToolbarButtonEnabled(
            articleContent.bPrevious,
            canOpenPrevArticle(viewModel.currentPosition) && !fromWidget
        )
    }

    private fun setToolbarButtonEnabled(menuItem: ImageView, enabled: Boolean) {
        menuItem.isEnabled = enabled
        // Disabled buttons are drawn at about half opacity.
        menuItem.imageAlpha = (if (enabled) 255 else 127)
    }

    /**
     * The preview hides when the article has no issue or the view model hides it for this mode,
     * and nothing happens when there is no service or page.
     */
    private fun animatePreviewImage(delta: Int) {
        val issue = viewModel.article.issue
        val bottomToolbarShown = articleContent.bottomToolbar.translationY > 0

        if (issue == null || viewModel.isPreviewHidden(mode)) {
            articleContent.pagePreview.hideAnimated()
            return
        }

        // It animates only when the page actually changed and the preview was visible with the
        // bottom toolbar not shifted down; a positive delta animates forward.
        val hidden =
            articleContent.pagePreview.visibility == View.GONE || bottomToolbarShown

        val service = viewModel.service ?: return
        val articlePage = viewModel.article.page ?: return

        articleContent.pagePreview.animatePagePreview(
            viewModel.article,
            issue.getPagePreviewUrl(service, articlePage.number),
            delta > 0,
            !(delta == 0 || hidden)
        )
    }

    private fun canOpenNextArticle(position: Int) =
        if (isRightToLeft) canOpenNextArticleToLeft(position) else canOpenNextArticleToRight(position)

    /**
     * Accepts positions 1 to itemCount - 1; with an empty adapter the upper bound is 0, so it is
     * false.
     */
    private fun canOpenNextArticleToLeft(position: Int): Boolean {
        return position > 0 && position < (articleContent.viewPager.adapter?.itemCount ?: 0)
    }

    /**
     * Accepts positions 0 to itemCount - 2, for example 0 to 3 with five pages.
     */
    private fun canOpenNextArticleToRight(position: Int): Boolean {
        return position >= 0 && position < (articleContent.viewPager.adapter?.itemCount ?: 0) - 1
    }

    private fun canOpenPrevArticle(position: Int) = if (isRightToLeft) canOpenNextArticleToRight(position) else canOpenNextArticleToLeft(position)

    /**
     * Touches outside the visible ad frame close the ad and are consumed; touches inside return
     * false and reach the ad.
     */
    fun showBanner(banner: AdItem.InterstitialBannerAdItem) {
        articleContent.adFrameLayout.setOnTouchListener { v, event ->
            val outRect = Rect()
            articleContent.adFrame.getGlobalVisibleRect(outRect)
            return@setOnTouchListener if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                closeAd()
                true
            } else {
                false
            }
        }
        // The second callback hides the toolbars, sets a snapshot as the backdrop and shows the
        // overlay with progress; the third swaps progress for the ad frame and close button; the
        // last closes the ad.
        advertisementFramework.buildInterstitial(
            requireContext(), banner, { _, _ -> },
            {
                articleContent.bottomToolbar.toGone()
                articleContent.toolbar.toGone()
                loadBitmapFromView()
                articleContent.adFrameLayout.toVisible()
                articleContent.progress.toVisible()
                articleContent.adClose.setOnClickListener {
                    closeAd()
                }
            }, {
            articleContent.progress.toGone()
            articleContent.adFrame.toVisible()
            articleContent.adClose.toVisible()
        },
            {
                closeAd()
            }
        )
    }

    /**
     * Reverses what showBanner shows; the touch listener on adFrameLayout stays set but has no
     * effect while the layout is gone.
     */
    private fun closeAd() {
        articleContent.adFrameLayout.toGone()
        articleContent.adClose.toGone()
        articleContent.progress.toGone()
        articleContent.adFrame.toGone()
        articleContent.bottomToolbar.toVisible()
        articleContent.toolbar.toVisible()
    }

    /**
     * With no current page view the bitmap is null, and the blur and cross-fade get no image from
     * it.
     */
    private fun loadBitmapFromView() {
        val bitmap = currentArticleView?.takeContentSnapshot()
        val drawable = BitmapDrawable(resources, bitmap)
        with(articleContent) {
            adBackground.background = drawable
            // Cross-fade from the plain snapshot to its blurred version
            adBackground.post {
                // The blur runs in the posted block, after the plain snapshot is already set as
                // background, then fades from plain to blurred over 500 ms.
                val cropBitmap = bitmap?.blur(requireContext())
                val layers = arrayOf<Drawable>(drawable, BitmapDrawable(resources, cropBitmap))
                val crossfader = TransitionDrawable(layers)
                crossfader.startTransition(500)
                adBackground.background = crossfader
            }
        }
    }

    /**
     * May run before onPageChanged has found the current view, so it looks the page up by tag
     * itself; the fragment's mode is pushed to the view as well.
     */
    fun setTranslationBadge(resource: Resource<Boolean>, article: Article) {
        if (currentArticleView == null) {
            currentArticleView =
                articleContent.viewPager.findViewWithTag(article.getBaseLongArticleId())
        }
        currentArticleView?.also {
            it.setTranslationBadge(resource)
            it.mode = mode
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Lets the listener handle results of activities it started.
        listener?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Empty string when no page is current or its language is unknown.
     */
    override fun getTranslatedLanguageIso() = currentArticleView?.translatedLanguageIso ?: ""

    override fun translate(translation: Translation) {
        currentArticleView?.translate(translation)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must come first because the view model's factory is a lateinit field; reading
        // tracking starts on every attach.
        FlowComponent.component.inject(this)
        article?.let {
            viewModel.init(dataProvider, it, pdfController)
        }
        viewModel.startTrackingReading()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is released in onDestroy, so it outlives any single view of the fragment.
        listener?.destroy()
    }

    inner class ArticlesViewAdapter(
        val articles: MutableList<Article> = ArrayList(),
    ) : RecyclerView.Adapter<ArticlesViewAdapter.ArticleViewHolder>() {

        @Suppress("DEPRECATION")
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): ArticleViewHolder {
            // Each page is a FrameLayout as wide as the usable screen, holding one details view;
            // ArticleViewHolder relies on that view being child 0.
            val container = FrameLayout(parent.context)
            val screen = GlobalConfiguration.getAppUsableScreenSize(parent.context)
            container.layoutParams = RecyclerView.LayoutParams(screen.x, ViewGroup.LayoutParams.MATCH_PARENT)
            container.addView(createArticleDetailsView())
            return ArticleViewHolder(container)
        }

        private fun createArticleDetailsView(): ArticleDetailsView {
            // The popup variant is chosen by the argument; both variants share the fragment's
            // toolbars and view lifecycle.
            val articleDetailsView = if (forcePopupArticleDetailsView) {
                ArticleDetailsView.PopupArticleDetailsView(
                    context, null, articleContent.toolbar,
                    articleContent.bottomToolbar, viewLifecycleOwner
                )
            } else {
                ArticleDetailsView(
                    context, null, articleContent.toolbar,
                    articleContent.bottomToolbar, viewLifecycleOwner
                )
            }
            articleDetailsView.isNewspaperMode = newspaperMode
            articleDetailsView.setPdfController(viewModel.pdfController)
            articleDetailsView.setExplicitHashtag(explicitHashtag)
            articleDetailsView.setListener(listener)
            return articleDetailsView
        }

        override fun onBindViewHolder(
            holder: ArticleViewHolder,
            position: Int,
        ) {
            val article = articles[position]
            // A fresh view has no article, so unless the new article's id is also null, the
            // comparison is false and the page loads from the top.
            val sameArticle = holder.view.article?.longArticleId == article.longArticleId
            val sameLanguage = holder.view.article?.languageIso == article.languageIso
            // Here the translation from the arguments is used for every page, not just the opened
            // one, before the view model's translation is tried.
            val translation = postTranslation ?: viewModel.getTranslation(dataProvider, article)
            // Positional: showArticle(article, service, imageUrl, topImage, flowMode, translation,
            // dataProvider, scrollTop); a new article or language is loaded from the top.
            holder.view.showArticle(
                article,
                viewModel.service!!,
                null,
                article.topImage,
                mode,
                translation,
                dataProvider,
                !sameArticle || !sameLanguage,
                )
            // onPageChanged and setTranslationBadge find this page through this tag with
            // findViewWithTag.
            holder.view.tag = article.getBaseLongArticleId()
        }

        override fun getItemCount(): Int {
            return articles.size
        }

        override fun onViewRecycled(holder: ArticleViewHolder) {
            super.onViewRecycled(holder)
            // The details view is destroyed when its holder is recycled; a later bind calls
            // showArticle on the same view again.
            holder.view.destroy()
        }

        inner class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val view: ArticleDetailsView = (itemView as FrameLayout).getChildAt(0) as ArticleDetailsView

        }
    }

    companion object {

        private const val MODE_KEY = "ArticleFragment.mode"
        private const val NEWSPAPER_MODE_KEY = "ArticleFragment.newspaperMode"
        private const val POPUP_KEY = "ArticleFragment.popupKey"
        private const val TRANSLATION_KEY = "ArticleFragment.translation"

        /**
         * Only these four options are saved in the arguments, so they survive recreation; article,
         * dataProvider and pdfController are not saved there and must be set on the instance.
         */
        fun newInstance(
            postTranslation: Translation?,
            parentMode: FlowMode,
            newspaperMode: Boolean,
            forcePopupArticleDetailsView: Boolean
        ): ArticleFragment {
            return ArticleFragment().apply {
                arguments = bundleOf(
                    TRANSLATION_KEY to postTranslation,
                    MODE_KEY to parentMode,
                    NEWSPAPER_MODE_KEY to newspaperMode,
                    POPUP_KEY to forcePopupArticleDetailsView
                )
            }
        }
    }
}
