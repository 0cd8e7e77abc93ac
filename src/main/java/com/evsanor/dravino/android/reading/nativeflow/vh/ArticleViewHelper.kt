/*
 * Fills the views of a feed article card from an Article and its Issue, and supplies the shared
 * helpers that format dates and highlight search matches. The public bindArticle overloads all end
 * in the three-flag version, which looks up child views by id and hands each group to a private
 * binder: masthead and date line, tags, similar count, comments count, title and description, and
 * top image. Image work goes through Glide, and one masthead path first resolves its URL through
 * an Rx Single. Title and description sizing is finished in a layout-change callback and a posted
 * relayout, so it completes only after the title has been measured.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.text.style.BackgroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.catalog.MastheadInfo
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.graphics.glide.ArticleImageLoaderFactory
import com.evsanor.dravino.android.core.graphics.glide.transformation.TopCropInsideTransformation
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.Issue
import com.evsanor.dravino.android.core.utils.joinWithComma
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleFontSizeManager
import com.evsanor.dravino.android.reading.nativeflow.views.TagsPanel
import com.evsanor.dravino.android.util.isDarkMode

import java.util.Date
import java.util.Locale
import java.util.UnknownFormatConversionException
import java.util.regex.Pattern
import timber.log.Timber
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver

object ArticleViewHelper {

    /**
     * Resolved once, when the object is first used, so ServiceLocator must already be set up
     * before any binder here runs; bindComments, bindSimilar and bindTags read their feature flags
     * from it.
     */
    private val appConfiguration: AppConfiguration = ServiceLocator.getInstance().appConfiguration

    fun bindArticle(
        listener: FlowListener,
        view: View,
        article: Article,
        config: ArticleCardView.Config? = ArticleCardView.Config()
    ) {
        // A null config is replaced by a default one, and this overload always shows the
        // description with a four-line budget shared by title and description.
        bindArticle(listener, view, article, true, 4, config ?: ArticleCardView.Config())
    }

    fun bindArticle(
        listener: FlowListener,
        view: View,
        article: Article,
        maxLines: Int,
        config: ArticleCardView.Config?
    ) {
        // Same as the overload above, except the caller chooses the line budget.
        bindArticle(listener, view, article, true, maxLines, config ?: ArticleCardView.Config())
    }

    @Deprecated("This is version for legacy articles, now using bindArticleV2", level = DeprecationLevel.WARNING)
    fun bindArticle(
        listener: FlowListener,
        view: View,
        article: Article,
        showDescription: Boolean,
        maxLines: Int,
        config: ArticleCardView.Config
    ) {
        // The card's views are found by id, and most binders skip a view the layout lacks; the
        // title and image binders use safe calls on missing views.
        val status = view.findViewById<TextView>(R.id.status)
        article.issue?.also { issue ->
            if (config.hideIssueTitle) {
                status.setVisibility(View.GONE)
            } else {
                bindSourceImage(issue, status)
                status.setVisibility(TextView.VISIBLE)
            }

            // Either the author/publication line or the issue date goes into status_line2; both
            // happen only when the article has an issue.
            if (config.showIssueAuthorOrPublicationNameInsteadDate) {
                bindAuthorOrPublicationName(view, article)
            } else {
                bindDate(view, issue)
            }
        }

        bindTags(listener, view, article)
        bindSimilar(listener, view, article, config)
        bindComments(listener, view, article, config)
        bindTitle(listener, view, article, showDescription, maxLines, config)
        bindArticleImage(view, article)

        val statusLine2 = view.findViewById<TextView>(R.id.status_line2)
        // Runs after the issue branch, so when the source has a creation date the relative post
        // time overwrites whatever bindDate or bindAuthorOrPublicationName wrote into
        // status_line2.
        article.source?.created?.also {
            statusLine2?.run {
                text = getPostDate(view.context, it)
            }
        }

        (view as ViewGroup).setOnClickListener { listener.showArticle(article) }
    }

    private fun bindArticleImage(view: View, article: Article) {
        view.findViewById<ImageView>(R.id.image)?.also { imageView ->
            if (article.topImage != null) {
                // Clearing the drawable first keeps a recycled card from showing the previous
                // article's picture while the new request loads.
                imageView.setImageDrawable(null)

                // The main request passes 800 to the loader factory, while the thumbnail request
                // calls it without that argument and is shown until the main one arrives; both use
                // the same TopCropInsideTransformation so the preview and final image are cropped
                // alike.
                Glide.with(imageView)
                    .load(ArticleImageLoaderFactory.create(null, article.topImage, 800))
                    .apply(RequestOptions.bitmapTransform(TopCropInsideTransformation()))
                    .transition(withCrossFade())
                    .thumbnail(
                        Glide.with(imageView)
                            .load(
                                ArticleImageLoaderFactory.create(
                                    null,
                                    article.topImage
                                )
                            )
                            .apply(RequestOptions.bitmapTransform(TopCropInsideTransformation()))
                    )
                    .into(imageView)
            } else {
                // Cancels a recycled view's load and removes its image.
                Glide.with(imageView).clear(imageView)
            }
        }
    }

    /**
     * The masthead URL comes from an asynchronous Single, and the observer is added to the
     * caller's CompositeDisposable so disposing it stops a late result from binding into a
     * recycled view.
     */
    fun bindSourceImage(
        subscriptions: CompositeDisposable,
        newspaper: Newspaper,
        textView: TextView,
        isWhite: Boolean = false
    ) {
        val isBlack = textView.context.isDarkMode
        // The white masthead is chosen when the caller asks for it or the device is in dark mode;
        // otherwise the color one is used.
        val mastHeadUrl = if (isWhite || isBlack) newspaper.mastHead?.whiteImageId else newspaper.mastHead?.colorImageId
        val logoHeight = textView.context.resources.getDimensionPixelOffset(R.dimen.feed_source_masthead_height)

        if (mastHeadUrl != null) {
            val url = MastheadInfo.MastheadUrlBuilder.getUrl(mastHeadUrl, logoHeight)
            // A null masthead result leaves the view untouched, and errors are swallowed by the
            // empty handler, so a failed lookup shows whatever text was there before.
            val observer = ConsumerSingleObserver({ masthead: String? ->
                    if (masthead != null) {
                        bindSourceImage(newspaper.title, masthead, textView)
                    }
                },
                { _: Throwable -> }
            )
            url.subscribe(observer)
            subscriptions.add(observer)
        } else {
            // With no masthead id the title is shown as plain text through the shared overload
            // below.
            bindSourceImage(newspaper.title, null, textView)
        }
    }

    fun bindSourceImage(
        issue: Issue,
        textView: TextView,
        isWhite: Boolean = false
    ) {
        val isBlack = textView.context.isDarkMode
        val logoHeight = textView.context.resources.getDimensionPixelOffset(R.dimen.feed_source_masthead_height)
        // The Issue builds the masthead URL itself for the requested pixel height, picking white
        // or color by the same dark-mode rule as the Newspaper overload.
        val mastHeadUrl = if (isWhite || isBlack) issue.getWhiteMasthead(logoHeight) else issue.getColorMasthead(logoHeight)

        bindSourceImage(issue.title, mastHeadUrl, textView)
    }

    /**
     * Shows either a masthead bitmap as the left compound drawable or just the title; the title is
     * written first so it stays visible while the image loads or if loading fails.
     */
    fun bindSourceImage(
        issueTitle: String?,
        mastHeadUrl: String?,
        textView: TextView
    ) {
        val context = textView.context

        if (mastHeadUrl != null) {
            textView.text = issueTitle

            // Loaded as a raw Bitmap at its original size, so the masthead's intrinsic bounds
            // decide how much space it takes.
            Glide.with(context)
                .asBitmap()
                .load(mastHeadUrl)
                .override(Target.SIZE_ORIGINAL)
                .into(object : CustomViewTarget<TextView, Bitmap>(textView) {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(
                            BitmapDrawable(context.resources, resource),
                            null,
                            null,
                            null
                        )

                        textView.compoundDrawablePadding = GlobalConfiguration.getDimensionSize(8)

                        // When this dimension resolves to 0, every loaded masthead counts as too
                        // wide and the title is cleared.
                        val maxWidth = context.resources.getDimensionPixelOffset(R.dimen.feed_source_max_icon_width)

                        // Keep the title only when the masthead fits within the max icon width
                        if (maxWidth != 0 && resource.width <= maxWidth) {
                            return
                        }
                        textView.text = ""
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {}

                    override fun onResourceCleared(placeholder: Drawable?) {
                        // Do nothing
                    }
                })
        } else {
            // Cancelling any pending load matters here, because a masthead request started for
            // this view's earlier content could otherwise finish later and attach its bitmap over
            // the plain title.
            Glide.with(context).clear(textView)
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            textView.text = issueTitle
        }
    }

    /**
     * Binds the context menu or bookmark icon, font sizes and title text, and defers description
     * binding until the title's line count is known.
     */
    private fun bindTitle(
        listener: FlowListener,
        view: View,
        article: Article,
        showDescription: Boolean,
        maxLines: Int,
        config: ArticleCardView.Config
    ) {
        val title = view.findViewById<TextView>(R.id.title)
        val description = view.findViewById<TextView>(R.id.description)
        val statusFrame = view.findViewById<View>(R.id.status_frame)
        val contextMenu = view.findViewById<ImageView>(R.id.image_contextMenu)

        // This click listener is set on every bind, even when the icon is recolored into a
        // bookmark marker below.
        contextMenu?.setOnClickListener { listener.showFullContextMenu(article, it) }

        if (ServiceLocator.getInstance().appConfiguration.appMode.isSmartEdition) {
            if (config.showBookmarks) {
                statusFrame?.setVisibility(View.GONE)
                // An article counts as bookmarked if it has a bookmark id or belongs to any
                // collection; the icon is then filled and tinted green, otherwise outlined and
                // light grey.
                val bookmarked = article.bookmarkId != null || article.hasCollections()

                contextMenu?.also {
                    it.setImageResource(if (bookmarked) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark)

                    val color = it.context.getColor(
                        if (bookmarked) R.color.dravino_main_green else R.color.grey_light
                    )
                    it.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                }
            }
        }

        adjustTextSizes(title, description)

        // Registered before the text is set, so the layout pass caused by the new title reaches
        // it; it removes itself on first call so it acts once per bind.
        title?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                title.removeOnLayoutChangeListener(this)

                if (showDescription && description != null) {
                    description.visibility = View.VISIBLE
                    // The description gets whatever the title left of the budget: with maxLines 4
                    // and a title laid out on 2 lines, the description may use 2.
                    bindDescription(view, title, description, statusFrame, contextMenu, article, maxLines - title.lineCount)
                } else {
                    description?.visibility = View.GONE
                    adjustViewSizes(title, description, statusFrame, contextMenu)
                }
            }
        })

        title?.text = article.title?.text ?: ""
        ArticleFontSizeManager.setAppearance(title, null, view.findViewById<TextView>(R.id.status_line2), description)
        // With a description the title is capped one line below the budget, which leaves at least
        // one line for the description, e.g. 3 of 4.
        title?.maxLines = if (showDescription) maxLines - 1 else maxLines
    }

    /**
     * Sets the preview text, its line cap and its font appearance, then schedules a relayout so
     * the card adapts to the new description height.
     */
    private fun bindDescription(
        view: View,
        title: TextView,
        description: TextView,
        statusFrame: View?,
        contextMenu: View?,
        article: Article,
        maxLines: Int
    ) {
        description.text = article.previewText
        description.maxLines = maxLines
        ArticleFontSizeManager.setPreviewTextAppearance(description)

        adjustViewSizes(title, description, statusFrame, contextMenu)
    }

    /**
     * A default size may be stored on each view as a String tag; a missing tag or a value of 0 or
     * less falls back to ArticleFontSizeManager's standard appearance.
     */
    private fun adjustTextSizes(title: TextView?, description: TextView?) {
        if (title != null) {
            val fontSize = title.getTag(R.id.defaultTextSize) as? String
            val size = fontSize?.toInt() ?: 0

            if (size > 0) {
                ArticleFontSizeManager.setAnchorTitleAppearance(title, size)
            } else {
                ArticleFontSizeManager.setAnchorTitleAppearance(title)
            }
        }

        if (description != null) {
            val descriptionFontSize = description.getTag(R.id.defaultTextSize) as? String
            val descriptionFontSizeInt = descriptionFontSize?.toInt() ?: 0

            if (descriptionFontSizeInt > 0) {
                ArticleFontSizeManager.setPreviewTextAppearance(description, descriptionFontSizeInt)
            } else {
                ArticleFontSizeManager.setPreviewTextAppearance(description)
            }
        }
    }

    /**
     * Posting with a 1 ms delay runs the invalidate and requestLayout calls after the current
     * layout pass, since a layout requested from inside onLayoutChange may not take effect in that
     * same pass.
     */
    private fun adjustViewSizes(title: TextView?, description: TextView?, statusFrame: View?, contextMenu: View?) {
        // Force a fresh layout pass of the card views once the current one is done
        title?.postDelayed(Runnable {
            title.invalidate()
            title.requestLayout()
            description?.invalidate()
            description?.requestLayout()
            statusFrame?.invalidate()
            statusFrame?.requestLayout()
            contextMenu?.invalidate()
            contextMenu?.requestLayout()
        }, 1L)
    }

    private fun bindComments(listener: FlowListener, view: View, article: Article, config: ArticleCardView.Config) {
        val statusComments = view.findViewById<TextView>(R.id.status_comments)
        val captionTextView = view.findViewById<TextView>(R.id.status_comments_caption)

        if (statusComments != null) {

            // The count is shown only when the article has comments and the feature is on; zero
            // comments hides it.
            val showComments = article.commentsCount > 0 && appConfiguration.features.isCommentsEnabled

            if (showComments) {
                statusComments.visibility = View.VISIBLE
                statusComments.text = article.commentsCount.toString()
                statusComments.setOnClickListener { listener.showArticleComments(article, null) }
            } else {
                statusComments.visibility = View.GONE
            }

            captionTextView?.also {
                val captionString =
                    captionTextView.resources.getString(R.string.comments).lowercase(Locale.getDefault())
                captionTextView.text = captionString
                captionTextView.visibility =
                    if (showComments && !config.hideCommentsCaption) View.VISIBLE else View.GONE

                // Tapping the caption forwards to the count view, so both open the same comments
                // screen.
                captionTextView.setOnClickListener { statusComments.callOnClick() }
            }
        }
    }

    private fun bindSimilar(listener: FlowListener, view: View, article: Article, config: ArticleCardView.Config) {
        val similar = view.findViewById<TextView>(R.id.status_similar)
        val similorCaption = view.findViewById<TextView>(R.id.status_similar_caption)

        if (similar != null) {
            // Shown only when the article has similar articles and the reading settings allow
            // them; the count is formatted into the more_articles string.
            val showSimilar = article.mSimilarsCount > 0 &&
                              appConfiguration.readingSettings.showSimilarArticle

            if (showSimilar) {
                similar.visibility = View.VISIBLE
                similar.text = similar.resources.getString(R.string.more_articles, article.mSimilarsCount)
                similar.setOnClickListener { listener.showSimilar(article) }
            } else {
                similar.visibility = View.GONE
            }

            similorCaption?.also {
                // The caption follows the count's visibility unless the config hides it, and
                // tapping it triggers the count view's click.
                similorCaption.visibility = if (showSimilar && !config.hideSimilarStoriesCaption) View.VISIBLE else View.GONE
                similorCaption.setOnClickListener { similar.callOnClick() }
            }
        }
    }

    private fun bindTags(
        listener: FlowListener,
        view: View,
        article: Article
    ) {
        val tagsPanel = view.findViewById<TagsPanel>(R.id.tags_panel)

        if (tagsPanel != null) {
            if (!article.tags.isEmpty() && appConfiguration.readingSettings.tagsEnabled) {
                tagsPanel.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the panel's space, so cards without tags keep
                // the same height; the tags are still set on the hidden panel.
                tagsPanel.visibility = View.INVISIBLE
            }

            // Tag text size is 14 scaled by GlobalConfiguration rather than taken from the font
            // size manager.
            val textSize = GlobalConfiguration.getScaledSize(14)
            tagsPanel.isClickable = true
            tagsPanel.setExplicitTextSize(textSize)
            tagsPanel.setTags(article.tags)
            // Choosing a tag opens a home-feed section built from that tag.
            tagsPanel.setListener { tag ->
                listener.showSection(
                    HomeFeedSection(
                        tag
                    )
                )
            }
        }
    }

    private fun bindAuthorOrPublicationName(view: View, article: Article) {
        val statusLine2 = view.findViewById<TextView>(R.id.status_line2) ?: return
        // Prefers the article's byline joined with commas, then the issue title, and falls back to
        // an empty string.
        statusLine2.text = article.byline?.joinWithComma() ?: article.issue?.title ?: ""
    }

    private fun bindDate(view: View, issue: Issue) {
        val statusLine2 = view.findViewById<TextView>(R.id.status_line2) ?: return
        val ctx = view.context
        statusLine2.text = getIssueDate(ctx, issue)
    }

    fun getIssueDate(context: Context, issue: Issue): CharSequence =
        DateUtils.formatDateTime(context, issue.date.time, DateUtils.FORMAT_ABBREV_ALL)

    /**
     * Under 60 minutes the result is minutes ago, under 24 hours (1440 minutes) it is whole hours
     * ago, and beyond that a medium date; e.g. 7,500,000 ms is 125 minutes, which gives 2 hours
     * with the plural string.
     */
    fun getPostDate(context: Context, date: Date): String {
        val duration = System.currentTimeMillis() - date.time

        val minutes = duration / 60000L

        return try {
            when {
                minutes < 1440L ->
                    if (minutes < 60) {
                        context.resources.getString(
                            R.string.minutes_ago, minutes
                        )
                    } else {
                        // Integer division truncates, so 119 minutes still reads as 1 hour.
                        val hours = minutes / 60

                        context.resources.getString(
                            hoursPast(hours.toInt()), hours
                        )
                    }

                else -> DateFormat.getMediumDateFormat(context).format(date.time)
            }
        } catch (exception: UnknownFormatConversionException) {
            val logger = Timber.Forest
            logger.tag("ArticleViewHelper")
            logger.e(exception)
            ""
        }
    }

    /**
     * Picks the singular string only for exactly one hour.
     */
    private fun hoursPast(hours: Int): Int = if (hours == 1) R.string.hour_ago else R.string.hours_ago

    /**
     * Returns the text with highlight spans over matches; when the token list is non-empty it
     * alone decides the matches, and searchPhrase is used only when that list is null or empty.
     */
    fun highlightSearchTokensIfNeeded(context: Context, text: String, searchPhrase: String, searchTokens: MutableList<String>?, maxTextLength: Int = 0): Spannable {
        if ((searchTokens.isNullOrEmpty() && searchPhrase.isEmpty())) {
            return SpannableString(text)
        }

        // Masking with 0x66FFFFFF keeps the color's RGB but ANDs its alpha byte with 0x66, so an
        // opaque color becomes about 40% opaque and underlying text stays readable.
        val highlightColor = context.getColor(R.color.highlight_link) and 0x66FFFFFF

        // Soft hyphens are removed so a match is not broken by hyphenation points, and the spans
        // are built on that stripped text so their indices line up.
        var plainText = text.replace("\u00ad", "")
        var content = SpannableString(plainText)
        var indexOffset = 0

        if (!searchTokens.isNullOrEmpty()) {
            if (maxTextLength > 0) {
                // Find the first occurrence of any search token
                val firstIndex = searchTokens.map { token ->
                    plainText.indexOf(token, ignoreCase = true).takeIf { it != -1 } ?: plainText.length
                }.minOrNull() ?: plainText.length

                // A match past three quarters of the length limit is brought into view. With
                // maxTextLength 200 the offset is 50; a first match at index 300 exceeds 150, so
                // the text is cut from index 150 and the match lands at 151 after the ellipsis.
                val offset = (maxTextLength/4)

                // firstIndex equal to the text length means no token was found, and in that case
                // the text is left uncut.
                if (firstIndex < plainText.length && firstIndex > maxTextLength - offset) {
                    val ellipsis = "\u2026"
                    val truncatedText = plainText.substring(firstIndex - maxTextLength + offset)
                    val newText = ellipsis + truncatedText
                    plainText = newText
                    content = SpannableString(newText)
                }
            }

            // The first token is highlighted as a case-insensitive substring anywhere in the text,
            // resuming each search just past the previous match so occurrences never overlap.
            val headLine = searchTokens[0]
            while (plainText.indexOf(headLine, startIndex = indexOffset, ignoreCase = true) >= 0) {
                val start = plainText.indexOf(headLine, startIndex = indexOffset, ignoreCase = true)

                content.setSpan(
                    BackgroundColorSpan(highlightColor),
                    start,
                    start + headLine.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                indexOffset = start + headLine.length
            }

            if (searchTokens.size > 1) {
                // Each other token must begin a word (at the start of the text or after
                // whitespace) and its highlight extends over the rest of the word; Pattern.quote
                // makes token characters literal, so for token "run" "running" is fully
                // highlighted but "rerun" is not.
                val wordPattern = Regex("(?<=\\s|^)(?:${searchTokens.subList(1, searchTokens.size).joinToString(separator = "|") { Pattern.quote(it) }})\\w*", RegexOption.IGNORE_CASE)

                wordPattern
                    .findAll(plainText)
                    .map { content.setSpan(
                        BackgroundColorSpan(highlightColor),
                        it.range.first,
                        it.range.last + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )}
                    .toList()
            }

            return content
        }

        // Highlights every non-overlapping case-insensitive occurrence of the whole phrase;
        // truncation is never applied on this path.
        if (searchPhrase.isNotEmpty()) {
             while (plainText.indexOf(searchPhrase, startIndex = indexOffset, ignoreCase = true) >= 0) {
                 val start: Int = plainText.indexOf(searchPhrase, startIndex = indexOffset, ignoreCase = true);

                 content.setSpan(
                     BackgroundColorSpan(highlightColor),
                     start,
                     start + searchPhrase.length,
                     Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                 );

                 indexOffset = start + searchPhrase.length
             }
        }

        return content
    }
}
