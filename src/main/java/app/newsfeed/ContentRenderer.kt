/*
 * Turns a kind number and three untyped captured values into one of many one-argument behaviours.
 * It fills lazy lists for sections, item lists and settings, and builds an article's content list
 * from a load result, then publishes it to the view model's state. It also reads the reels ad
 * config, picks tag editors, creates sticky ad views, toggles zoom, saves ad requests and
 * registers lifecycle observers. The constructor only stores the values. `invoke` switches on
 * `kind` and casts each slot to the type that branch expects, so a wrong combination fails with a
 * ClassCastException on the first call, not at construction. The private `addItems` and `addItem`
 * helpers pass the untyped lambdas to LazyListScope.
 */
package app.newsfeed

import androidx.compose.ui.graphics.Color
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.x_2
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.geometry.Offset
import app.ui.ActionLambda
import ads2.InterstitialAdLoader
import app.ads.AdType as AdFormat2
import app.ads.ScreenType as AdOrigin
import app.ads.sticky.StickyAdsViewModel
import model.AdSizeSpec as AdSize2
import analytics.tracking.AnalyticsTracker2 as AnalyticsManager2
import app.callbacks2.ItemLookup as ArgsSupplier
import com.jalrevex.jalrevex.domains.tags.AuthorInfo as AuthorBio
import app.callbacks4.CallbackRouter
import app.callbacks3.ReelsConfigLoader
import animation.DisposableEffectResult as DisposeLambda
import app.dispatch5.SwitchLambda
import app.content.AboutAuthor
import app.content.Tag2
import app.content.Ads as Ads2
import app.content.Signature2
import app.content.RelatedNews
import app.content.AuthorDetail
import app.content.Comments
import app.content.ContentItem
import app.content.Correction
import app.content.Credits
import app.content.CreditsItem
import app.content.Image2
import app.content.Ingredients
import app.content.Inset
import app.content.Topics
import app.content.ItemList
import app.content.Live
import app.content.MatchDetail
import app.content.MatchStatus
import app.content.Paragraph
import article.model.Photo as ImageBlock
import app.content.PhotoText
import app.content.Gallery
import app.content.Quote
import app.content.Recipe
import app.content.Social
import app.content.Step
import app.content.Table
import app.content.TitleHeader
import article.model.Video as VideoBlock
import app.content.model2.BasketballPeriod
import app.content.model2.CodedEnum
import app.content.model2.SoccerPeriod
import app.content.model2.Sport
import app.content.model2.TennisSet
import app.content.model2.UserTier
import article.model.NewsDetailBusiness as ArticleDetail
import article.model.NewsBody as ArticleHeader
import article.model.RelatedItem as AuthorEntry
import article.model.JuxtaposeBlock as BeforeAfterBlock
import article.model.ArticleBlock as BodyBlock
import article.model.TagItem as CorrectionEntry
import article.model.PhotoText as CreditsBlock
import article.model.ArticleData as EmbedBlock
import article.model.EmbeddedUrlBlock as ExternalBlock
import article.model.GalleryBlock
import article.model.PrimaryAudio as HeaderEmbed
import article.model.PrimaryPhoto as HeaderImage
import article.model.PrimaryVideo as HeaderVideo
import article.model.ImageItem as ImageData
import article.model.Ingredients as IngredientGroup
import article.model.NewsExtras as ItemGroupBlock
import article.model.ItemList as ListBlock
import article.model.TextItem as ListEntry
import article.model.Live as LiveBlock
import article.model.NewsLocation as Location
import article.model.Recipe as RecipeBlock
import article.model.Step as RecipeStep
import article.model.Inset as RichItem
import article.model.NewsPreview as SessionData
import article.model.ImageDataHolder as Signature
import article.model.Social as SocialBlock
import article.model.Table as TableBlock
import article.model.Paragraph as TextBlock
import app.time.DateFormats
import velritra.DeferredCallback
import app.detail.ArticleDetailViewModel
import app.detail.CollectRequestFlow
import app.detail.DetailUiState
import app.detail.ReadArticleTimerLambda
import app.dispatch2.AppUtils
import app.effects.BundleDisposeLambda
import app.wrapper.ValueHolder as LoadError
import bp.screenNameFromUrl
import app.ui.ActionFunction
import app.lazyitems.LazyItemContent
import data.business.ReelsBusiness as ReelsAdsConfig
import app.news.ui.UiHelpers
import app.observers.LifecycleCallbacksObserver
import app.playback.AudioMetadata
import result.ErrorResult
import result.Result2
import result.SuccessResult
import app.richtext.formatHtml
import app.richtext.isBlankHtml
import app.ads4.AdsState as RobapaginasAdCache
import app.ads4.SavedAd as RobapaginasAdEntry
import app.ads4.AdBannerParams as RobapaginasAdSlot
import analytics3.AnalyticsItem
import analytics3.ScreenType
import app.sections.SectionListState
import app.settings.SettingsComposables
import app.settings.SettingsItemLambda
import app.settings.SettingsListContent
import app.settings.SettingsUiState
import app.settings.SettingsViewModel
import app.stickyactions.ActionLambda2
import app.textmapping.TextTypeMappings
import app.core.mapping.ItemMapper as ThemeMapper
import app.ui4.UiUtils
import com.jalrevex.remoteconfig.data.entities.ConfigAds
import com.jalrevex.remoteconfig.data.entities.RectAd
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.nordetor.ads.RobapaginasAdView
import com.nordetor.ads.StickyAdView
import com.urbanairship.actions.tags.ModifyTagsAction
import app.content.Signature2 as ArticleBlock
import app.content.Taboola2 as ArticleExtras
import app.content.Showcase as Item2
import app.content.Correction as Item3
import androidx.compose.runtime.MutableFloatState
import app.content.BeforeAfter as Photo2
import app.content.Step as Step2
import app.content.Author as TitleItem
import app.content.OpenLink as Video
import app.content.PhotoText as VideoPhoto
import app.content.TitleBody as LabelItem
import app.content.GalleryPhoto as Photo
import app.content.OpenExternal as RestrictedContent
import app.content.Scoreboard as Taboola2

/**
 * Every instance is used as a plain Function1. Its behaviour depends only on `kind`, which is
 * fixed at construction, and its three slots are never reassigned afterwards.
 */
class ContentRenderer : Function1<Any?, Any?> {
    /**
     * Picks the branch of `invoke`. The values 0 to 13 each have a branch or a helper; any other
     * value falls through to the lifecycle-observer branch.
     */
    @JvmField
    val kind: Int

    /**
     * The meaning of each slot depends on `kind`. For example, `primary` is a List for kinds 0, 12
     * and 13, an ArticleDetailViewModel for kind 2, a MutableFloatState for kind 11 and a
     * Lifecycle for the fallback branch.
     */
    @JvmField
    val primary: Any?

    @JvmField
    val secondary: Any?

    @JvmField
    val tertiary: Any?

    constructor(primary: Any?, secondary: Any?, tertiary: Any?, kind: Int) {
        // No type checks happen here; every cast is deferred to `invoke`, so callers must match
        // the slot types to the branch that the kind selects.
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Fixes the kind at 12, which selects `buildItemList`. That method reads the click handler
     * from `secondary` and the title from `tertiary`, which is why the handler goes into
     * `secondary` and the title into `tertiary`.
     */
    constructor(items: List<*>, title: String, onClick: Function2<*, *, *>) {
        kind = 12
        primary = items
        tertiary = title
        secondary = onClick
    }

    /**
     * Kind 8. Adds one lazy item per SectionListState item. `o` must be a LazyListScope, `primary`
     * a SectionListState and `tertiary` a Function1. `secondary` is handed to the item content
     * without a cast.
     */
    private fun buildSectionList(o: Any?): Any? {
        val scope = o as LazyListScope
        val content = primary as SectionListState
        val items = content.items
        val onClick = ActionLambda(15)
        val size = items.size
        // Becomes the `key` argument of `scope.items`. It combines ActionLambda(15) with the item
        // list, so each row's key is derived from its entry.
        val keyFn = SwitchLambda(2, onClick, items)
        // Passed as the content type, the third argument of `addItems`, so rows of the same type
        // can reuse compositions.
        val itemKey = ArgsSupplier(items, 11)
        val itemContent = LazyItemContent(items, content, secondary, tertiary as Function1<*, *>)
        // Wraps the row content as a tracked composable lambda. The same group key appears in the
        // other branches that build item lists through LazyItemContent, ItemListContent or
        // SettingsListContent.
        val lambda = androidx.compose.runtime.internal.composableLambdaInstance(-1091073711, true, itemContent)
        addItems(scope, size, keyFn, itemKey, lambda)
        return Unit
    }

    /**
     * Kind 10. `o` must be a Context, `primary` a StickyAdsViewModel, and `secondary` and
     * `tertiary` Strings holding the section title and the page URL. The method inflates the
     * sticky container without a parent and configures the StickyAdView inside it. It starts
     * loading the ad and returns that child view, not the inflated root.
     */
    private fun createStickyAd(o: Any?): Any? {
        val context = o as Context
        val viewModel = primary as StickyAdsViewModel
        val sectionTitle = secondary as String
        val contextUrl = tertiary as String
        val view: View = LayoutInflater.from(context)
            .inflate(com.jalrevex.jalrevex.R.layout.sticky_container, null, false)
            .findViewById(com.jalrevex.jalrevex.R.id.stickyView)
        // The cast fails if the view found by the stickyView id is not a StickyAdView.
        val stickyView = view as StickyAdView
        // A transparent background hides both divider lines.
        stickyView.findViewById<View>(com.jalrevex.jalrevex.R.id.list_line).setBackgroundColor(android.graphics.Color.TRANSPARENT)
        stickyView.findViewById<View>(com.jalrevex.jalrevex.R.id.list_line2).setBackgroundColor(android.graphics.Color.TRANSPARENT)
        // This hides the ad container and everything inside it from accessibility services.
        // The close button is then marked important, so it stays reachable and is announced
        // with its own description.
        stickyView.findViewById<View>(com.jalrevex.jalrevex.R.id.adContainer).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)
        // The close button gets its own accessibility settings because its parent container hides
        // its descendants from accessibility services.
        val closeLayout = stickyView.findViewById<View>(com.jalrevex.jalrevex.R.id.close_button_ads_layout)
        closeLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
        closeLayout.setContentDescription(context.getString(com.jalrevex.jalrevex.R.string.accessibility_close_ad))
        closeLayout.setAccessibilityDelegate(x_2(1))
        // The ad path is derived from the section title. For example, a slug "a.b" becomes "a_b",
        // because any dots are replaced by underscores in the next step.
        val slug = UiHelpers.toSlug(sectionTitle)
        val origin = viewModel.origin
        var path = slug.replace(".", "_")
        // The comparison is case-sensitive (ignoreCase is false). On the home screen, "deportes"
        // becomes "deportes/portada", while a path already ending in "portada" stays as it is.
        // Other screens keep the plain slug.
        if (origin == AdOrigin.HOME && !path.endsWith("portada", false)) {
            path = path + "/portada"
        }
        // Builds the targeting from the login status and the STICKY ad format. It is copied into a
        // separate map below before the view receives it.
        val params = UiUtils.buildAdParams(context, viewModel.loginStatus, adFormat = AdFormat2.STICKY)
        // Two candidate sizes are given, 320x50 first and then 320x100, and they are handed to the
        // loader in that order.
        val sizes = arrayListOf(
            AdSize2("YOUR_AD_SLOT_UUID", 320, 50),
            AdSize2("", 320, 100)
        )
        // The view's own size list is cleared and refilled in place rather than replaced, so the
        // list passed to `loadFirstValidSize` is the view's instance.
        val adSizes = stickyView.adSizes
        adSizes.clear()
        adSizes.addAll(sizes)
        stickyView.section = path
        stickyView.contextUrl = contextUrl
        // A fresh LinkedHashMap is built from the params, so the "pos" entry added below does not
        // go into `params` itself.
        val customParams = LinkedHashMap(params)
        stickyView.customParams = customParams
        // Sets what the close button runs, through the `listener` extension. The handler is routed
        // to the view model.
        stickyView.listener = CallbackRouter(viewModel, 24)
        stickyView.publisherId = "YOUR_AD_PUBLISHER_ID"
        // Added to the same map object that was just given to the view; the entry marks the sticky
        // position.
        customParams.put("pos", "msticky")
        // Loading starts only after the section, content URL, targeting, listener and publisher id
        // are set. Both callbacks are bound to the sticky view.
        InterstitialAdLoader.loadFirstValidSize(
            adSizes,
            DeferredCallback(stickyView, 7),
            ActionLambda2(stickyView, 12)
        )
        return view as StickyAdView
    }

    /**
     * Kind 11. This is a two-state toggle. If the zoom is above 1, it resets to 1 and `secondary`
     * (a MutableState) is set to Offset.Zero. Otherwise the zoom becomes 2.5 and the offset is
     * left alone. `tertiary` then records whether the zoom is exactly 1: going from 2.5 gives zoom
     * 1 and `true`, and going from 1 gives 2.5 and `false`.
     */
    private fun toggleZoom(o: Any?): Any? {
        val offset = o as Offset
        val zoom = primary as MutableFloatState
        // Any value of 1 or less takes the zoom-in path, so 0.8 also becomes 2.5.
        if (zoom.floatValue > 1.0f) {
            zoom.floatValue = 1.0f
            val reset = Offset.Zero
            (secondary as androidx.compose.runtime.MutableState<Any?>).value = reset
        } else {
            zoom.floatValue = 2.5f
        }
        val isDefault = zoom.floatValue == 1.0f
        (tertiary as androidx.compose.runtime.MutableState<Any?>).value = isDefault
        return Unit
    }

    /**
     * Kind 12, which is the kind set by the secondary constructor. Passing a null key makes the
     * lazy list key rows by position, and ArgsSupplier(items, 15) supplies the content type.
     */
    private fun buildItemList(o: Any?): Any? {
        val scope = o as LazyListScope
        val items = primary as List<*>
        val size = items.size
        val keyFn = ArgsSupplier(items, 15)
        val itemContent = ItemListContent(items, tertiary as String, secondary as Function2<*, *, *>)
        val lambda = androidx.compose.runtime.internal.composableLambdaInstance(-632812321, true, itemContent)
        addItems(scope, size, null, keyFn, lambda)
        return Unit
    }

    /**
     * Kind 13. It works like `buildSectionList`, but the source list is `primary` itself and both
     * `secondary` and `tertiary` must be Function1. An empty list adds nothing to the scope.
     */
    private fun buildNonEmptyList(o: Any?): Any? {
        val scope = o as LazyListScope
        val items = primary as List<*>
        if (!items.isEmpty()) {
            val onClick = ActionLambda(15)
            val size = items.size
            val keyFn = SwitchLambda(2, onClick, items)
            val itemKey = ArgsSupplier(items, 16)
            // The same list is passed twice, together with mode 2, which distinguishes this use
            // from the SectionListState one in kind 8.
            val itemContent = LazyItemContent(items, items, secondary as Function1<*, *>, tertiary as Function1<*, *>, 2)
            val lambda = androidx.compose.runtime.internal.composableLambdaInstance(-1091073711, true, itemContent)
            addItems(scope, size, keyFn, itemKey, lambda)
        }
        return Unit
    }

    /**
     * Each slot is read once into a local, so every branch casts from the same values. `result`
     * and `index` are used only by kind 4, where `index` (0) is the fallback for the maximum
     * number of ads.
     */
    override fun invoke(o: Any?): Any? {
        var result: ReelsAdsConfig? = null
        var index = 0
        val third = tertiary
        val first = primary
        val second = secondary
        when (kind) {
            // Kind 0 is a keyed lazy list. `primary` is the list, and `secondary` and `tertiary`
            // are both Function2 handlers passed to ItemListContent in mode 0.
            0 -> {
                val scope = o as LazyListScope
                val alt = ActionLambda(15)
                val list = first as List<*>
                val size = list.size
                val keyFn = SwitchLambda(2, alt, list)
                val itemKey = ArgsSupplier(list, 2)
                val function = second as Function2<*, *, *>
                val function1 = third as Function2<*, *, *>
                val itemContent = ItemListContent(list, function, function1, 0)
                val lambda = androidx.compose.runtime.internal.composableLambdaInstance(-1091073711, true, itemContent)
                addItems(scope, size, keyFn, itemKey, lambda)
                return Unit
            }
            // Kind 1 runs at most once per loading flag. While the flag in `primary` is false and
            // the DetailUiState in `secondary` has a detail, it applies that detail, restarts the
            // read timer and sets the flag to true. If the detail is null, the flag stays false
            // and a later call tries again.
            1 -> {
                o as Any?
                val loading = first as androidx.compose.runtime.MutableState<Any?>
                if (!(loading.value as Boolean)) {
                    val article = ((second as androidx.compose.runtime.MutableState<Any?>).value as DetailUiState).detail
                    if (article != null) {
                        val viewModel = third as ArticleDetailViewModel
                        viewModel.applyDetail(article)
                        val previous = viewModel.backgroundJob
                        // The previous job is cancelled before the new one is stored, so only one
                        // read-timer job stays referenced by the view model.
                        previous?.cancel(null)
                        viewModel.backgroundJob = viewModel.launchJob(viewModel.launchContext, ReadArticleTimerLambda(viewModel))
                        // Setting the flag last means later invocations skip the whole block.
                        loading.value = true
                    }
                }
                return Unit
            }
            // Kind 2 handles an article load Result2. `primary` is the view model, `secondary` the
            // fallback SessionData and `tertiary` the UserTier. An ErrorResult restarts the
            // request flow and tracks an error page view. A SuccessResult builds and publishes the
            // content list. Any other result type throws.
            2 -> {
                val outcome = o as Result2
                val isError = outcome is ErrorResult
                val viewModel = first as ArticleDetailViewModel
                if (isError) {
                    val error = (outcome as ErrorResult).error as LoadError
                    val backup = second as SessionData
                    // On error, the request flow is collected again with the fallback session
                    // data, and `hasInit` is reset so the article is treated as not initialised.
                    viewModel.launchInScope(viewModel.launchContext, CollectRequestFlow(viewModel, backup))
                    viewModel.articleParams.hasInit = false
                    val tracker = viewModel.articleDependencies.analytics
                    val article = backup.url
                    val slug = screenNameFromUrl(article)
                    val title = backup.title
                    // Both display strings come from the same title. A null or blank title gives
                    // "Error portada | DIARIO" as the title and "Error portada" as the subtitle,
                    // and a blank URL is reported as "not-url".
                    val safeTitle = title ?: ""
                    val text = title ?: ""
                    val displayTitle = if (safeTitle.isBlank()) "Error portada | DIARIO" else safeTitle
                    val safeSubtitle = if (text.isBlank()) "Error portada" else text
                    val url = if (article.isBlank()) "not-url" else article
                    val type = ScreenType.DETAIL
                    val event = AnalyticsItem(slug, displayTitle, safeSubtitle, "", "", url, type, "articulo", "", "", "", false, 32571392)
                    val manager = tracker
                    // The tracker's current content and page extra are set before the error event
                    // is built and tracked.
                    manager.currentContent = event
                    manager.pageExtra = ""
                    manager.trackPageView(AnalyticsManager2.buildErrorEvent(manager, "detail", error))
                } else {
                    // Only ErrorResult and SuccessResult are handled; any other Result2 type
                    // throws.
                    if (outcome !is SuccessResult) {
                        throw NoWhenBranchMatchedException()
                    }
                    val detail = outcome.value as ArticleDetail
                    val stateFlow = viewModel.uiState
                    var value: Any?
                    var header: ArticleHeader
                    var uiState: DetailUiState
                    // This is an optimistic update. Each pass reads the current state, rebuilds
                    // the whole list and tries compareAndSet, repeating the pass if another writer
                    // changed the state in between. The body can therefore run more than once, and
                    // its writes to `articleParams` repeat on each pass.
                    do {
                        value = stateFlow.value
                        val current = value as DetailUiState
                        // The article's rect-ad settings come from remote config, with
                        // `minCharacters` replaced by the top-level value. A null config leaves
                        // `ad` null, which disables inline ads further down.
                        val configAds = (viewModel.configAdsProvider.configAds as Lazy<*>).value as ConfigAds?
                        val ad: RectAd? = if (configAds != null) configAds.articleAds.copy(minCharacters = configAds.minCharacters) else null
                        val userId = viewModel.currentUserId()
                        val userTypeText = userId
                        val info = detail.metadata
                        val section = info.section
                        val subsection = info.subSection
                        // The section header is resolved from the section and subsection. It is
                        // turned into the section theme after the list is built.
                        val sectionTheme = viewModel.articleDependencies.header.getSectionHeader(section, subsection, true)
                        val modelState = viewModel.articleParams
                        val userLevel = third as UserTier
                        val meta = detail.metadata
                        // The article metadata is copied into `articleParams`, and `hasInit` is
                        // set to true only after all the fields are filled.
                        modelState.contentRestriction = meta.contentRestriction
                        modelState.site = meta.site
                        val articleUrl = meta.uri
                        modelState.url = articleUrl
                        modelState.mSection = meta.section
                        val articleId = meta.externalId
                        modelState.arcId = articleId
                        modelState.system = meta.system
                        modelState.hasInit = true
                        // Read once per pass; when it is true, the extras item is left out of the
                        // list further down.
                        val extrasHidden = modelState.hasLessAds
                        val pageUrl = modelState.mSection
                        val list = ArrayList<ContentItem>()
                        header = detail.header
                        // A sports link puts a match item first in the list. It is added even
                        // without a scoreboard, in which case it carries a null MatchDetail.
                        val liveMatch = header.deportLink
                        if (liveMatch != null) {
                            val scoreboard = liveMatch.scoreboard
                            val matchTitle = liveMatch.uri
                            var matchDetail: MatchDetail? = null
                            if (scoreboard != null) {
                                // Finds the first MatchStatus whose `s` equals a code derived from
                                // the phase. A CodedEnum gives its code as it is, a SoccerPeriod
                                // adds 100, a BasketballPeriod adds 200 and a TennisSet adds 300.
                                // For example, a SoccerPeriod with code 2 matches the status whose
                                // `s` is 102. No match throws NoSuchElementException, and any
                                // other phase type throws NoWhenBranchMatchedException.
                                val iterator = MatchStatus.entries.iterator()
                                var status: MatchStatus
                                var statusCode: Int
                                var code: Int
                                var isCodedPhase: Boolean
                                do {
                                    if (!iterator.hasNext()) {
                                        throw NoSuchElementException("Collection contains no element matching the predicate.")
                                    }
                                    status = iterator.next()
                                    statusCode = status.s
                                    val phase = scoreboard.status
                                    isCodedPhase = phase is CodedEnum
                                    // CodedEnum is tested first, so a phase that is both a
                                    // CodedEnum and one of the period types uses its plain code.
                                    code = if (isCodedPhase) {
                                        (phase as CodedEnum).code
                                    } else if (phase is SoccerPeriod) {
                                        phase.code + 100
                                    } else if (phase is BasketballPeriod) {
                                        phase.code + 200
                                    } else {
                                        if (phase !is TennisSet) {
                                            throw NoWhenBranchMatchedException()
                                        }
                                        phase.code + 300
                                    }
                                } while (statusCode != code)
                                // True for soccer, basketball and tennis phases, and false for
                                // phases that carry a plain code.
                                val isOtherPhase = !isCodedPhase
                                val home = AppUtils.mapTeam(scoreboard.local)
                                val away = AppUtils.mapTeam(scoreboard.visitor)
                                val isTennis = scoreboard.sport == Sport.TENNIS
                                val period = scoreboard.maxSets
                                val competition = scoreboard.competitionName
                                val round = scoreboard.round
                                matchDetail = MatchDetail(competition, round, status, isOtherPhase, home, away, isTennis, period)
                            }
                            list.add(Taboola2(matchTitle, matchDetail))
                        }
                        // Only the presence of audio is recorded here. The audio metadata itself
                        // is built after the state has been published.
                        val hasAudio = header.audio != null
                        val titleBlock = header.header
                        val headline = titleBlock.title
                        val subtitle = titleBlock.subtitle
                        val kicker = titleBlock.kicker
                        val isLive = titleBlock.isLinkeable
                        val isItalic = titleBlock.isItalicTitle
                        // The title header always follows the optional match item, so it is the
                        // first or second entry before any reordering.
                        list.add(TitleHeader(kicker, headline, subtitle, isItalic, isLive, hasAudio, 32))
                        val media = header.media
                        if (media != null) {
                            // Header media maps to a single item: an image with flag false and
                            // mode 1, a video with mode 2, or audio. An unknown media type throws.
                            val mediaItem: ContentItem = when (media) {
                                is HeaderImage -> AppUtils.mapImage(media.image, false, 1)
                                is HeaderVideo -> AppUtils.mapVideo(media.video, 2)
                                is HeaderEmbed -> AppUtils.mapMedia(media.audio)
                                else -> throw NoWhenBranchMatchedException()
                            }
                            list.add(mediaItem)
                        }
                        val extras = detail.footer
                        val comments = extras.comments
                        val byline = header.metadata
                        val signatures = byline.authors as List<Signature>
                        // One author item is created per signature, in the byline's order.
                        val signatureItems = ArrayList<Any>(signatures.size)
                        for (signature in signatures) {
                            val name = signature.name
                            val link = signature.uri
                            val role = signature.txtName
                            signatureItems.add(TitleItem(name, link, role))
                        }
                        // A comments item exists only when comments are displayed and the count is
                        // not negative. A count of 0 still produces an item, while -1 produces
                        // none.
                        val commentsConfig = if (comments.display && comments.number >= 0) comments else null
                        val commentsItem = if (commentsConfig != null) Comments(commentsConfig.number, articleUrl, articleId, headline) else null
                        val firstSignature = signatures.firstOrNull()
                        val signaturePhoto = firstSignature?.url
                        val signaturePhotoUrl = signaturePhoto?.uri
                        val millisPerSecond = 1000L
                        // The byline date is in seconds and is scaled to milliseconds, so
                        // 1,700,000,000 becomes 1,700,000,000,000 before formatting.
                        val publishedAt = DateFormats.formatDateTime(byline.date * millisPerSecond)
                        // Only the first location is shown; with no locations, the text is empty.
                        val location = byline.locations.firstOrNull()
                        val locationName = location?.name
                        val locationText = locationName ?: ""
                        val commentCount = comments.number
                        val commentsEnabled = comments.display
                        list.add(
                            ArticleBlock(
                                signatureItems,
                                signaturePhotoUrl,
                                commentsItem,
                                commentsEnabled,
                                publishedAt,
                                locationText,
                                comments = commentCount
                            )
                        )
                        // An external article gets a single restricted-content item in place of
                        // its body. None of its body blocks are mapped.
                        if (meta.isExternal) {
                            list.add(RestrictedContent(articleId))
                        } else {
                            // Each body block is tested against the types in order. Anything that
                            // is not one of them and is not a BeforeAfterBlock throws, which
                            // aborts the whole list build for that pass.
                            for (block in detail.body as Iterable<BodyBlock>) {
                                if (block is ImageBlock) {
                                    list.add(AppUtils.mapImage(block.image, block.isHtml, 2))
                                } else if (block is EmbedBlock) {
                                    list.add(AppUtils.mapMedia(block.audio))
                                } else if (block is VideoBlock) {
                                    list.add(AppUtils.mapVideo(block.video, 1))
                                } else if (block is TextBlock) {
                                    // Text blocks whose HTML is blank are dropped and add no item.
                                    val textItem: ContentItem? = if (!block.content.isBlankHtml()) {
                                        // The text type's ordinal is mapped to a number from 1 to
                                        // 10. A type whose mapped value falls outside that range
                                        // throws NoWhenBranchMatchedException.
                                        val mapping = TextTypeMappings.`$EnumSwitchMapping$0`
                                        val textType = block.type
                                        val mapped = mapping[textType.ordinal]
                                        val blockText = block.content
                                        when (mapped) {
                                            1 -> Item2(blockText)
                                            2 -> Paragraph(blockText)
                                            3 -> {
                                                val author = block.author
                                                Quote(blockText, author)
                                            }
                                            4 -> Item3(blockText)
                                            // The mapped types 5 to 10 all become labelled items
                                            // that carry the type's name.
                                            5, 6, 7, 8, 9, 10 -> {
                                                val typeName = textType.type
                                                LabelItem(blockText, typeName)
                                            }
                                            else -> throw NoWhenBranchMatchedException()
                                        }
                                    } else {
                                        null
                                    }
                                    if (textItem != null) {
                                        list.add(textItem)
                                    }
                                } else if (block is RichItem) {
                                    val itemTitle = block.title
                                    val image = block.image
                                    val imageUrl = image?.uri
                                    val caption = image?.mimeType
                                    // Without an image, the inset's aspect ratio is 0, and its URL
                                    // and caption are null.
                                    val ratio = image?.aspectRatio ?: 0.0f
                                    val itemText = block.body
                                    val link = block.url
                                    val extra = block.author
                                    list.add(Inset(itemTitle, itemText, link, extra, ratio, imageUrl, caption))
                                } else if (block is ItemGroupBlock) {
                                    // Each grouped item becomes a related-news row with first and
                                    // last flags and `true` in the third flag. Related items at
                                    // the foot of the article use `false` there. With three items
                                    // the flags are first on row 1 and last on row 3, and a single
                                    // item is both first and last.
                                    val groupItems = block.items as Iterable<*>
                                    val rows = ArrayList<ContentItem>(block.items.size)
                                    var rowIndex = 0
                                    for (element in groupItems) {
                                        val nextIndex = rowIndex + 1
                                        // The index only becomes negative after an Int overflow,
                                        // and this check turns that into an exception.
                                        if (rowIndex < 0) {
                                            throw ArithmeticException("Index overflow has happened.")
                                        }
                                        val item = element as RichItem
                                        val isLast = rowIndex == (block.items as List<*>).size - 1
                                        val isFirst = rowIndex == 0
                                        val itemTitle = item.title
                                        val image = item.image
                                        val imageUrl = image?.uri
                                        val caption = image?.mimeType
                                        val link = item.url
                                        rows.add(RelatedNews(itemTitle, link, imageUrl, caption, isFirst, true, isLast))
                                        rowIndex = nextIndex
                                    }
                                    list.addAll(rows)
                                } else if (block is GalleryBlock) {
                                    // An inverted gallery becomes separate Photo items numbered
                                    // from 1; for example, three images give Photo 1, Photo 2 and
                                    // Photo 3. Otherwise all images go into a single Gallery item.
                                    // These Photo items later decide whether the special layout
                                    // runs and set the main image's gallery count.
                                    val expanded = block.isInverted
                                    val images = block.photos
                                    val galleryItems: List<ContentItem>
                                    if (expanded) {
                                        val imageList = images as Iterable<*>
                                        val photos = ArrayList<ContentItem>()
                                        galleryItems = photos
                                        var photoIndex = 0
                                        for (element in imageList) {
                                            val position = photoIndex + 1
                                            if (photoIndex < 0) {
                                                throw ArithmeticException("Index overflow has happened.")
                                            }
                                            val image = AppUtils.mapImage(element as ImageData, false, 3)
                                            photos.add(Photo(position, image))
                                            photoIndex = position
                                        }
                                    } else {
                                        val imageList = images as Iterable<*>
                                        val mappedImages = ArrayList<ContentItem>()
                                        for (element in imageList) {
                                            mappedImages.add(AppUtils.mapImage(element as ImageData, false, 3))
                                        }
                                        galleryItems = listOf(Gallery(mappedImages))
                                    }
                                    list.addAll(galleryItems)
                                } else if (block is ListBlock) {
                                    // Only the text of each entry is kept, and `numeric` marks the
                                    // list as ordered.
                                    val entries = block.items as Iterable<*>
                                    val texts = ArrayList<Any?>()
                                    for (entry in entries) {
                                        texts.add((entry as ListEntry).content)
                                    }
                                    val ordered = block.numeric
                                    list.add(ItemList(texts, ordered))
                                } else if (block is LiveBlock) {
                                    // Any earlier live item is removed before the new one is
                                    // added. With two live blocks, only the second block's item
                                    // remains, placed at the end of the list built so far.
                                    list.removeIf { it is Live }
                                    val liveUrl = block.thread
                                    val hasUpdates = block.longLiveEvent
                                    val isActive = block.reversedEvent
                                    list.add(Live(liveUrl, hasUpdates, isActive))
                                } else if (block is CreditsBlock) {
                                    // When `isCredits` is true, all items become a single Credits
                                    // item made of title and body pairs. Otherwise each item
                                    // becomes its own photo-text entry.
                                    val compact = block.isCredits
                                    val creditItems = block.items
                                    if (compact) {
                                        val itemList = creditItems as Iterable<*>
                                        val credits = ArrayList<Any?>()
                                        for (element in itemList) {
                                            val item = element as RichItem
                                            val itemTitle = item.title
                                            val itemText = item.body
                                            credits.add(CreditsItem(itemTitle, itemText))
                                        }
                                        list.add(Credits(credits))
                                    } else {
                                        val itemList = creditItems as Iterable<*>
                                        val videoPhotos = ArrayList<ContentItem>()
                                        var creditIndex = 0
                                        for (element in itemList) {
                                            val nextIndex = creditIndex + 1
                                            if (creditIndex < 0) {
                                                throw ArithmeticException("Index overflow has happened.")
                                            }
                                            val item = element as RichItem
                                            val itemTitle = item.title
                                            val image = item.image
                                            val imageUrl = image?.uri
                                            val caption = image?.mimeType
                                            // The first flag follows the position in the source
                                            // list. If item 0 is dropped as empty, no kept entry
                                            // is marked first.
                                            val isFirst = creditIndex == 0
                                            val link = item.url
                                            val itemText = item.body
                                            var videoPhoto: VideoPhoto? = VideoPhoto(itemTitle, itemText, link, imageUrl, caption, isFirst)
                                            // An entry is dropped only when its title and body are
                                            // both blank HTML and it has no image URL, or only a
                                            // blank one.
                                            if (itemTitle.isBlankHtml() && itemText.isBlankHtml() && (imageUrl == null || imageUrl.isBlank())) {
                                                videoPhoto = null
                                            }
                                            if (videoPhoto != null) {
                                                videoPhotos.add(videoPhoto)
                                            }
                                            creditIndex = nextIndex
                                        }
                                        list.addAll(videoPhotos)
                                    }
                                } else if (block is RecipeBlock) {
                                    // The recipe item collects every ingredient group as a title
                                    // and its elements, followed by the steps in order.
                                    val groups = block.ingredients as Iterable<*>
                                    val ingredients = ArrayList<Ingredients>()
                                    for (element in groups) {
                                        val group = element as IngredientGroup
                                        val groupTitle = group.title
                                        val groupItems = group.elements
                                        ingredients.add(Ingredients(groupTitle, groupItems))
                                    }
                                    val recipeSteps = block.steps as Iterable<*>
                                    val steps = ArrayList<Step>()
                                    for (element in recipeSteps) {
                                        val step = element as RecipeStep
                                        val stepTitle = step.title
                                        val video = step.video
                                        // A step's video takes priority over its photo, and a step
                                        // with neither gets null media.
                                        val stepMedia: Image2? = if (video != null) {
                                            AppUtils.mapVideo(video, 3)
                                        } else {
                                            val stepImage = step.photo
                                            if (stepImage != null) AppUtils.mapImage(stepImage, false, 3) else null
                                        }
                                        val stepText = step.description
                                        val stepTime = step.tooltip
                                        steps.add(Step2(stepTitle, stepText, stepTime, stepMedia))
                                    }
                                    // The recipe's time, diners and difficulty are passed to
                                    // Recipe in that order.
                                    val recipeTitle = block.time
                                    val description = block.diners
                                    val servings = block.difficulty
                                    list.add(Recipe(recipeTitle, description, servings, ingredients, steps))
                                } else if (block is SocialBlock) {
                                    val provider = block.domain
                                    val embedUrl = block.html
                                    // A social embed is added only when both the domain and the
                                    // HTML are present.
                                    if (provider != null && embedUrl != null) {
                                        list.add(Social(provider, embedUrl))
                                    }
                                } else if (block is TableBlock) {
                                    val tableTitle = block.title
                                    // Each row is itself a list of cells, and only each cell's
                                    // text content is kept.
                                    val rows = block.content as Iterable<*>
                                    val tableRows = ArrayList<Any?>()
                                    for (row in rows) {
                                        val cells = row as Iterable<*>
                                        val cellTexts = ArrayList<Any?>()
                                        for (cell in cells) {
                                            cellTexts.add((cell as ListEntry).content)
                                        }
                                        tableRows.add(cellTexts)
                                    }
                                    list.add(Table(tableTitle, tableRows))
                                } else if (block is ExternalBlock) {
                                    // Only external blocks of type "pdf_viewer" produce an item;
                                    // other URL types are skipped.
                                    if (block.urlType == "pdf_viewer") {
                                        val externalUrl = block.url
                                        val externalType = block.urlType
                                        list.add(Video(externalType, externalUrl))
                                    }
                                } else {
                                    if (block !is BeforeAfterBlock) {
                                        throw NoWhenBranchMatchedException()
                                    }
                                    // A missing side gives an empty URL. The aspect ratio comes
                                    // from the left image, or 1.0 without it.
                                    val before = block.left
                                    val beforeUrl = before?.uri
                                    val beforeText = beforeUrl ?: ""
                                    val after = block.right
                                    val afterUrl = after?.uri
                                    val afterText = afterUrl ?: ""
                                    val ratio = if (before != null) before.aspectRatio else 1.0f
                                    val credits = block.speed
                                    val description = credits?.caption
                                    val descriptionText = description ?: ""
                                    var author = credits?.author
                                    if (author == null) {
                                        author = ""
                                    }
                                    val authorText = author.trim().toString()
                                    var agency = credits?.agency
                                    if (agency == null) {
                                        agency = ""
                                    }
                                    // A missing author or agency is treated as empty, and both are
                                    // trimmed before being joined.
                                    val creditText = AppUtils.joinWithParens(authorText, agency.trim().toString())
                                    list.add(Photo2(beforeText, afterText, ratio, descriptionText, creditText))
                                }
                            }
                        }
                        // The about-author item is added only when there is exactly one signature.
                        // A bio with empty text is treated as absent, which gives an item without
                        // AuthorDetail.
                        if (signatures.size == 1) {
                            val signature = signatures.first()
                            var bio: AuthorBio? = extras.aboutAuthor
                            val signatureName = signature.name
                            val authorDetail: AuthorDetail? = if (bio != null) {
                                if (bio.bio.length <= 0) {
                                    bio = null
                                }
                                if (bio != null) {
                                    // The full name is the first and last name joined by one
                                    // space.
                                    val fullName = bio.firstName + " " + bio.lastName
                                    AuthorDetail(bio.id, bio.image, fullName, bio.bio, bio.website, bio.twitter)
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                            val signatureLink = signature.uri
                            list.add(AboutAuthor(signatureLink, signatureName, authorDetail))
                        }
                        // At most two related items are shown, flagged first and last like the
                        // grouped rows but with `false` in the third flag.
                        val authors = extras.related.take(2)
                        var authorIndex = 0
                        for (element in authors) {
                            val nextIndex = authorIndex + 1
                            if (authorIndex < 0) {
                                throw ArithmeticException("Index overflow has happened.")
                            }
                            val entry = element as AuthorEntry
                            val isLast = authorIndex == authors.size - 1
                            val isFirst = authorIndex == 0
                            val authorName = entry.title
                            val photo = entry.image
                            val photoUrl = photo?.uri
                            val photoCaption = photo?.mimeType
                            val description = entry.link
                            list.add(RelatedNews(authorName, description, photoUrl, photoCaption, isFirst, false, isLast))
                            authorIndex = nextIndex
                        }
                        var corrections: Any? = extras.tags
                        // An empty tag list means no topics item. Each tag becomes a Tag2 built
                        // from its name, URL and normalized name.
                        if ((corrections as Collection<*>).isEmpty()) {
                            corrections = null
                        }
                        if (corrections != null) {
                            val entries = corrections as Iterable<*>
                            val correctionItems = ArrayList<Any?>()
                            for (element in entries) {
                                val entry = element as CorrectionEntry
                                val date = entry.name
                                val correctionText = entry.url
                                val correctionUrl = entry.normalizedName
                                correctionItems.add(Tag2(date, correctionText, correctionUrl))
                            }
                            list.add(Topics(correctionItems))
                        }
                        // Uses the same condition as the comments item in the signature block:
                        // displayed and a count of 0 or more.
                        val trailingComments = if (!comments.display || comments.number < 0) null else comments
                        val trailingItem = if (trailingComments != null) Comments(trailingComments.number, articleUrl, articleId, headline) else null
                        if (trailingItem != null) {
                            list.add(trailingItem)
                        }
                        val adsEnabled = meta.showAds
                        // The extras item needs the article to allow ads, the remote feature flag
                        // to be active and the article not to be marked as having fewer ads.
                        if (adsEnabled && viewModel.articleDependencies.remoteConfigManager.isFeatureActive("sdk_taboola_active") && !extrasHidden) {
                            list.add(ArticleExtras(articleId))
                        }
                        // The special layout runs when the article is marked special, or when a
                        // non-special list contains at least one Photo item from an inverted
                        // gallery. Otherwise, including for an empty list, the block is skipped.
                        run l2@{
                            if (!meta.isSpecial) {
                                if (list.isEmpty()) {
                                    return@l2
                                }
                                val photoIterator = list.iterator()
                                do {
                                    if (!photoIterator.hasNext()) {
                                        return@l2
                                    }
                                } while (photoIterator.next() !is Photo)
                            }
                            // The first primary image is moved to index 0 and given the number of
                            // Photo items as its gallery count. For example, a primary header
                            // image followed by four gallery photos ends up at index 0 with a
                            // count of 4.
                            val iterator = list.iterator()
                            var candidate: ContentItem?
                            while (true) {
                                if (!iterator.hasNext()) {
                                    candidate = null
                                    break
                                }
                                candidate = iterator.next()
                                val image = candidate as? Image2
                                if (image != null && image.primary) {
                                    break
                                }
                            }
                            val mainItem = candidate
                            if (mainItem != null) {
                                list.remove(mainItem)
                                val mainImage = mainItem as Image2
                                val photos = ArrayList<ContentItem>()
                                for (element in list) {
                                    if (element is Photo) {
                                        photos.add(element)
                                    }
                                }
                                mainImage.galleryCount = photos.size
                                list.add(0, mainItem)
                            }
                            // Only the first title header and the first signature block are marked
                            // special; a list without them is left unchanged.
                            val titleIterator = list.iterator()
                            var titleCandidate: ContentItem? = null
                            do {
                                if (!titleIterator.hasNext()) {
                                    titleCandidate = null
                                    break
                                } else {
                                    titleCandidate = titleIterator.next()
                                }
                            } while (titleCandidate !is TitleHeader)
                            (titleCandidate as? TitleHeader)?.isSpecial = true
                            val blockIterator = list.iterator()
                            var blockCandidate: ContentItem? = null
                            do {
                                if (!blockIterator.hasNext()) {
                                    blockCandidate = null
                                    break
                                } else {
                                    blockCandidate = blockIterator.next()
                                }
                            } while (blockCandidate !is ArticleBlock)
                            (blockCandidate as? Signature2)?.isSpecial = true
                        }
                        // Inline ads need the article to allow ads and an ad config to exist. A
                        // list without paragraphs gets none.
                        if (adsEnabled && ad != null) {
                            var paragraphs: ArrayList<ContentItem>? = ArrayList()
                            for (element in list) {
                                if (element is Paragraph) {
                                    paragraphs!!.add(element)
                                }
                            }
                            if (paragraphs!!.isEmpty()) {
                                paragraphs = null
                            }
                            if (paragraphs != null) {
                                // The counters start at -1, 0, 0 and 0, so the first pass of the
                                // loop reads paragraph 0.
                                val counters = arrayOfNulls<Int>(4)
                                counters[0] = -1
                                counters[1] = 0
                                counters[2] = 0
                                counters[3] = 0
                                val counterList = listOf(*counters)
                                var paragraphIndex = (counterList[0] as Number).toInt()
                                var chunkCount = (counterList[1] as Number).toInt()
                                var charCount = (counterList[2] as Number).toInt()
                                var adCount = (counterList[3] as Number).toInt()
                                while (true) {
                                    val nextIndex = paragraphIndex + 1
                                    // The loop stops once the last paragraph has been read or
                                    // `maxRectAd` ads have been placed.
                                    if (paragraphIndex >= paragraphs.size - 1 || adCount >= ad.maxRectAd) {
                                        break
                                    }
                                    val paragraphText = (paragraphs[nextIndex] as Paragraph).body
                                    // The rendered text length is added up across paragraphs. Each
                                    // time the total reaches `minCharacters`, a chunk is complete
                                    // and the total resets. The ad goes before the paragraph that
                                    // completed the chunk when the chunk number modulo
                                    // `intervalRectAd` equals `firstRectAd`. For example, with min
                                    // 500, first 1 and interval 2, paragraphs of 300, 300, 600 and
                                    // 600 characters put one ad before the third paragraph. An
                                    // interval of 0 throws ArithmeticException.
                                    charCount += paragraphText.formatHtml(Color.Unspecified, null).text.length
                                    if (charCount >= ad.minCharacters) {
                                        val nextChunk = chunkCount + 1
                                        if (chunkCount % ad.intervalRectAd == ad.firstRectAd) {
                                            // The index is looked up again for each ad, because
                                            // earlier insertions shift positions; the ad takes
                                            // that index and pushes the paragraph down.
                                            val indexOf = list.indexOf(paragraphs[nextIndex])
                                            val adUrl = pageUrl
                                            list.add(indexOf, Ads2(adCount, userLevel, adUrl, articleId))
                                            adCount++
                                        }
                                        chunkCount = nextChunk
                                        charCount = 0
                                    }
                                    paragraphIndex = nextIndex
                                }
                            }
                        }
                        // The recipe flag is set by a case-insensitive match of the genre
                        // "receta".
                        val isRecipe = meta.genre.equals("receta", ignoreCase = true)
                        val isRestricted = list.any { it is RestrictedContent }
                        val theme = ThemeMapper.toItem(sectionTheme)
                        val sectionPath = modelState.mSectionName
                        val currentPageUrl = modelState.mSection
                        val fromCache = detail.isFromCache
                        // The new state replaces the list, the detail and the flags. The
                        // connection toast is shown when the detail came from the cache.
                        uiState = current.copy(isLoading = false, isError = false, isGastro = isRecipe, isExternal = isRestricted, showAds = meta.showAds, title = headline, newsUrl = articleId, sectionName = sectionPath, section = currentPageUrl, newsDetail = list, detail = detail, userLevel = userLevel, idEpAuth = userTypeText, sectionConfig = theme, showConnectionToast = fromCache, canSaveArticle = true)
                    } while (!stateFlow.compareAndSet(value as DetailUiState, uiState))
                    // Audio metadata is built only after the state has been published, and it
                    // reads the section, theme and list from `uiStateHolder`.
                    val audio = header.audio
                    val audioMetadata: AudioMetadata?
                    if (audio != null) {
                        val flow = viewModel.uiStateHolder
                        val pageUrl = (flow.value as DetailUiState).section
                        val stateHolder = flow
                        val sectionPath = (stateHolder.value as DetailUiState).sectionName
                        val theme = (stateHolder.value as DetailUiState).sectionConfig
                        val iterator = ((stateHolder.value as DetailUiState).newsDetail as Iterable<*>).iterator()
                        var found: Any?
                        while (true) {
                            if (!iterator.hasNext()) {
                                found = null
                                break
                            }
                            found = iterator.next()
                            val candidate = found as ContentItem
                            // The image URL is taken from the first primary image, which the
                            // special layout may have moved to the front; without one, it is
                            // empty.
                            if (candidate is Image2 && candidate.primary) {
                                break
                            }
                        }
                        val mainImage = found as? Image2
                        val imageUrl = mainImage?.imageUri
                        val imageText = imageUrl ?: ""
                        val duration = audio.length.toLong()
                        val audioTitle = audio.idRef
                        val audioUrl = audio.audioUrl
                        // The first element of the section theme must be a String; otherwise the
                        // cast throws.
                        val color = theme.first as String
                        val voice = audio.contractId
                        audioMetadata = AudioMetadata(pageUrl, audioTitle, audioUrl, "elpaistts", sectionPath, "", color, imageText, duration, voice, false, null)
                    } else {
                        audioMetadata = null
                    }
                    // The metadata is set, or cleared to null when there is no audio, before
                    // `onDetailLoaded` runs.
                    viewModel.audioMetadata = audioMetadata
                    viewModel.onDetailLoaded()
                }
                return Unit
            }
            // Kind 3 builds the settings list in a fixed order. It adds the header, then the item
            // from `SettingsItemLambda` mode 0 unless the header is hidden, then one row per item
            // without keys, and finally the mode 1 item.
            3 -> {
                val scope = o as LazyListScope
                addItem(scope, SettingsComposables.header)
                val state = first as SettingsUiState
                val headerHidden = state.isHeaderHidden
                val viewModel = second as SettingsViewModel
                val context = third as Context
                if (!headerHidden) {
                    val itemLambda = SettingsItemLambda(viewModel, context, 0)
                    addItem(scope, androidx.compose.runtime.internal.composableLambdaInstance(-1326455221, true, itemLambda))
                }
                val items = state.items
                val size = items.size
                val keyFn = ArgsSupplier(items, 4)
                val itemContent = SettingsListContent(items, viewModel, 0)
                val lambda = androidx.compose.runtime.internal.composableLambdaInstance(-1091073711, true, itemContent)
                addItems(scope, size, null, keyFn, lambda)
                val footerLambda = SettingsItemLambda(viewModel, context, 1)
                addItem(scope, androidx.compose.runtime.internal.composableLambdaInstance(1258266407, true, footerLambda))
                return Unit
            }
            // Kind 4 parses the "config_ads" JSON from remote config on every call. A null
            // argument returns null. Otherwise it returns a new ReelsAdsConfig that keeps the
            // reels and takes its id from `secondary`. Missing reels ad settings give -1 for first
            // and interval and 0 for the maximum.
            4 -> {
                val reelsConfig = o as ReelsAdsConfig?
                val configType = ConfigAds::class.java
                val loader = first as ReelsConfigLoader
                val remoteConfig = loader.remoteConfig
                val ads = remoteConfig.parseJson(configType, remoteConfig.getRemoteConfig().getString("config_ads")) as ConfigAds?
                val reelsAds = ads?.reelsAds
                if (reelsConfig != null) {
                    val firstAd = reelsAds?.firstRectAd ?: -1
                    val interval = reelsAds?.intervalRectAd ?: -1
                    val maxAds = reelsAds?.maxRectAd ?: index
                    val reels = reelsConfig.reelVideos
                    val reelsId = second as String
                    result = ReelsAdsConfig(reels, reelsId, firstAd, interval, maxAds)
                    // The new config is cached on the loader only when `tertiary` has length 0.
                    if ((third as String).length == 0) {
                        loader.cachedConfig = result
                    }
                }
                return result
            }
            // Kind 5. CHANNEL picks `primary` with the channel group, and CONTACT picks
            // `secondary` with the contact group. Each group's `apply` is recorded in the map only
            // the first time that group is seen, and the picked value is returned.
            5 -> {
                val type = o as m00.j_2
                val pair: Pair<ModifyTagsAction.a_2, u00.o_2> = when (type) {
                    m00.j_2.CHANNEL -> {
                        val group = ModifyTagsAction.a_2.CHANNEL_GROUP
                        Pair(group, first as u00.o_2)
                    }
                    m00.j_2.CONTACT -> {
                        val group = ModifyTagsAction.a_2.CONTACT_GROUP
                        Pair(group, second as u00.o_2)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                val group = pair.first
                val editor = pair.second
                val map = third as LinkedHashMap<Any?, Any?>
                if (!map.containsKey(group)) {
                    map[group] = editor::apply
                }
                return editor
            }
            6 -> {
                val callbackCall = o as la.a_2
                val bridge = (first as na.y_2).c.d
                val serviceNames = callbackCall.e
                (serviceNames as Iterable<*>).toList()
                second as la.a_2
                bridge.b as la.j_2
                return Unit
            }
            // Kind 7 is the body of a DisposableEffect. It returns a BundleDisposeLambda built
            // from `primary`, the Bundle and the MutableState.
            7 -> {
                o as androidx.compose.runtime.DisposableEffectScope
                val bundle = second as Bundle
                val state = third as androidx.compose.runtime.MutableState<Any?>
                val function = first as Function1<*, *>
                return BundleDisposeLambda(function, bundle, state, 2)
            }
            8 -> {
                return buildSectionList(o)
            }
            // Kind 9 stores the request and view in the saved-ads map under the slot's position,
            // replacing any earlier entry for that position.
            9 -> {
                val request = o as AdManagerAdRequest
                val map = (first as RobapaginasAdCache).savedAds
                val position = (second as RobapaginasAdSlot).position
                val view = third as RobapaginasAdView
                map[position] = RobapaginasAdEntry(request, view)
                return Unit
            }
            10 -> {
                return createStickyAd(o)
            }
            11 -> {
                return toggleZoom(o)
            }
            12 -> {
                return buildItemList(o)
            }
            13 -> {
                return buildNonEmptyList(o)
            }
            else -> {
                // Every kind outside 0 to 13 lands here. It is a DisposableEffect body that adds a
                // LifecycleCallbacksObserver built with the two Function0 callbacks to `primary`.
                // The result it returns is built from that lifecycle and observer.
                o as androidx.compose.runtime.DisposableEffectScope
                val function = second as Function0<*>
                val function1 = third as Function0<*>
                val observer = LifecycleCallbacksObserver(3, function, function1)
                val lifecycle = first as androidx.lifecycle.Lifecycle
                lifecycle.addObserver(observer)
                return DisposeLambda(17, lifecycle, observer)
            }
        }
    }

    /** One lazy item per entry: count items with their key and content type lambdas (key may be null). */
    @Suppress("UNCHECKED_CAST")
    private fun addItems(scope: LazyListScope, count: Int, key: Any?, contentType: Any?, content: Any?) {
        // The casts are unchecked, so a lambda of the wrong shape fails only when Compose calls
        // it.
        scope.items(
            count,
            key as ((Int) -> Any)?,
            contentType as (Int) -> Any?,
            content as @Composable LazyItemScope.(Int) -> Unit
        )
    }

    /** One single lazy item with the given composable content. */
    @Suppress("UNCHECKED_CAST")
    private fun addItem(scope: LazyListScope, content: Any?) {
        // Used only by the settings branch for its header, the optional item and the footer item.
        scope.item(content = content as @Composable LazyItemScope.() -> Unit)
    }
}

/** The sticky view's ad unit path (createStickyAd's section path). */
private var StickyAdView.section: String?
    get() = adUnitId
    set(value) { adUnitId = value }

/** The page the sticky ad is shown on (its request's content URL). */
private var StickyAdView.contextUrl: String?
    get() = contentUrl
    set(value) { contentUrl = value }

/** The sticky ad request's targeting. */
private var StickyAdView.customParams: LinkedHashMap<String, String>
    get() = customTargeting
    set(value) { customTargeting = value }

/** What the sticky ad's close button runs. */
private var StickyAdView.listener: ((View) -> Unit)?
    get() = dismissHandler
    set(value) { dismissHandler = value }

/** The screen the sticky ad was last resolved for. */
private val StickyAdsViewModel.origin: AdOrigin
    get() = currentOrigin
