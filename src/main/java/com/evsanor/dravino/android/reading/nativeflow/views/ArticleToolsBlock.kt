/*
 * Renders the row of article action icons (share, comments, bookmark, font, listen and more) and
 * sends each tap to a host-supplied Listener or to navigation. The host must call showArticle
 * before any bookmark tint is drawn, because it sets the article and the actions config that the
 * tint logic reads. Each call to showArticle sets visibility, enabled state and tint from feature
 * flags, the per-article actions config and network state, then rebuilds the spacers between
 * icons. It also subscribes to a collections request and to bookmark events, which keep the
 * bookmark icon current until the view detaches or the next call to showArticle.
 */
package com.evsanor.dravino.android.reading.nativeflow.views

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.Toast
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.events.ArticleBookmarkEvent
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.utils.ArticleUtils
import com.evsanor.dravino.android.databinding.ArticleToolsBlockBinding
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.reading.SmartPopupActionsConfig
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService
import com.evsanor.dravino.android.reading.nativeflow.dialog.FontSettingsDialog
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.ui.resolveAttributeResourceId
import javax.inject.Inject
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import io.reactivex.internal.observers.ConsumerSingleObserver
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Dependencies are injected and the layout is inflated in init, so the view is usable right after
 * construction but stays blank until showArticle is called.
 */
class ArticleToolsBlock @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // Dependencies
    @Inject
    lateinit var serviceManager: ServiceManager

    @Inject
    lateinit var userSettings: UserSettings

    @Inject
    lateinit var config: AppConfiguration

    @Inject
    lateinit var collectionsService: CollectionsDataService

    val binding: ArticleToolsBlockBinding

    /**
     * These icon properties are getters over the binding, so they always point at the current
     * inflated views.
     */
    private val bookmarkButton: ImageView
        get() = binding.toolsBookmarkIcon

    private val commentButton: ImageView
        get() = binding.toolsCommentIcon

    private val fontButton: ImageView
        get() = binding.toolsFontIcon

    private val transitionGroup: ViewGroup
        get() = binding.toolsRoot

    private val listenButton: ImageView
        get() = binding.toolsListenIcon

    private val moreButton: ImageView
        get() = binding.toolsMoreIcon

    private val shareButton: ImageView
        get() = binding.toolsShareIcon

    /**
     * Looked up from ServiceLocator on each access instead of being injected.
     */
    private val pageController: NavigationController
        get() = ServiceLocator.getInstance().navigationController

    private lateinit var article: Article

    private lateinit var actionsConfig: SmartPopupActionsConfig

    private val subscriptions = CompositeDisposable()

    init {

        ServiceLocator.getInstance().serviceComponent.inject(this)

        binding = ArticleToolsBlockBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Implemented by the host; the toolbar itself performs none of these actions.
     */
    interface Listener {
        fun showShareMenu()
        fun showComments()
        fun showBookmarkDialog()
        fun showContextMenu(anchor: View)
        fun showListen()
    }

    /**
     * Returns true when there is no network, after showing a toast, so callers return early on
     * true.
     */
    private fun checkInternet(): Boolean {
        if (!NetworkConnectionManager.isNetworkAvailable()) {
            Toast.makeText(context, context.getString(R.string.error_problem_internet_connection), Toast.LENGTH_LONG).show()
            return true
        }
        return false
    }

    private fun onBookmarkChanged() {
        setBookmarkIconTintAfterTransition()
    }

    /**
     * Reads the lateinit article and actionsConfig, so it must not run before showArticle has
     * assigned them. A filled icon means a bookmark id or at least one collection exists; it is
     * tinted with the primary colour except in e-ink mode, where the existing filter is left as it
     * is.
     */
    private fun setBookmarkIconTint() {
        val hasNetwork = NetworkConnectionManager.isNetworkAvailable()
        val bmIconUnfilled = context.resolveAttributeResourceId(R.attr.icToolbarBookmark, R.drawable.ic_bookmark)
        val bmIconFilled = context.resolveAttributeResourceId(R.attr.icToolbarBookmarkFilled, R.drawable.ic_bookmark_filled)
        val active = article.bookmarkId != null || article.hasCollections()
        if (active) {
            bookmarkButton.setImageResource(bmIconFilled)
            if (!userSettings.isEinkMode) {
                bookmarkButton.setColorFilter(context.getColor(R.color.colorPrimary))
            }
        } else {
            bookmarkButton.setImageResource(bmIconUnfilled)
            setIconEnabledTint(actionsConfig.bookmarks && hasNetwork, bookmarkButton)
        }
    }

    /**
     * Changing icon state during a running layout transition could be undone by the animation, so
     * the tint is deferred. The listener waits until no transition is running at all, then removes
     * itself and applies the tint once.
     */
    private fun setBookmarkIconTintAfterTransition() {
        val transition = transitionGroup.layoutTransition
        if (transition == null || !transition.isRunning) {
            setBookmarkIconTint()
            return
        }
        transition.addTransitionListener(object : LayoutTransition.TransitionListener {
            override fun startTransition(transition: LayoutTransition, container: ViewGroup, view: View, transitionType: Int) {
            }

            override fun endTransition(transition: LayoutTransition, container: ViewGroup, view: View, transitionType: Int) {
                if (!transition.isRunning) {
                    transition.removeTransitionListener(this)
                    setBookmarkIconTint()
                }
            }
        })
    }

    private fun setIconEnabledTint(isEnabled: Boolean, icon: ImageView) =
        icon.setColorFilter(context.getColor(
            if (isEnabled) R.color.colorOnSecondary else R.color.colorTextSecondary
        ))

    private fun showFontsMenu() {
        val popup = FontSettingsDialog(context)
        popup.show()
    }

    /**
     * Safe to call again for a new article, because old spacers and subscriptions are cleared
     * before new ones are added.
     */
    fun showArticle(article: Article, isOnlineFeed: Boolean, listener: Listener) {

        this.article = article

        actionsConfig = SmartPopupActionsConfig.createInstance(article, serviceManager.primaryService)
        val hasNetwork = NetworkConnectionManager.isNetworkAvailable()
        if (actionsConfig.generalSharing) {
            shareButton.visibility = View.VISIBLE
        } else {
            shareButton.visibility = View.GONE
        }
        shareButton.isEnabled = hasNetwork
        setIconEnabledTint(hasNetwork, shareButton)

        // Without network the tap only shows a toast. If smart actions are not enabled for the
        // primary service, the tap opens authorization instead of the share menu.
        shareButton.setOnClickListener {
            if (checkInternet()) return@setOnClickListener
            if (!ArticleUtils.isSmartActionEnabled(serviceManager.primaryService)) {
                pageController.openAuthorization(context)
            } else {
                listener.showShareMenu()
            }
        }

        if (!config.features.isCommentsEnabled) {
            commentButton.visibility = View.GONE
        } else {
            commentButton.visibility = if (article.isCommentingEnabled) View.VISIBLE else View.GONE
            commentButton.isEnabled = hasNetwork
        }
        // The tint is enabled only when commenting is on and the network is available.
        setIconEnabledTint(
            article.isCommentingEnabled && hasNetwork,
            commentButton
        )
        commentButton.setOnClickListener { listener.showComments() }

        // The enabled tint set further down overwrites this colour, so the correct filled or
        // unfilled tint is applied again after the spacers are rebuilt.
        setBookmarkIconTint()
        if (!config.features.isBookmarksEnabled) {
            bookmarkButton.visibility = View.GONE
        } else if (!actionsConfig.bookmarks) {
            bookmarkButton.visibility = View.GONE
        } else if (actionsConfig.bookmarks) {
            bookmarkButton.isEnabled = actionsConfig.bookmarks && hasNetwork
        }
        setIconEnabledTint(actionsConfig.bookmarks && hasNetwork, bookmarkButton)
        bookmarkButton.setOnClickListener { listener.showBookmarkDialog() }
        fontButton.setOnClickListener { showFontsMenu() }

        // Decides whether listen gets its own icon; if it does not, the listen action is counted
        // toward the more menu below.
        val isListeningAvailable = isShowingListenButton(article, actionsConfig, config)
        listenButton.visibility = if (actionsConfig.listening && isListeningAvailable) View.VISIBLE else View.GONE
        // Listening is allowed straight away for issues that have a library item, and when channel
        // feed access is Free. Otherwise a device-account primary service is sent to
        // authorization.
        listenButton.setOnClickListener {
            var isMobile = false;
            val issue = article.issue
            if (issue != null) {
                isMobile = (issue.myLibraryItem != null)
            }

            // This local config shadows the injected field and is read from ServiceLocator at tap
            // time.
            val config = ServiceLocator.getInstance().appConfiguration
            if (!isMobile &&
                config.readingSettings.channelFeedArticleAccessMode !==
                AppConfiguration.ChannelFeedAccessMode.Free) {
                val service = serviceManager.primaryService
                if (service != null && service.isDeviceAccount) {
                    pageController.openAuthorization(context)
                    return@setOnClickListener
                }
            }

            listener.showListen()
        }

        moreButton.setOnClickListener { listener.showContextMenu(it) }

        // More is shown if any of these holds. For example, on an online feed with copying, voting
        // and translate off and listen shown in the row, all five entries are false and More is
        // hidden.
        val tools = listOf(
            actionsConfig.copying, actionsConfig.voting, actionsConfig.translate, actionsConfig.listening && !isListeningAvailable,
            !isOnlineFeed
        )
        moreButton.visibility = if (tools.any { it }) View.VISIBLE else View.GONE

        // Casts the binding's root, the first child of this FrameLayout, to a LinearLayout. Spaces
        // left by an earlier call are removed first so that they do not build up.
        val toolsLine: LinearLayout = getChildAt(0) as LinearLayout
        var i = 0
        while (i < toolsLine.childCount) {
            if (toolsLine.getChildAt(i) is Space) {
                toolsLine.removeViewAt(i)
                continue
            }
            i++
        }
        // Puts a weighted spacer first and one after each visible icon. For example, with share
        // visible, comment gone and bookmark visible, the row becomes [S, share, S, comment,
        // bookmark, S], so visible icons get equal gaps. The ++i skips over the newly inserted
        // spacer.
        var spacer = Space(context)
        spacer.layoutParams = LinearLayout.LayoutParams(0, 1, 1.0f)
        toolsLine.addView(spacer, 0)
        i = 1
        while (i < toolsLine.childCount) {
            if (toolsLine.getChildAt(i).visibility == View.VISIBLE) {
                spacer = Space(context)
                spacer.layoutParams = LinearLayout.LayoutParams(0, 1, 1.0f)
                toolsLine.addView(spacer, ++i)
            }
            i++
        }

        setBookmarkIconTintAfterTransition()

        // clear() disposes the previous article's requests and event handlers but keeps the
        // composite usable for new ones.
        subscriptions.clear()
        // Collections are fetched only if the article has none yet. The response's "collections"
        // array is parsed into the article on the main thread, and failures are only logged.
        if (!article.hasCollections()) {
            val collectionsObserver = ConsumerSingleObserver({ array: JsonArray ->
                this.article.parseCollections(array)
                setBookmarkIconTintAfterTransition()
            }, { e: Throwable ->
                Timber.e(e)
            })
            collectionsService.getArticleCollections(
                serviceManager.primaryService, this.article.baseLongArticleId
            )
                .observeOn(AndroidSchedulers.mainThread())
                .map { (it as JsonElement).asJsonObject.getAsJsonArray("collections") }
                .subscribe(collectionsObserver)
            subscriptions.add(collectionsObserver)
        }
        // Only events for this article's longArticleId update the icon, and they go through the
        // transition-aware tint path.
        val bookmarkEvents = RxBus.getDefault().observerFor(ArticleBookmarkEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
        subscriptions.add(bookmarkEvents.filter { event: ArticleBookmarkEvent ->
                event.article.longArticleId == article.longArticleId
            }
            .subscribe {
                onBookmarkChanged()
            })

    }

    /**
     * Stops the network callback and the bus subscription so that a detached view is not updated.
     */
    override fun onDetachedFromWindow() {
        subscriptions.clear()
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * Returns true if any one holds: sharing is off, the comments feature is off, the article
         * is not commentable, the bookmarks feature is off, or the device is a tablet. For
         * example, a phone with sharing, comments and bookmarks all active and a commentable
         * article gives false.
         */
        @JvmStatic
        fun isShowingListenButton(article: Article, instance: SmartPopupActionsConfig, config: AppConfiguration): Boolean {
            return (!instance.generalSharing) ||
                    (!config.features.isCommentsEnabled) ||
                    (config.features.isCommentsEnabled && !article.isCommentingEnabled) ||
                    (!config.features.isBookmarksEnabled) ||
                    (GlobalConfiguration.isTablet())
        }
    }

}
