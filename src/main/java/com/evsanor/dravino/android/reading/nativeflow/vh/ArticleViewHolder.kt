/*
 * Binds an article card in the reading flow to its views: title, source and status lines, tags,
 * comment and similar counters, a preview image loaded through Glide, and an optional social block
 * holding a comment, a bookmark or a header. bind is the entry point. It stores the service and
 * runs bindArticle, which clears the old image load and calls bindBase for the text parts. It then
 * fills the social body and finally runs the afterBind callback. Most view fields are nullable, so
 * a step whose view is missing from the inflated layout does nothing, and the social body's tag
 * and the shared comment and bookmark views carry over between binds and are reset at the start of
 * each.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.NDWrapper
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.graphics.glide.ArticleImageLoaderFactory
import com.evsanor.dravino.android.core.graphics.glide.PRLibraryGlideModule
import com.evsanor.dravino.android.core.graphics.glide.transformation.AddVideoLogoTransformation
import com.evsanor.dravino.android.core.graphics.glide.transformation.TopCropInsideTransformation
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.Image
import com.evsanor.dravino.android.core.layout.VideoPreviewImage
import com.evsanor.dravino.android.core.utils.ArticleUtils
import com.evsanor.dravino.android.core.utils.joinWithComma
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.model.Comment
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.reading.nativeflow.model.SocialInfo
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleFontSizeManager
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.reading.nativeflow.views.SocialInfoBookmark
import com.evsanor.dravino.android.reading.nativeflow.views.TagsPanel
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.CommentThreadAdapter
import com.evsanor.dravino.android.utils.ui.No2TapOnClickListener
import com.evsanor.dravino.android.utils.ui.getVisibleTextLength
import com.evsanor.dravino.android.view.AvatarView
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.download.pdf.PdfDocumentController
import java.util.Locale
import timber.log.Timber

/**
 * Nullable view fields are looked up once per holder; a null means the inflated layout lacks that
 * view, and the matching step skips it.
 */
open class ArticleViewHolder(itemView: View) : FlowItemViewHolder<ArticleCardView>(itemView) {

    data class LayoutState(
        val left: Int = 0,
        val top: Int = 0,
        var right: Int = 0,
        val bottom: Int = 0,
        val oldLeft: Int = 0,
        val oldTop: Int = 0,
        var oldRight: Int = 0,
        val oldBottom: Int = 0,
    )

    val title: TextView = itemView.findViewById(R.id.title)
    val description: TextView? = itemView.findViewById(R.id.description)
    val divider: View? = itemView.findViewById(R.id.divider)
    val downloadedIcon: ImageView? = itemView.findViewById(R.id.downloadedIcon)
    val image: ImageView? = itemView.findViewById(R.id.image)
    /**
     * Falls back to the image view itself when the layout has no separate container, so showing or
     * hiding the container then acts on the image directly.
     */
    val imageContainer: View? = itemView.findViewById(R.id.image_container) ?: image
    val status: TextView? = itemView.findViewById(R.id.status)

    val tagsPanel: TagsPanel? = itemView.findViewById(R.id.tags_panel)

    val statusLine2: TextView? = itemView.findViewById(R.id.status_line2)
    private val statusComments: TextView? = itemView.findViewById(R.id.status_comments)
    val statusSimilar: TextView? = itemView.findViewById(R.id.status_similar)
    private val statusCommentsCaption: TextView? =
        itemView.findViewById(R.id.status_comments_caption)
    private val statusSimilarCaption: TextView? =
        itemView.findViewById(R.id.status_similar_caption)


    private val socialBody: ViewGroup? = itemView.findViewById(R.id.social_info_body)
    val contextMenu: ImageView? = itemView.findViewById(R.id.image_contextMenu)

    private val socialInfo: View? = itemView.findViewById(R.id.social_info_info)
    private val socialInfoText: TextView? = itemView.findViewById(R.id.social_info_text)
    /**
     * Built in code rather than found in the layout; addBookmarkBlock adds this one instance to
     * socialBody when a bookmark with a comment is shown.
     */
    private val bookmarkedComment: SocialInfoBookmark = SocialInfoBookmark(itemView.context)
    private val socialInfoIcon: ImageView? = itemView.findViewById(R.id.social_info_icon)

    private val statusAvatar: AvatarView? = itemView.findViewById(R.id.status_avatar)
    private val statusFrame: View? = itemView.findViewById(R.id.status_frame)
    private val statusLine: View? = itemView.findViewById(R.id.article_status_line)

    private val appConfiguration: AppConfiguration =
        ServiceLocator.getInstance().getAppConfiguration()

    /**
     * Hook called last in bindBase; the default styles title, status and description, passing null
     * as its second argument.
     */
    open fun applyFontSizes() {
        ArticleFontSizeManager.setAppearance(title, null, status, description)
    }

    /**
     * Sizes and loads the preview image. bindArticle calls it only once the view has a width,
     * either directly or after a post, so calculatePreviewImageLayout can measure the real width.
     * Without an image view it returns right after computing the params.
     */
    open fun bindImage(
        pdf: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        topImage: Image,
    ) {
        val params = calculatePreviewImageLayout(articlePreviewLayoutManager.maxWidth, topImage)
        val img = image ?: return

        // Undoes the GONE that bindArticle sets on cards without an image when this holder was
        // last bound to one.
        imageContainer?.visibility = View.VISIBLE
        img.layoutParams = params
        if (needHideDividerWithImage()) {
            divider?.visibility = View.GONE
        }
        if (needHideDescriptionWithImage()) {
            description?.visibility = View.GONE
        }
        // Drops the previous drawable so it does not show while the new load runs.
        img.setImageDrawable(null)
        // Video previews open the video URL in an external viewer as a new task; any other image
        // forwards the tap to the card, whose click listener opens the article.
        img.setOnClickListener {
            if (topImage is VideoPreviewImage) {
                img.context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(topImage.articleVideo.url)
                    )
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } else {
                itemView.callOnClick()
            }
        }

        // Three load paths: a video preview gets a logo overlay; a view wider than the source with
        // no PDF controller requests an image sized to the view, with the regular one as
        // thumbnail; everything else loads the regular image top-cropped. Integer division decides
        // the width test: a 900 px view over a 400 px source gives 2 and takes the sized path,
        // while over a 600 px source it gives 1 and does not.
        try {
            if (topImage is VideoPreviewImage) {
                Glide.with(img)
                    .load(ArticleImageLoaderFactory.create(pdf, topImage))
                    .apply(RequestOptions.bitmapTransform(AddVideoLogoTransformation()))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(img)
            } else if (params != null && params.width / topImage.rect.width > 1 && pdf == null) {
                // The view is wider than the source image: request a sized image, showing the default one meanwhile
                Glide.with(img)
                    .load(ArticleImageLoaderFactory.create(pdf, topImage, params.width))
                    .apply(RequestOptions.bitmapTransform(TopCropInsideTransformation()))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .thumbnail(
                        Glide.with(img)
                            .load(ArticleImageLoaderFactory.create(pdf, topImage))
                            .apply(RequestOptions.bitmapTransform(TopCropInsideTransformation()))
                    )
                    .into(img)
            } else {
                Glide.with(img)
                    .load(ArticleImageLoaderFactory.create(pdf, topImage))
                    .apply(RequestOptions.bitmapTransform(TopCropInsideTransformation()))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(img)
            }
        } catch (e: Exception) {
            // A failure while setting up the request is logged and leaves the image empty.
            Timber.e(e)
        }
    }

    /**
     * Set in bindBase; click handlers read the article from here at click time.
     */
    var articleCardView: ArticleCardView? = null
    /**
     * Set by bind; addCommentBlock uses it for the current user's avatar and the smart-action
     * check, and skips the avatar while it is null.
     */
    var service: Service? = null

    /**
     * Callback run at the very end of bind, after all social blocks are built; the default does
     * nothing.
     */
    private var afterBind: (ArticleViewHolder) -> Unit = {}
    /**
     * Returns the holder itself, so the call can be chained after create.
     */
    fun afterBind(any: (ArticleViewHolder) -> Unit): FlowItemViewHolder<*> = apply {
        this.afterBind = any
    }

    /**
     * Subclass hooks: returning false here keeps the description hidden, and the next two decide
     * whether the divider and the description are hidden when a top image is shown.
     */
    open fun doInitDescription(): Boolean = true

    open fun needHideDividerWithImage(): Boolean = true

    open fun needHideDescriptionWithImage(): Boolean = true

    /**
     * Returns the image view's own layout params after writing the new size into them, or null
     * without an image view. Width is the laid-out width, or maxWidth before layout. Height
     * follows the image's aspect ratio but is capped at two thirds of the width. Example: width
     * 900 and a 1200x1600 image give 1200, capped to 600; a 1600x900 image gives 506.
     */
    open fun calculatePreviewImageLayout(
        maxWidth: Int,
        bestImage: Image
    ): ViewGroup.LayoutParams? {
        val iv = image ?: return null
        val width = if (iv.width > 0) iv.width else maxWidth

        val newHeight = width * bestImage.rect.height / bestImage.rect.width
        val layoutParams = iv.layoutParams
        return layoutParams?.apply {
            this.width = width
            this.height = newHeight.coerceAtMost(width * 2 / 3)
        }
    }

    /**
     * Binds the text parts in a fixed order: social header reset, title, comments, similar,
     * status-line placement, tags, source, then fonts. It uses a default config when the card has
     * none.
     */
    open fun bindBase(articleCardView: ArticleCardView, listener: FlowListener, mode: FlowMode) {
        val article = articleCardView.article
        val config = articleCardView.config ?: ArticleCardView.Config()

        this.articleCardView = articleCardView

        // Hides the social body and clears its tag, so the extend methods called later in bind
        // rebuild it for this card.
        socialBody?.visibility = View.GONE
        socialBody?.tag = null
        // addBookmarkBlock may change isHasSocialInfo later in the same bind.
        socialInfo?.visibility =
            if (articleCardView.isHasSocialInfo) View.VISIBLE else View.GONE

        buildTitle(article)
        bindComments(article, listener, config)
        bindSimilar(article, listener, config)
        if (statusFrame != null) {
            // Rearranged only when status and the status line share a parent, so the
            // RelativeLayout rules refer to siblings.
            if (isSourceAtStatusLine()) {
                // With a coloured masthead the status line sits to the right of the source, otherwise below it
                var alignWithTagsPanel = false
                val isColoredLogoVisible = article.issue?.hasColorMasthead() ?: false
                val lp = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                lp.addRule(if (isColoredLogoVisible) RelativeLayout.RIGHT_OF else RelativeLayout.BELOW, R.id.status)
                if (isColoredLogoVisible && tagsPanel != null) {
                    alignWithTagsPanel = true
                    // Adding BELOW tags_panel keeps the line under the tags, and alignWithParent
                    // makes the rules anchor on the parent edge when an anchor view cannot be
                    // found.
                    lp.addRule(RelativeLayout.BELOW, R.id.tags_panel)
                    lp.alignWithParent = alignWithTagsPanel
                }
                statusLine?.layoutParams = lp
            }
        }
        bindTags(article, listener)
        bindSource(article, listener, mode, config)

        applyFontSizes()
    }

    /**
     * Full bind for an article card: clears the old image load, binds the text through bindBase,
     * wires the clicks, then handles the description, the image and the downloaded icon. bindImage
     * relies on article.topImage being resolved here first.
     */
    open fun bindArticle(
        articleCardView: ArticleCardView,
        listener: FlowListener,
        pdf: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode,
    ) {
        // Clears the image loader left from the previous article before the holder is rebound.
        clearImageLoader()
        bindBase(articleCardView, listener, mode)

        val article = articleCardView.article
        // Both click handlers capture the article of this bind.
        contextMenu?.setOnClickListener(object : No2TapOnClickListener() {
            override fun onSingleClick(v: View) {
                listener.showFullContextMenu(article, v)
            }
        })

        itemView.setOnClickListener(object : No2TapOnClickListener() {
            override fun onSingleClick(v: View) {
                showArticle(article, listener)
            }
        })

        // The best image is searched once and stored on the article, so later binds of the same
        // article reuse it; a search that finds nothing leaves it null, and the search runs again
        // on the next bind.
        if (article.topImage == null) {
            article.topImage = articlePreviewLayoutManager.findBestImage(article)
        }
        val topImage = article.topImage
        val hasTopImage = topImage != null

        description?.let { desc ->
            val previewText = getPreviewText(article)

            // The description is hidden when an image is shown and the subclass hides descriptions
            // beside images, when the preview text is null or empty, or when doInitDescription
            // returns false.
            val hideDueToLinearTemplate = hasTopImage && needHideDescriptionWithImage()
            if (hideDueToLinearTemplate || previewText.isEmpty() || !doInitDescription()) {
                desc.visibility = View.GONE
            } else {
                ArticleFontSizeManager.setPreviewTextAppearance(desc)

                desc.text = previewText

                desc.visibility = View.VISIBLE
            }
        }

        image?.let { img ->
            if (!hasTopImage) {
                imageContainer?.visibility = View.GONE
                divider?.visibility = View.VISIBLE
            } else if (topImage != null) {
                // Writes the size into the image's own layout params ahead of the load.
                calculatePreviewImageLayout(
                    articlePreviewLayoutManager.maxWidth,
                    topImage
                )

                if (img.width > 0) {
                    bindImage(pdf, articlePreviewLayoutManager, topImage)
                } else {
                    // Bind once the view has been laid out and has a width
                    img.post {
                        bindImage(pdf, articlePreviewLayoutManager, topImage)
                    }
                }
            }
        }

        // Shown only in the My Library tab for articles from a downloaded publication, and only
        // when the config does not hide it. Every other case sets GONE, so no icon remains from a
        // previous bind.
        if (downloadedIcon != null) {
            if (ServiceLocator.getInstance().getNavBarController()
                    .activeNavigationButton != NavigationBarController.NavigationBarButtonName.MY_LIBRARY
                || !article.isFromDownloadedPublication
                || articleCardView.config?.hideIssueDownloadedIcon == true
            ) {
                downloadedIcon.visibility = View.GONE
            } else {
                downloadedIcon.visibility = View.VISIBLE
            }
        }
    }

    /**
     * True when status and the status line share a parent, including when both views are missing.
     */
    private fun isSourceAtStatusLine(): Boolean {
        return status?.parent == statusLine?.parent
    }

    /**
     * Makes status visible, then picks the source: a post source wins over an issue, and with
     * neither the status text is cleared. bindSourceIssue may hide status again.
     */
    private fun bindSource(
        article: Article,
        listener: FlowListener,
        mode: FlowMode,
        config: ArticleCardView.Config
    ) {
        status?.apply {
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
            }
        }

        if (article.source != null) {
            bindSourcePost(
                article,
                listener
            )
        } else if (article.issue != null) {
            bindSourceIssue(
                article,
                mode,
                config
            )
        } else {
            status?.text = null
        }
    }

    /**
     * When the config asks for an author or publication name, the date line shows the byline, else
     * the issue title, else empty text; otherwise it shows the formatted issue date. Status is
     * hidden by hideIssueTitle, shows the source image outside SmartFlow, falls back to the
     * byline, and is otherwise hidden.
     */
    private fun bindSourceIssue(
        article: Article,
        mode: FlowMode,
        config: ArticleCardView.Config
    ) {
        // The avatar is used only for post sources; bindSourcePost shows it again.
        statusAvatar?.visibility = View.GONE

        val issue = article.issue
        if (issue != null) {
            val date: CharSequence = if (config.showIssueAuthorOrPublicationNameInsteadDate) {
                article.byline?.joinWithComma()
                    ?: (article.issue?.title ?: "")
            } else {
                ArticleViewHelper.getIssueDate(itemView.context, issue)
            }

            statusLine2?.text = date
        }

        status?.apply {
            // Clears compound drawables left by an earlier bind before one of the branches below
            // sets its own content.
            setCompoundDrawables(null, null, null, null)
            if (config.hideIssueTitle) {
                visibility = View.GONE
                text = null
            } else if (mode != FlowMode.SmartFlow && issue != null) {
                ArticleViewHelper.bindSourceImage(issue, this)
            } else if (article.byline != null) {
                text = article.byline!!.joinWithComma()
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
                text = null
            }
        }
    }

    /**
     * Post sources show the creator name, the post date on the second line and the creator's
     * avatar, with any compound drawables on status cleared.
     */
    private fun bindSourcePost(
        article: Article,
        listener: FlowListener,
    ) {
        status?.apply {
            text = article.source.creatorName
            setCompoundDrawables(null, null, null, null)
        }
        statusLine2?.text =
            ArticleViewHelper.getPostDate(itemView.context, article.source.created)

        statusAvatar?.also { avatar ->
            avatar.visibility = View.VISIBLE
            avatar.load(
                article.source.creatorName,
                article.source.iconUrl,
            )
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the panel's space in the layout; the tags, listener and
     * size are set whether or not the panel is visible.
     */
    private fun bindTags(article: Article, listener: FlowListener) {
        val tags = tagsPanel ?: return

        if (article.tags.isNotEmpty() && appConfiguration.readingSettings.tagsEnabled) {
            tags.visibility = View.VISIBLE
        } else {
            tags.visibility = View.INVISIBLE
        }

        // Tag text uses a base of 14 scaled by the global configuration.
        val tagFontSize = GlobalConfiguration.getScaledSize(14)

        tags.isClickable = true
        tags.setListener { tag -> listener.showSection(HomeFeedSection(tag)) }
        tags.setExplicitTextSize(tagFontSize)
        tags.setTags(article.tags)
    }

    private fun buildTitle(article: Article) {
        // A missing title becomes empty text, which is passed to the highlighter along with the
        // search text and tokens.
        val text = article.title?.text ?: ""
        title.text = ArticleViewHelper.highlightSearchTokensIfNeeded(
            title.context,
            text,
            article.searchText ?: "",
            article.searchTokens
        )
    }

    /**
     * The counter shows only when the article has similar articles and the setting allows it. The
     * caption is updated only when the counter view exists, and a tap on the caption goes to the
     * counter. In the smart edition with bookmarks enabled in the config, the status frame is
     * hidden and the context menu becomes a bookmark icon.
     */
    private fun bindSimilar(
        article: Article,
        listener: FlowListener,
        config: ArticleCardView.Config
    ) {
        statusSimilar?.apply {
            val similarVisible = article.mSimilarsCount > 0 &&
                    appConfiguration
                        .readingSettings
                        .showSimilarArticle

            visibility =
                if (similarVisible) View.VISIBLE else View.GONE
            if (similarVisible) {
                text = resources.getString(R.string.more_articles, article.mSimilarsCount)
                setOnClickListener { listener.showSimilar(article) }
            }

            statusSimilarCaption?.apply {
                // The caption also needs hideSimilarStoriesCaption to equal false.
                visibility =
                    if (similarVisible && (config.hideSimilarStoriesCaption == false)) View.VISIBLE else View.GONE
                setOnClickListener { statusSimilar?.callOnClick() }
            }
        }

        if (appConfiguration.appMode.isSmartEdition && config.showBookmarks) {
            statusFrame?.apply {
                visibility = View.GONE
            }
            // The icon is filled and tinted with the primary colour when the article has a
            // bookmark id or belongs to a collection, and is an outline in the control colour
            // otherwise.
            val hasBookmarks = article.bookmarkId != null || article.hasCollections()
            contextMenu?.apply {
                setImageResource(if (hasBookmarks) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark)
                setColorFilter(
                    PorterDuffColorFilter(
                        context.getColor(
                            if (hasBookmarks)
                                R.color.colorPrimary
                            else R.color.colorControlNormal
                        ),
                        PorterDuff.Mode.SRC_IN
                    )
                )
            }
        }
    }

    /**
     * Follows the pattern of bindSimilar: the count shows only when above zero and comments are
     * enabled. The caption is the comments string lowercased in the default locale, and a tap on
     * it goes to the counter.
     */
    private fun bindComments(
        article: Article,
        listener: FlowListener,
        config: ArticleCardView.Config
    ) {
        statusComments?.apply {
            val commentsVisible = article.commentsCount > 0 &&
                    appConfiguration.features
                        .isCommentsEnabled

            visibility =
                if (commentsVisible) View.VISIBLE else View.GONE
            if (commentsVisible) {
                text = article.commentsCount.toString()
                setOnClickListener { listener.showArticleComments(article) }
            }

            statusCommentsCaption?.apply {
                text = resources.getString(R.string.comments)
                    .lowercase(Locale.getDefault())

                visibility =
                    if (commentsVisible && config.hideCommentsCaption == false) View.VISIBLE else View.GONE

                setOnClickListener { statusComments?.callOnClick() }
            }
        }
    }

    /**
     * Opens the article for a card tap; bindImage reaches it for non-video images through
     * itemView.callOnClick.
     */
    private fun showArticle(
        article: Article,
        listener: FlowListener
    ) {
        listener.showArticle(article)
    }

    /**
     * Stores the service and runs bindArticle, then fills the social body with the first option
     * that applies: social info (which needs the body view), a priority comment, or a section meta
     * bar. afterBind runs last.
     */
    override fun bind(
        service: Service,
        model: ArticleCardView,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode,
    ) {
        this.service = service
        bindArticle(model, listener, pdfController, articlePreviewLayoutManager, mode)

        val info = model.socialInfo
        val homeFeedSection = model.section

        if (info != null && socialBody != null) {
            extendWithSocialInfo(info, homeFeedSection, mode, listener)
        } else {
            val article = model.article
            // Also reached when social info exists but the layout has no social body;
            // addCommentBlock and extendWithMetaBar then return without doing anything.
            if (article.hasPriorityComment()) {
                addCommentBlock(article.priorityComment, listener)
            } else if (homeFeedSection != null) {
                extendWithMetaBar(homeFeedSection)
            }
        }
        afterBind.invoke(this)
    }

    /**
     * The body's tag records what the body was last built for. bindBase clears the tag on every
     * bind, so a non-null section always rebuilds here. A section that is not displayable shows
     * its title in the header without an icon.
     */
    private fun extendWithMetaBar(homeFeedSection: HomeFeedSection?) {
        val body = socialBody ?: return
        if (homeFeedSection == null || homeFeedSection != body.tag) {
            body.tag = homeFeedSection
            body.removeAllViews()
            body.visibility = View.GONE
            if (homeFeedSection != null && !homeFeedSection.isDisplayable) {
                socialInfo?.visibility = View.VISIBLE
                socialInfoIcon?.visibility = View.GONE
                socialInfoText?.text = homeFeedSection.title
            }
        }
    }

    /**
     * Rebuilds the body and header in priority order: a TopNews header for a non-displayable
     * section, then the article's own post as a comment, else bookmarks, else a voting header, and
     * finally another user's post. socialInfoBound stops a later branch from overwriting the
     * header set by an earlier one.
     */
    private fun extendWithSocialInfo(
        socialData: SocialInfo?,
        homeFeedSection: HomeFeedSection?,
        mode: FlowMode,
        listener: FlowListener,
    ) {
        val body = socialBody ?: return
        if (socialData == null || socialData != body.tag) {
            body.tag = socialData
            body.removeAllViews()
            body.visibility = View.GONE
            socialInfo?.visibility = View.GONE

            if (socialData == null) {
                return
            } else {
                socialInfoIcon?.visibility = View.VISIBLE

                // Set once the social info header has been filled in
                var socialInfoBound = false

                if (mode == FlowMode.TopNews && homeFeedSection != null && !homeFeedSection.isDisplayable) {
                    socialInfoBound = true
                    socialInfo?.visibility = View.VISIBLE
                    socialInfoIcon?.visibility = View.GONE
                    socialInfoText?.text = homeFeedSection.title
                }
                if (socialData.articlePost != null) {
                    if (!socialInfoBound) {
                        socialInfo?.visibility = View.VISIBLE
                        socialInfoIcon?.setImageResource(R.drawable.ic_commented_small)
                        socialInfoText?.setText(R.string.commented)
                    }
                    addCommentBlock(socialData.articlePost, listener)
                } else {
                    // Mutable box, so addBookmarkBlock can report whether it added the bookmark
                    // view.
                    val bookmarkBlocked = NDWrapper(false)
                    if (socialData.articleBookmarks != null) {
                        if (!socialInfoBound) {
                            socialInfoBound = true
                            socialInfo?.visibility = View.VISIBLE
                            socialInfoIcon?.setImageResource(R.drawable.ic_bookmark_black_24dp)
                            socialInfoText?.setText(R.string.bookmarked)
                        }
                        addBookmarkBlock(
                            socialData.articleBookmarks,
                            bookmarkBlocked
                        )
                    } else if (socialData.hasVoting() && !socialInfoBound) {
                        socialInfoBound = true
                        socialInfo?.visibility = View.VISIBLE
                        socialInfoIcon?.setImageResource(R.drawable.ic_bump_filled_small)
                        socialInfoText?.setText(R.string.bumped)
                    }
                    // addCommentBlock removes every child of the body first, so an other-user post
                    // is added only when no bookmark block was added just above.
                    if (bookmarkBlocked.value == false && socialData.otherUserPost != null) {
                        if (!socialInfoBound) {
                            socialInfo?.visibility = View.VISIBLE
                            socialInfoIcon?.setImageResource(R.drawable.ic_bump_filled_small)
                            socialInfoText?.setText(R.string.bumped)
                        }
                        addCommentBlock(socialData.otherUserPost, listener)
                    }
                }
            }
        }
    }

    /**
     * Adds the bookmark view only when bookmarks exist and nothing was added yet, then binds the
     * first bookmark. Collection names replace the header text, joined by commas, even over a
     * header set earlier: Work and Later give "Work, Later". isHasSocialInfo follows whether any
     * collection exists.
     */
    private fun addBookmarkBlock(
        bookmarks: SocialInfo.ArticleBookmarks,
        commentAdded: NDWrapper<Boolean>,
    ) {
        val body = socialBody
        if (bookmarks.hasBookmarks() && commentAdded.value == false) {
            body?.addView(bookmarkedComment)
            body?.visibility = View.VISIBLE
            commentAdded.value = true
            bindBookmarkedComment(bookmarkedComment, bookmarks.getFirstBookmark())
        }
        articleCardView?.isHasSocialInfo = bookmarks.collections.isNotEmpty()
        if (bookmarks.collections.isNotEmpty()) {
            val collections = StringBuilder()
            for (collection in bookmarks.collections) {
                if (collections.isNotEmpty()) {
                    collections.append(", ")
                }
                collections.append(collection)
            }
            socialInfoText?.text = collections.toString()
        }
    }

    /**
     * One comment view per holder, inflated with socialBody as parent only for layout params and
     * not attached; addCommentBlock reuses it. It must stay below socialBody and appConfiguration,
     * because property initializers run in declaration order.
     */
    private val commentView = CommentThreadAdapter.CommentViewHolder(
        LayoutInflater.from(itemView.context).inflate(
            R.layout.article_comments_comment_preview,
            socialBody, false
        ), appConfiguration.features.isReaderExternalLinksEnable
    )

    /**
     * Replaces the body content with the shared comment view bound to the given comment, which may
     * be null. Tapping the view opens the comment thread at that post id. Tapping the write field
     * asks for authorization unless smart actions are enabled for the service, and otherwise
     * requests a reply to this comment.
     */
    private fun addCommentBlock(comment: Comment?, listener: FlowListener) {
        val body = socialBody ?: return

        body.removeAllViews()
        body.addView(commentView.itemView)
        body.visibility = View.VISIBLE
        commentView.bind(0, comment, true)
        commentView.itemView.setOnClickListener {
            articleCardView?.article?.let {
                listener.showArticleComments(it, comment?.getPostId())
            }
        }
        commentView.setCommentFrameBackgroundResource(R.drawable.comments_preview_rounded_bg)

        // Shows the current user's avatar beside the write field, named by the full name or, when
        // that is null or empty, by the logon name.
        service?.let { service ->
            val txt = if (service.userFullName.isNullOrEmpty())
                service.logonName else service.userFullName
            commentView.itemView.findViewById<AvatarView>(R.id.write_comment_avatar)
                .load(txt, service.profilePhotoUrl)
        }
        commentView.itemView.findViewById<View>(R.id.write_comment)
            .setOnClickListener {
                if (!ArticleUtils.isSmartActionEnabled(service)) {
                    listener.requestAuthorization()
                } else {
                    articleCardView?.article?.let {
                        listener.requestPostComment(it, comment)
                    }
                }
            }
    }

    /**
     * Fills the bookmark view from one bookmark: the author's nickname and photo, and the comment
     * in double quotes cut to ten lines with an ellipsis. The more link is hidden.
     */
    private fun bindBookmarkedComment(
        itemView: SocialInfoBookmark,
        bookmark: SocialInfo.ArticleBookmarks.Bookmark,
    ) {
        val name: String? = bookmark.getAuthorNickname()
        itemView.txtUsername.text = name
        ArticleFontSizeManager.setPreviewAuthorAppearance(itemView.txtUsername)
        ArticleFontSizeManager.setPreviewTextAppearance(itemView.txtText)
        itemView.imgAvatar.load(name, bookmark.authorPhotoUrl)
        itemView.txtMore.visibility = View.GONE
        itemView.txtText.ellipsize = TextUtils.TruncateAt.END
        itemView.txtText.maxLines = 10
        itemView.txtText.text = String.format("\"%s\"", bookmark.commentText)
    }

    /**
     * Sets the description to the preview text, with search highlighting limited to the length
     * that fits in the view; a view with maxLines of zero or less gets null text.
     */
    fun updateDescriptionText(description: TextView, article: Article) {
        val previewText = getPreviewText(article)

        val text = if (description.maxLines > 0) {
            val visibleTextLength = description.getVisibleTextLength(previewText)
            ArticleViewHelper.highlightSearchTokensIfNeeded(
                description.context,
                previewText,
                article.searchText ?: "",
                article.searchTokens,
                visibleTextLength
            )
        } else {
            null
        }
        description.text = text
    }

    /**
     * Null preview text becomes an empty string, which bindArticle treats as a reason to hide the
     * description.
     */
    private fun getPreviewText(article: Article) = article.previewText ?: ""

    /**
     * Release hook; only the image load needs clearing.
     */
    override fun clean() {
        clearImageLoader()
    }

    /**
     * Clears through the Glide module only while the view is attached to a window; errors are
     * logged, and the view's tag is reset in every case.
     */
    private fun clearImageLoader() {
        if (image == null) {
            return
        }

        try {
            if (image.isAttachedToWindow) {
                PRLibraryGlideModule.clear(
                    image.context,
                    image
                )
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        image.setTag(null)
    }

    companion object {
        /**
         * Inflates the article card layout, using parent for layout params without attaching the
         * view to it.
         */
        fun create(parent: ViewGroup?) = ArticleViewHolder(
            LayoutInflater.from(parent?.context)
                .inflate(R.layout.article_flow_article, parent, false)
        )
    }
}
