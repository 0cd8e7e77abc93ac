/*
 * Displays a vertical feed of sections in a RecyclerView, loaded through a FeedViewModel built on
 * a process-wide RepositoryProvider. XML attributes fix paging, scrolling, date format and header
 * type at construction. Callers then set viewConfig, headerType, reversedFeed and lastKey and call
 * configure(), which builds a ThemeStyle, installs a FeedAdapter and starts the first load.
 * Observers registered in init send loaded cards to onCardsLoaded, errors to hiding the loader,
 * and loading-more changes to toggleInfoItem. Cards are sorted, mapped to label holders without
 * ShortViewEntity items, and submitted.
 */
package com.nordetor.les.presentation

import app.feed.adapter.FeedAdapter
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.LesComponentBinding
import com.jalrevex.jalrevex.R
import app.ui.config2.ColorPalette
import app.ui.config2.Environment
import app.ui.config2.LesViewConfig
import app.ui.config2.ThemeStyle
import di.RepositoryProvider
import extensions.toContentUiModel
import app.screens.setVisibleIf as visibleIf
import app.live.FeedViewModel
import app.live.LabelHolder
import app.live.ShortViewEntity
import app.live.SimpleLabel
import les.mapping.EditionType
import my.BaseSection

class LES @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Read by configure() for language, fonts and actions, and passed to every section mapping in
     * removeAds, so set it before configure().
     */
    var viewConfig: LesViewConfig? = null
    /**
     * Built by configure(); until then it is null, so setLoading skips tinting and removeAds
     * passes null.
     */
    private var headerConfig: ThemeStyle? = null

    /**
     * When true, cards show with the oldest date first and configure() shows the info strip;
     * configure() also copies it into viewModel.reversed.
     */
    var reversedFeed: Boolean = false

    /**
     * Identifier passed to both loadCards and loadNextPage.
     */
    var lastKey: String = ""

    /**
     * Taken from styleable index 4 (default true) and forwarded to every section mapping.
     */
    private var showTitles: Boolean = true

    private var dateFormat = "dd/MM/yyyy HH:mm"

    /**
     * Can be overridden from styleable index 1; in configure() it selects the palette and the
     * per-edition dimensions.
     */
    var headerType: EditionType = EditionType.GENERIC

    /**
     * No-op click handler handed to the FeedAdapter.
     */
    private val clickListener: (Int) -> Unit = {}

    private val binding: LesComponentBinding = LesComponentBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Creates the shared RepositoryProvider only once, under a lock on its companion, and gives it
     * the application context rather than the view's. Each LES still gets its own FeedViewModel
     * built over the provider's shared dependencies.
     */
    private val viewModel: FeedViewModel = synchronized(RepositoryProvider.Companion) {
        RepositoryProvider.instance ?: RepositoryProvider(context.applicationContext).also {
            RepositoryProvider.instance = it
        }
    }.let { provider ->
        FeedViewModel(
            provider.dispatcher,
            provider.repository,
            provider.networkWrapper,
            provider.networkProvider
        )
    }

    /**
     * scrollDisabled and paginated are set only from styleable indices 2 and 3 in init. They stay
     * fixed after that, because scrollListener is derived from them once.
     */
    private var scrollDisabled: Boolean = false

    private var paginated: Boolean = false

    /**
     * Non-null only when paging is on and scrolling is enabled; the FeedAdapter receives it, and
     * calling it requests the next page.
     */
    private val scrollListener: (() -> Unit)?

    companion object {

        // Lowest valid header-type attribute; the -1 default from getInt marks the attribute as
        // absent.
        const val INITIAL_STATE = 0

        // Shows or hides a trailing SimpleLabel placeholder. The adapter's list is copied into a
        // new ArrayList, so the submitted list is a different instance from the current one.
        // Showing adds a label only if none exists, so repeated true values do not stack. Hiding
        // removes every SimpleLabel and resubmits only if something was removed. Before
        // configure() there is no adapter, so nothing happens.
        fun toggleInfoItem(les: LES, toggle: Boolean) {
            val currentList = arrayListOf<LabelHolder>().apply {
                addAll(les.adapter?.currentList ?: arrayListOf())
            }
            val infoStripIndex = currentList.any { it is SimpleLabel }
            if (toggle) {
                val infoStrip = SimpleLabel("")
                if (!infoStripIndex) {
                    currentList.add(infoStrip)
                    les.adapter?.submitList(currentList)
                }
            } else {
                currentList.filterIsInstance<SimpleLabel>()
                    .also {
                        if (it.isNotEmpty()) {
                            currentList.removeAll(it)
                            les.adapter?.submitList(currentList)
                        }
                    }
            }
        }

        fun onCardsLoaded(les: LES, cards: List<BaseSection>) {
            les.binding.rvLes.visibleIf(true)
            les.setLoading(false)
            // Dates ascend when reversedFeed is true, otherwise they descend.
            val collection = when (les.reversedFeed) {
                true -> cards.sortedWith(compareBy { it.date })
                else -> cards.sortedWith(compareByDescending { it.date })
            }

            // The second sort is stable, so items are ordered descending by pinned while equal
            // pinned values keep their date order. For example, dates 3, 1, 2 with only date 1
            // pinned true, not reversed, give 1, 3, 2.
            val adList: List<LabelHolder> = les.removeAds(collection.sortedWith(compareByDescending { it.pinned }))
            les.adapter?.submitList(adList)
            // With paging active, another page is requested if filtering leaves no cards, or if
            // the adapter count equals the submitted size.
            if (les.paginated && !les.scrollDisabled) {
                val cardsList = les.removeAds(cards)
                if (cardsList.isEmpty() || les.adapter?.itemCount == adList.size) les.getNextPage()
            }
        }

        fun requestNextPage(les: LES) {
            les.getNextPage()
        }
    }

    val recyclerView: RecyclerView
        get() = binding.rvLes

    init {
        // Observers are registered forever at construction, before attributes are read, so they
        // are active even before configure() runs.
        viewModel.cards.observeForever { onCardsLoaded(this, it) }

        viewModel.error.observeForever { setLoading(false) }

        viewModel.loadingMore.observeForever { toggleInfoItem(this, it) }

        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.LES, 0, 0).run {
                // Styleable indices: 0 date format, 1 header type, 2 scrollDisabled, 3 paginated,
                // 4 showTitles.
                val headerTypeAttr = getInt(1, -1)
                val loadInitialContent = getBoolean(4, true)
                dateFormat = getString(0) ?: dateFormat
                this@LES.headerType =
                    if (headerTypeAttr >= INITIAL_STATE) {
                        EditionType.values()[headerTypeAttr]
                    } else {
                        this@LES.headerType
                    }
                this@LES.showTitles = loadInitialContent
                scrollDisabled = getBoolean(2, false)
                paginated = getBoolean(3, false)
                recycle()
            }
        }

        // This must follow the attribute block because it reads paginated and scrollDisabled.
        // Without XML attributes, paginated stays false and no listener is made.
        scrollListener = if (paginated && !scrollDisabled) {
            { requestNextPage(this@LES) }
        } else {
            null
        }
    }

    /**
     * Call after setting viewConfig, headerType, reversedFeed and lastKey, since all of them are
     * read here. Each call builds a fresh ThemeStyle and FeedAdapter, clears the list and starts a
     * new first-page load.
     */
    fun configure() {
        onAttachedToWindow()
        binding.rvLes.isNestedScrollingEnabled = !scrollDisabled
        binding.rvLes.layoutManager =
            LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)
        val viewInfo = viewConfig
        val type = headerType

        // Fields are set in layers, and later assignments win. First come base Spanish generic
        // defaults, then the chosen type, language, fonts and actions, then the per-edition and
        // per-language overrides.
        val config = ThemeStyle().apply {
            headerType = EditionType.GENERIC
            environment = Environment.ES
            titleTextSize = R.dimen.title_text_size
            headerTitleTextSize = R.dimen.generic_header_title_text_size
            highlightBackground = R.drawable.hightlight_background_generic
            scoreboardBorder = R.drawable.scoreboard_backround_border_as
            rippleEffect = R.drawable.as_ripple_effect
            respondBackground = R.drawable.as_respond_background
            cornerRadius = R.dimen.generic_corner_radius
            respondCornerRadius = R.dimen.as_respond_corner_radius
            respondCornerRadiusCardAnswer = R.dimen.as_respond_corner_radius_cardAnswer
            respondCornerRadiusLogo = R.dimen.as_respond_corner_radius_logo
            titleMargin = R.dimen.card_margin_xs
            cardMargin = R.dimen.card_margin_none
            cardElevation = R.dimen.card_margin_none
            audioPlayerText = R.string.audio_player_text_es
            answersText = R.string.as_answers_es
            askerText = R.string.les_as_respond_asker_es
            statsHeaderTitle = R.string.generic_stats_header_title_es
            compareHeaderTitle = R.string.as_compare_header_title_es
            leadersHeaderTitle = R.string.generic_stats_header_title_es
            lastResultsHeaderTitle = R.string.as_last_results_header_title_es
            lastResultsWinner = R.string.as_last_results_winner_es
            lastResultsLoser = R.string.as_last_results_loser_es
            lastResultsTie = R.string.as_last_results_tie_es
            headerBackground = R.color.generic_header_background

            // Inside apply, headerType and environment refer to the ThemeStyle's own fields, so
            // the when blocks below branch on these values.
            headerType = type
            environment = viewInfo?.editionLanguage ?: Environment.ES
            fonts = viewInfo?.fonts
            palette = when (type) {
                EditionType.GENERIC -> ColorPalette.GENERIC
                EditionType.AS -> ColorPalette.AS
                EditionType.PAIS -> ColorPalette.PAIS
                EditionType.SER -> ColorPalette.SER
            }
            newsAction = viewInfo?.newsAction
            videoAction = viewInfo?.videoAction
            extraAction = null
            youtubeAction = viewInfo?.youtubeAction

            //APPLY FALLBACK FOR FONTS
            fonts?.apply {
                // Fonts fall back in a chain: a missing text font takes the titles font, then a
                // missing others font takes the text font, which may have just been filled.
                if (textContentsFont == null) textContentsFont = titlesFont
                if (othersFont == null) othersFont = textContentsFont
            }

            when (headerType) {
                EditionType.GENERIC -> {
                    titleTextSize = R.dimen.title_text_size
                    highlightBackground = R.drawable.hightlight_background_generic
                    rippleEffect = 0
                    cornerRadius = R.dimen.generic_corner_radius
                    titleMargin = R.dimen.as_margin_bottom_title
                    cardMargin = R.dimen.card_margin_none
                    cardElevation = R.dimen.generic_card_elevation
                    headerTitleTextSize = R.dimen.generic_header_title_text_size
                }
                EditionType.AS -> {
                    respondBackground = R.drawable.as_respond_background
                    titleTextSize = R.dimen.as_title_text_size
                    highlightBackground = R.drawable.hightlight_background_as
                    scoreboardBorder = R.drawable.scoreboard_backround_border_as
                    rippleEffect = R.drawable.as_ripple_effect
                    cornerRadius = R.dimen.as_corner_radius
                    titleMargin = R.dimen.as_margin_bottom_title
                    cardMargin = R.dimen.as_card_elevation
                    cardElevation = R.dimen.generic_card_elevation
                    headerTitleTextSize = R.dimen.as_header_title_text_size
                    answersText =R.string.as_answers_es
                    askerText = R.string.les_as_respond_asker_es
                    headerBackground = R.color.generic_header_background
                }
                EditionType.PAIS -> {
                    titleTextSize = R.dimen.title_text_size
                    highlightBackground = R.drawable.hightlight_background_pais
                    rippleEffect = 0
                    cornerRadius = R.dimen.pais_corner_radius
                    titleMargin = R.dimen.as_margin_bottom_title
                    cardMargin = R.dimen.card_margin_none
                    cardElevation = R.dimen.pais_card_elevation
                    headerTitleTextSize = R.dimen.pais_header_title_text_size
                }
                EditionType.SER -> {
                    titleTextSize = R.dimen.title_text_size
                    highlightBackground = R.drawable.hightlight_background_ser
                    rippleEffect = 0
                    cornerRadius = R.dimen.ser_corner_radius
                    titleMargin = R.dimen.ser_margin_bottom_title
                    cardMargin = R.dimen.card_margin_none
                    cardElevation = R.dimen.ser_card_elevation
                    headerTitleTextSize = R.dimen.generic_header_title_text_size
                }
            }

            // Values not set here keep the base defaults. For example, PAIS with EN ends with
            // palette PAIS, pais_corner_radius and generic_stats_header_title_en, while
            // compareHeaderTitle stays as_compare_header_title_es because only AS sets it.
            when (environment) {
                Environment.EN -> {
                    audioPlayerText = R.string.audio_player_text_en
                    leadersHeaderTitle = R.string.as_leaders_header_title_en
                    lastResultsHeaderTitle = R.string.as_last_results_header_title_en
                    lastResultsWinner = R.string.as_last_results_winner_en
                    lastResultsLoser = R.string.as_last_results_loser_en
                    lastResultsTie = R.string.as_last_results_tie_en
                    answersText = R.string.as_answers_en
                    askerText = R.string.les_as_respond_asker_en
                    statsHeaderTitle = when (headerType) {
                        EditionType.AS -> {
                            compareHeaderTitle = R.string.as_compare_header_title_en
                            R.string.as_stats_header_title_en
                        }
                        else -> {
                            R.string.generic_stats_header_title_en
                        }
                    }
                }
                else -> {
                    audioPlayerText = R.string.audio_player_text_es
                    leadersHeaderTitle = R.string.as_leaders_header_title_es
                    lastResultsHeaderTitle = R.string.as_last_results_header_title_es
                    lastResultsWinner = R.string.as_last_results_winner_es
                    lastResultsLoser = R.string.as_last_results_loser_es
                    lastResultsTie = R.string.as_last_results_tie_es
                    statsHeaderTitle = when (headerType) {
                        EditionType.AS -> {
                            compareHeaderTitle = R.string.as_compare_header_title_es
                            answersText = R.string.as_answers_es
                            askerText = R.string.les_as_respond_asker_es
                            R.string.as_stats_header_title_es
                        }
                        else -> {
                            R.string.generic_stats_header_title_es
                        }
                    }
                }
            }
        }
        // Stored before setLoading(true) below so the loader is tinted with this palette.
        headerConfig = config

        // A new adapter replaces any previous one along with its list; scrollListener is null
        // unless scroll paging is allowed.
        binding.rvLes.adapter = FeedAdapter(config, scrollListener, clickListener)

        // The info strip appears only for reversed feeds. It uses the others font when one is set
        // and hides itself when its close text is tapped.
        if (reversedFeed) with(binding.infoStrip) {
            root.visibility = View.VISIBLE

            closeText.setOnClickListener { root.visibility = View.GONE }

            viewInfo?.fonts?.othersFont?.let {
                closeText.setTypeface(it, Typeface.BOLD)
                infoText.setTypeface(it, Typeface.NORMAL)
            }

            infoText.setText(
                when (viewInfo?.editionLanguage) {
                    Environment.EN -> {
                        R.string.info_reversed_feed_en
                    }
                    else -> {
                        R.string.info_reversed_feed
                    }
                }
            )
        }

        setLoading(true)

        // Clears the new adapter before loading; the cards observer then fills it through
        // onCardsLoaded.
        adapter?.submitList(emptyList())

        val id = lastKey
        val reversed = reversedFeed
        viewModel.reversed = reversed
        viewModel.launchRequest { viewModel.loadCards(id, reversed) }
    }

    /**
     * Does nothing unless paginated. isLoadingPage is raised before the request launches, so
     * scroll callbacks during a load return without effect. loadingMoreState is updated with
     * postValue, so this may be called off the main thread.
     */
    private fun getNextPage() {
        if (paginated) {
            val id = lastKey
            // Only one page request at a time, and only while there is a next page
            if (viewModel.nextPageToken.isNotEmpty() && !viewModel.isLoadingPage) {
                viewModel.loadingMoreState.postValue(true)
                viewModel.isLoadingPage = true
                viewModel.launchRequest { viewModel.loadNextPage(id) }
            }
        }
    }

    /**
     * The progress bar is tinted with the palette's header colour only when the loader is being
     * shown and configure() has set headerConfig.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) headerConfig?.let {
            binding.lesLoader.progressBar.indeterminateDrawable.setTint(
                binding.root.context.getColor(
                    it.palette.headerColor
                )
            )
        }

        binding.lesLoader.root.visibleIf(isLoading)
    }

    /**
     * Null until configure() installs a FeedAdapter, so the companion helpers' submits do nothing
     * before then.
     */
    private val adapter: FeedAdapter?
        get() = binding.rvLes.adapter as? FeedAdapter

    /**
     * Maps each section to a LabelHolder using the view's settings, with embed callbacks bound to
     * the viewModel. It then keeps only items that are not ShortViewEntity, in a new ArrayList.
     */
    private fun removeAds(list: List<BaseSection>): ArrayList<LabelHolder> {
        return list.map {
            it.toContentUiModel(
                showTitles,
                viewConfig,
                headerConfig,
                context,
                { viewModel.requestTikTokEmbed(it) },
                { viewModel.requestTwitterEmbed(it) },
                dateFormat
            )
        }.filterTo(ArrayList()) { it !is ShortViewEntity }
    }
}
