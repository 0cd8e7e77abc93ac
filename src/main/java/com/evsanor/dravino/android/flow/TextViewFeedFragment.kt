/*
 * Shows one downloaded library issue as a scrolling text feed of article blocks, with a masthead
 * toolbar, a page preview, a table of contents popup, and font, listen, favorite and translation
 * controls. The library item is found by the id that newInstance puts in the arguments.
 * dataProvider wraps that item, and the FlowAdapter built in onViewCreated pulls its blocks from
 * dataProvider. When a load finishes, onDataLoadingComplete toggles the empty placeholder, scrolls
 * to the item's current page and refreshes the translation badge. Picking a language sets it on
 * the provider and calls reloadAndDo, which shows the badge as loading until the next completion.
 * Many members are lazy lookups on the inflated view, so they can only be first touched once the
 * view exists.
 */
package com.evsanor.dravino.android.flow

import android.content.Context
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.AutoTranslationPairFlowType.DOWNLOADED_ISSUE
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.events.PageViewEvent
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.IssueLayout
import com.evsanor.dravino.android.core.layout.Page
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.resources.TranslationLanguages.Translation
import com.evsanor.dravino.android.core.translation.AutoTranslationType
import com.evsanor.dravino.android.core.translation.TranslatedPopup
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.flow.base.FlowFragment
import com.evsanor.dravino.android.flow.base.FlowRouterFragment
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.reading.SmartPopupBuilder
import com.evsanor.dravino.android.reading.SmartPopupListener
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.TranslationBadgeView
import com.evsanor.dravino.android.reading.nativeflow.adapters.TextViewFeedDataProvider
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.CompositeArticlesBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionView
import com.evsanor.dravino.android.reading.nativeflow.dialog.FontSettingsDialog
import com.evsanor.dravino.android.reading.nativeflow.dialog.TranslationLanguagesDialogBuilder
import com.evsanor.dravino.android.reading.nativeflow.dialog.autotranslate.AutoTranslateAlertDialogBuilder
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowBlockViewHolderFactory
import com.evsanor.dravino.android.reading.nativeflow.views.AnimatedPagePreview
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter
import com.evsanor.dravino.android.reading.nativeflow.views.toc.view.TocPopup
import com.evsanor.dravino.android.reading.nativeflow.views.toc.vm.TocVM
import com.evsanor.dravino.android.reading.nativeflow.vm.ArticleViewBlock
import com.evsanor.dravino.android.reading.nativeflow.vm.CompositeArticlesViewBlock
import com.evsanor.dravino.android.util.isDarkMode
import com.evsanor.dravino.android.view.utils.applyTopAndBottomWindowInsets
import com.evsanor.dravino.android.rx.RxBus

import java.util.Locale

class TextViewFeedFragment : FlowFragment() {

    /**
     * Passed to FlowAdapter and to the translation dialog, so both build their content for text
     * view mode.
     */
    override var mode: FlowMode = FlowMode.TextView

    // FlowFragment keeps its own copy private.
    private val appConfiguration = ServiceLocator.getInstance().appConfiguration

    /**
     * Built on first use from the activity reached through the context. Its one overridden
     * callback sends the popup's translate action to this fragment's language dialog and ignores
     * the article and anchor it receives.
     */
    private val smartPopupWindow by lazy {
        SmartPopupBuilder(NavigationController.getActivity(context))
            .setListener(object : SmartPopupListener() {
                override fun showTranslationDialog(article: Article?, anchor: View?) {
                    this@TextViewFeedFragment.showTranslationDialog()
                }
            })
            .build()
    }

    /**
     * Looked up once from the view and fixed to auto-translation mode. bindTranslationBadge then
     * drives its state and its click handler.
     */
    private val translationBadgeView: TranslationBadgeView by lazy {
        val badgeView = requireView().findViewById<TranslationBadgeView>(R.id.translation_badge_view)
        badgeView.mode = TranslationBadgeView.Mode.AUTO_TRANSLATION
        badgeView
    }

    /**
     * The newspaper is fetched when the button is first used. If that returns null, each tap
     * fetches it again before toggling, so a newspaper that appears later can still be favorited.
     * Each toggle updates the icon and posts a Favorites page-view event on the RxBus.
     */
    private val favoriteButton: ImageView by lazy {
        val favorite = requireView().findViewById<ImageView>(R.id.tools_favorite)

        var newspaper = getNewspaper()
        if (newspaper?.isFavorite == true) {
            favorite.setImageResource(R.drawable.ic_favorite_white)
        } else {
            favorite.setImageResource(R.drawable.ic_favorite_empty)
        }

        favorite.setOnClickListener {
            if (newspaper == null) {
                newspaper = getNewspaper()
            }

            newspaper?.also { np ->
                np.setIsFavorite(!np.isFavorite)
                if (np.isFavorite) {
                    favorite.setImageResource(R.drawable.ic_favorite_white)
                } else {
                    favorite.setImageResource(R.drawable.ic_favorite_empty)
                }

                RxBus.getDefault().postEvent(PageViewEvent(PageViewEvent.Actions.Favorites))

            }
        }
        favorite
    }

    private val loadingBlockingView: View by lazy {
        val view = requireView().findViewById<View>(R.id.flLoading)
        // The empty listener makes the overlay consume taps, so the feed beneath it cannot be
        // touched while the overlay is shown.
        view.setOnClickListener { }
        view
    }

    private val listenButton by lazy {
        requireView().findViewById<View>(R.id.iv_tools_listen).also { go ->
            go.setOnClickListener { listenFirstVisibleArticle() }
        }
    }

    private val serviceReachability: ServiceReachability = ServiceLocator.getInstance().serviceReachability

    /**
     * Resolved from the item's serviceName. It is null when the catalog has no matching item, and
     * isOffline treats that case as offline.
     */
    private val service: Service? by lazy {
        getMyLibraryItem()?.let { item ->
            ServiceLocator.getInstance().serviceManager.getByNameOrDefault(item.serviceName)
        }
    }

    private val dataProvider by lazy {
        val item = getMyLibraryItem()
        val service = item?.let { ServiceLocator.getInstance().serviceManager.getByNameOrDefault(it.serviceName) }
        //in case it was not loaded before
        if (item?.layout == null && item != null) {
            item.layout = IssueLayout.load(item)
        }
        TextViewFeedDataProvider(service, item!!)
    }

    /**
     * Reads the id stored by newInstance. When the catalog has no such item, it reports a handled
     * exception and calls finish(), but it still returns null, so every caller gets a nullable
     * result.
     */
    private fun getMyLibraryItem(): MyLibraryItem? {
        val id = args.getLong("my_library_item_id")
        return ServiceLocator
            .getInstance()
            .myLibraryCatalog
            .findItemById(id).also { myLibraryItem ->
                if (myLibraryItem == null) {
                    ServiceLocator.getInstance().crashReportService.sendHandledException(IllegalStateException("MyLibraryItem with id $id not found in catalog"))
                    finish()
                }
            }
    }

    /**
     * Keyed by the library item's cid. Reading dataProvider here creates it if it has not been
     * created yet.
     */
    private fun getNewspaper(): Newspaper? {
        return ServiceLocator.getInstance().newspaperProvider
            .getNewspaper(dataProvider.libraryItem.cid)
    }

    private val animatedPagePreview: AnimatedPagePreview by lazy {
        (requireView().findViewById<View>(R.id.page_preview) as AnimatedPagePreview).also {
            it.setPdfDocumentController(getPdfDocumentController())
            // Opens the page view for the first visible article through the router fragment, but
            // only when the router is a FlowRouterFragment and an article resolves at that
            // position.
            it.setOnClickListener {
                val layoutManage = recyclerView?.layoutManager as LinearLayoutManager
                val position = layoutManage.findFirstVisibleItemPosition()
                val article = getArticleFromPosition(position)
                if (article != null) {
                    (routerFragment as? FlowRouterFragment)?.onPageViewClick(article)
                }
            }
        }
    }

    fun updateTranslationBadgeAfterLoading() {
        updateTranslationBadgeAfterLoading(isFeedEmpty())
    }

    /**
     * userLang equal to the original gives an uninitialized badge. A set translation with a
     * non-empty feed gives Loaded(true) together with the language, which makes the badge
     * clickable. Any other case, such as no translation or an empty feed, is uninitialized.
     * Example: original de, translation en, feed holds articles: Loaded with en.
     */
    private fun updateTranslationBadgeAfterLoading(isFeedEmpty: Boolean) {
        val userLang = dataProvider.translationLanguage
        when {
            userLang == dataProvider.originalLanguage -> {
                bindTranslationBadge(Resource.Uninitialized())
            }
            userLang != null && !isFeedEmpty -> {
                bindTranslationBadge(Resource.Loaded(true), userLang)
            }
            else -> {
                bindTranslationBadge(Resource.Uninitialized())
            }
        }
    }

    private fun bindTranslationBadge(resource: Resource<Boolean>, translationLanguage: Translation? = null) {
        // The overlay shows only for Loading, so binding Loaded, Error or Uninitialized also hides
        // it.
        loadingBlockingView.visibility = if (resource is Resource.Loading) View.VISIBLE else View.GONE

        translationBadgeView.bind(resource)

        // The tap handler is set only when the disclaimer flag is on, the state is Loaded and a
        // language is given. In every other case the handler is cleared, so a listener from an
        // earlier state does not stay attached.
        if (appConfiguration.oemParams.showTranslationDisclaimer && resource is Resource.Loaded && translationLanguage != null) {
            translationBadgeView.setOnClickListener { onTranslationBadgeClick(this, translationLanguage, it) }
            return
        }

        translationBadgeView.setOnClickListener(null)
    }

    /**
     * Bound in onViewCreated. Reading these before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var logoImageView: ImageView
    private lateinit var toolbarTextView: TextView
    private lateinit var toolbarCurrentPosition: TextView
    private lateinit var categoryHeaderHolder: View
    private lateinit var bottomToolbar: FrameLayout
    private lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    private lateinit var tocButton: ImageView

    /**
     * Maps an adapter position to its article. An article card gives its own article, and a
     * composite block gives its first article. A section header recurses to the next position, so
     * a run of headers is walked forward. Out-of-range positions, including -1 when nothing is
     * visible, give null. Example: position 3 is the header for page 5 and position 4 is a card,
     * so the card's article is returned.
     */
    private fun getArticleFromPosition(position: Int): Article? {
        if (adapter.data.size > position && position >= 0) {
            val block = adapter.data[position]
            if (block is ArticleViewBlock) return (block.data as ArticleCardView).article
            if (block is CompositeArticlesViewBlock) return (block.data as CompositeArticlesBlock).articles.first().article
            // Fallback type check on the raw data for blocks that are neither of the two view
            // block classes.
            val data = block?.data
            if (data is SectionView) {
                return getArticleFromPosition(position + 1)
            }
            return if (data is ArticleCardView) {
                data.article
            } else {
                null
            }
        }
        return null
    }

    // The feed counts as empty when it holds only items of view types 12 and 6
    private fun isFeedEmpty(): Boolean {
        (0 until adapter.itemCount).forEach {
            // Any other view type ends the scan with false. An adapter with no items counts as
            // empty.
            when (adapter.getItemViewType(it)) {
                12, 6 -> {
                }
                else -> return false
            }
        }
        return true
    }

    private fun isOffline(): Boolean {
        // Online only when all three conditions hold. The service must also be known: a null
        // service makes the comparison with false fail, so the method returns true.
        if (!appConfiguration.appMode.isOfflineMode &&
            service?.isOffline == false &&
            !serviceReachability.isOfflineAvailable()
        ) {
            return false
        }
        return true
    }

    /**
     * Requires the feature flag, a connection, and that neither the item nor its publisher has
     * disabled translation.
     */
    private fun isTranslateEnable(): Boolean {
        return appConfiguration.features.isTranslateEnabled
                && !isOffline()
                && !dataProvider.libraryItem.isTranslationDisabled
                && !dataProvider.libraryItem.isTranslationDisabledByPublisher
    }

    /**
     * Runs when a load completes. The article whose page equals the item's current page is
     * scrolled to the top, its preview is shown without animation, and the toolbar text is set.
     * Passing false keeps the scroll position, which is used after a language change.
     */
    private fun onDataLoadingComplete(scrollToArticle: Boolean = true) {
        val isEmpty = isFeedEmpty()
        val emptyPlaceHolderTextView = requireView().findViewById<TextView>(R.id.tv_empty_data_placeholder)
        emptyPlaceHolderTextView.setText(R.string.newsfeed_recommended_card_halfempty)
        emptyPlaceHolderTextView.isVisible = isEmpty
        recyclerView?.isVisible = !isEmpty
        updateTranslationBadgeAfterLoading(isEmpty)

        val articles = dataProvider.loadedArticles

        val article = articles.find { it.mPage.number == dataProvider.libraryItem.currentPageNumber }
        article?.let {
            if (scrollToArticle) {
                (recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(adapter.getArticleLayoutPosition(article), 0)
                animatePreviewImage(0, article)
                updateToolbarCurrentPosition(article)
            }
        }
        // While the provider asks for another load and the feed is not empty, the data is reloaded
        // and this method runs again with scrolling, once for each request.
        if (!isEmpty && dataProvider.needToReloadAfterInitialLoading()) {
            reloadAndDo {
                onDataLoadingComplete()
            }
        }
    }

    private fun setIconAvailabilityTint(isAvailable: Boolean, icon: ImageView) {
        // colorOnSecondary when available and colorTextSecondary otherwise. The connectivity
        // subscription uses this to dim the translate icon.
        val color = if (isAvailable) requireContext().getColor(R.color.colorOnSecondary) else requireContext().getColor(R.color.colorTextSecondary)
        icon.setColorFilter(color)
    }

    /**
     * Offered after a new language is picked. Continue does nothing; settings opens the
     * translation settings through the dialog router.
     */
    private fun showAutoTranslateDialog(context: Context, source: Translation, lang: Translation) {
        val listener = object : AutoTranslateAlertDialogBuilder.Listener {
            override fun onContinue() {
                // do nothing
            }

            override fun onSettingsClicked() {
                ServiceLocator.getInstance().navigationController
                    .openOpenTranslationSettings(NavigationController.getDialogRouter(this@TextViewFeedFragment.context))
            }
        }
        AutoTranslateAlertDialogBuilder().show(
            context,
            AutoTranslateAlertDialogBuilder.Content(source, lang),
            DOWNLOADED_ISSUE,
            listener
        )

    }

    private fun showMoreActionDialog(anchor: View) {
        val anchorArray = intArrayOf(0, 0)
        val isTranslateEnable = isTranslateEnable()
        anchor.getLocationOnScreen(anchorArray)
        // The popup is shared, so every flag is set again on each show: listening and bookmarks
        // off, font size on, and translate only when isTranslateEnable allows it.
        smartPopupWindow.let {
            it.setAnchor(anchor)
            it.actionConfig.listening = false
            it.actionConfig.bookmarks = false
            it.actionConfig.manageFontSize = true
            it.actionConfig.translate = isTranslateEnable
            it.showMorePopup(true, isTranslateEnable)
        }
    }

    private fun showTranslationDialog() {
        val translation = dataProvider.translationLanguage
        val original = dataProvider.originalLanguage
        // With a translation other than the original active, the dialog gets an entry for the
        // original language whose name is followed by the "show original" label in parentheses.
        // With no translation, or with the original selected, settings is null.
        val settings = if (translation == null || translation == original) {
            null
        } else {
            val originalLangName = getString(R.string.show_original)
            Translation(
                original.name2ISO,
                original.displayName + String.format(" (%s)", originalLangName)
            )
        }

        TranslationLanguagesDialogBuilder(context, settings)
            .setStyleId(R.style.Theme_Dravino_Info_Dialog_Alert)
            .setSmartFlowMode(mode)
            .setLibraryItem(dataProvider.libraryItem)
            .setListener { lang ->
                dataProvider.apply {
                    // The auto-translation flag and the language are set before reloadAndDo, so
                    // the reload already uses the new language.
                    allowAutoTranslation(lang, false)
                    setTranslation(lang.name2ISO)
                }
                // Reloads without scrolling, so the reader keeps their place in the feed.
                reloadAndDo { onDataLoadingComplete(false) }

                if (ServiceLocator.getInstance().translationController.autoTranslationRepository
                    .canOfferAutoTranslation(original, lang, AutoTranslationType.TEXT_VIEW)
                ) {
                    showAutoTranslateDialog(requireContext(), original, lang)
                }
            }
            .build()
    }

    /**
     * Loading also raises the blocking overlay, while Uninitialized lowers it.
     */
    private fun switchTranslationBadgeToLoadingIfNeeded() {
        if (dataProvider.translationLanguage != null) {
            bindTranslationBadge(Resource.Loading())
        } else {
            bindTranslationBadge(Resource.Uninitialized())
        }
    }

    fun reloadAndDo(postReloadTask: Runnable) {
        // The article layout factory is rebuilt before the adapter reloads. The badge then
        // switches to loading, and the badge update inside onDataLoadingComplete replaces that
        // state afterwards.
        adapter.initArticleLayoutFactory()
        adapter.reloadAndDo(postReloadTask, true)
        switchTranslationBadgeToLoadingIfNeeded()
    }

    /**
     * Stores, as the item's current page, the page number of the last section header at or above
     * the first visible position. Example: visible position 7, with headers at 2 (page 4) and 6
     * (page 5), gives page 5. Nothing changes when nothing is visible or when no header comes
     * before it.
     */
    private fun updatePageSelected(item: MyLibraryItem) {
        val position = layoutManager.findFirstVisibleItemPosition().takeIf {
            it >= 0 && it < adapter.itemCount
        } ?: return
        val pageNumber = adapter.data
            .asSequence()
            .take(position.inc())
            .map { it.data }
            .findLast { it is SectionView }
            ?.let { it as SectionView }
            ?.pageNumber
            ?: return

        item.currentPageNumber = pageNumber
    }

    private fun updateToolbarCurrentPosition(article: Article) {
        val libraryItem = dataProvider.libraryItem
        // With a layout the text reads "date · page title", where title_page is formatted with the
        // article's page number and the item's page count. Without a layout it shows only the
        // date.
        val issueDate = libraryItem.getIssueDateString(resources.getString(R.string.date_format_1), Locale.getDefault())
        if (libraryItem.layout != null) {
            val title =
                String.format(getString(R.string.title_page), article.page.number, libraryItem.pagesCount)
            toolbarCurrentPosition.text = String.format("%s · %s", issueDate, title)
        } else {
            toolbarCurrentPosition.text = issueDate
        }
        toolbarCurrentPosition.visibility = View.VISIBLE
    }

    /**
     * Reruns the badge logic after a configuration change so the badge is bound again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateTranslationBadgeAfterLoading()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.article_flow_text_view_fragment,
            container,
            false
        )
    }

    /**
     * The sign of direction picks the animation: above 0 means next, below 0 means previous, and 0
     * shows the page without animating. Articles without an issue are skipped.
     */
    private fun animatePreviewImage(direction: Int, article: Article) {
        val issue = article.issue ?: return
        val next = direction > 0
        val still = direction == 0
        animatedPagePreview.animatePagePreview(
            article,
            issue.getPagePreviewUrl(
                ServiceLocator.getInstance().serviceManager.getByNameOrDefault(article.issue?.myLibraryItem?.serviceName),
                article.page.number
            ),
            next,
            !still
        )

    }

    /**
     * Binds the toolbar views, sets which controls are visible, builds the adapter and attaches
     * the scroll listener that keeps the preview and the toolbar in step.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomToolbar = view.findViewById(R.id.bottom)

        logoImageView = view.findViewById(R.id.toolbar_spinner_masthead)
        toolbarTextView = view.findViewById(R.id.toolbar_spinner)
        toolbarCurrentPosition = view.findViewById(R.id.title_current_position)
        categoryHeaderHolder = view.findViewById(R.id.category_header_holder)
        collapsingToolbarLayout = view.findViewById(R.id.article_flow_collapsing_toolbar_layout)

        tocButton = view.findViewById<ImageView>(R.id.toolbar_toc).apply {
            setOnClickListener { anchor ->
                val libraryItem = dataProvider.libraryItem
                val contextWrapper = ContextThemeWrapper(anchor.context, R.style.Theme_Dravino)
                // Saves the visible page first, so the TocVM built below starts from the page
                // being read.
                updatePageSelected(libraryItem)
                TocPopup(
                    contextWrapper,
                    object : TocPopup.Listener {
                        override fun onPageSelected(page: Page) {
                            // Stores the chosen page, scrolls to the first section header for it,
                            // and updates the preview and the toolbar. When no header matches, the
                            // index is -1, no article resolves, and the preview and the toolbar
                            // stay as they were.
                            libraryItem.setCurrentPageNumber(page.mNumber, false)
                            val index = adapter.data.indexOfFirst {
                                (it.data as? SectionView)?.pageNumber == page.mNumber
                            }
                            (recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
                            val article = getArticleFromPosition(index)
                            article?.let {
                                animatePreviewImage(0, article)
                                updateToolbarCurrentPosition(article)
                            }
                        }
                    }
                ).apply {
                    if (GlobalConfiguration.isTablet()) {
                        animationStyle = R.style.DropdownPopupAnimation
                    }
                    showAsDropDown(anchor)
                    bind(TocVM(libraryItem))
                }
            }
        }

        hideTitleCurrentPosition()

        searchView.isVisible = false
        categoryHeaderHolder.isVisible = true
        tocButton.isVisible = true
        menuNav.isVisible = false
        listenButton.isVisible = isListenAvailable

        // Shown only when favorites are enabled and no offline services are registered.
        favoriteButton.isVisible = appConfiguration.features.isFavouriteEnabled &&
                    ServiceLocator.getInstance().serviceManager.getOfflineServices().isEmpty()

        view.findViewById<View>(R.id.root).applyTopAndBottomWindowInsets()

        view.findViewById<View>(R.id.toolbar_extender).isVisible = false

        // A dark theme prefers the white masthead file when it exists, then the color masthead
        // when it exists. With neither file, the title text is shown in place of a logo.
        val logoUrl = when {
            view.context.isDarkMode && dataProvider.libraryItem.getWhiteMastHeadFile().exists() ->
                dataProvider.issueLayout.myLibraryItem.getWhiteMastHeadFile().absolutePath
            dataProvider.libraryItem.getColorMastHeadFile().exists() ->
                dataProvider.issueLayout.myLibraryItem.getColorMastHeadFile().absolutePath
            else -> null
        }

        logoUrl?.let {
            logoImageView.setImageBitmap(BitmapFactory.decodeFile(it))
            logoImageView.isVisible = true
            toolbarTextView.isVisible = false
        } ?: run {
            logoImageView.isVisible = false
            toolbarTextView.text = dataProvider.libraryItem.title
            toolbarTextView.isVisible = true
        }

        val translateGearButton = bottomToolbar.findViewById<View>(R.id.tools_more)
        val fontButton = bottomToolbar.findViewById<View>(R.id.iv_tools_font)
        val translateButton = bottomToolbar.findViewById<ImageView>(R.id.tools_translate)

        val translationAvailable = !dataProvider.libraryItem.isTranslationDisabledByPublisher
                && ServiceLocator.getInstance().translationController.autoTranslationRepository
            .isAutoTranslationFeatureEnabled(AutoTranslationType.TEXT_VIEW)

        // On phones with translation enabled, the gear opening the more menu replaces the font
        // button. Tablets always show the font button and never the gear. The translate button
        // additionally needs translationAvailable.
        translateGearButton?.apply {
            isVisible = !GlobalConfiguration.isTablet() && isTranslateEnable()
        }
        fontButton?.isVisible = GlobalConfiguration.isTablet() || !isTranslateEnable()
        translateButton?.isVisible = translationAvailable && isTranslateEnable()

        fontButton?.setOnClickListener { FontSettingsDialog(view.context).show() }
        translateButton?.setOnClickListener { showTranslationDialog() }
        translateGearButton?.setOnClickListener { showMoreActionDialog(it) }

        // Re-tints the translate button on each connectivity change.
        NetworkConnectionManager.subscribe {
            setIconAvailabilityTint(it, translateButton)
        }

        // With both scrims set to null, no scrim is drawn as the toolbar collapses.
        collapsingToolbarLayout.apply {
            contentScrim = null
            statusBarScrim = null
        }

        // The completion callback runs onDataLoadingComplete. The error callback binds an Error
        // badge, which also hides the loading overlay.
        adapter = FlowAdapter(
            dataProvider,
            FlowBlockViewHolderFactory(),
            listener,
            getPdfDocumentController(),
            getArticlePreviewLayoutManager(),
            mode,
            true,
            { onDataLoadingComplete() },
            { bindTranslationBadge(Resource.Error("", false)) },
            null
        )
        recyclerView?.apply {
            adapter = this@TextViewFeedFragment.adapter
            // previousPosition starts at 0. On each scroll state change where the first visible
            // position moved and resolves to an article, the preview animates in the direction of
            // travel. Example: moving from 4 to 9 gives +5, so it animates as next.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                var previousPosition: Int = 0

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    val position = (this@TextViewFeedFragment.recyclerView?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    val article = getArticleFromPosition(position) ?: return
                    if (previousPosition != position) {
                        animatePreviewImage(position - previousPosition, article)
                        updateToolbarCurrentPosition(article)
                        previousPosition = position
                    }
                }
            })
            // Replaces only the bottom padding and keeps the other three sides.
            setPadding(paddingLeft, paddingTop, paddingRight, view.context.resources.getDimensionPixelOffset(R.dimen.text_view_feed_padding_bottom))
        }
    }

    companion object {
        /**
         * The key must match the one getMyLibraryItem reads, or the item lookup fails and the
         * fragment finishes.
         */
        fun newInstance(myLibraryItemId: Long) : TextViewFeedFragment {
            val fragment = TextViewFeedFragment()
            val args = Bundle()
            args.putLong("my_library_item_id", myLibraryItemId)
            fragment.arguments = args
            return fragment
        }
        

        /**
         * ArgumentClickRouter's kind 15: the translation badge's tap shows the translated popup
         * (text view, downloaded issue) over the badge.
         */
        @JvmStatic
        fun onTranslationBadgeClick(fragment: TextViewFeedFragment, translationLanguage: Translation, view: View): Unit = with(fragment) {
            // Themed with Theme_Dravino. The popup's settings action opens translation settings,
            // and its language action reopens this fragment's language dialog.
            TranslatedPopup(
                ContextThemeWrapper(
                    context,
                    R.style.Theme_Dravino
                )
            )
                .also {
                    it.bind(
                        dataProvider.originalLanguage,
                        translationLanguage,
                        AutoTranslationType.TEXT_VIEW,
                        DOWNLOADED_ISSUE,
                        true,
                        object : TranslatedPopup.Listener {
                            override fun openSettings() {
                                ServiceLocator.getInstance().navigationController
                                    .openOpenTranslationSettings(NavigationController.getDialogRouter(context))
                            }

                            override fun showTranslationLanguageDialog() {
                                showTranslationDialog()
                            }
                        })
                }
                .showAtLocation(translationBadgeView)
        }
    }
}
