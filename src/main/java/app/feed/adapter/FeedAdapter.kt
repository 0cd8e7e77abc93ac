/*
 * Turns a list of LabelHolder entries into a scrolling feed of cards, with one layout per entry
 * class. getItemViewType maps the runtime class of each entry to an integer view type.
 * onCreateViewHolder turns that integer into an inflated layout, wrapped in a binding and a
 * holder. onBindViewHolder casts the holder back and either fills the views itself or passes the
 * entry and the ThemeStyle to the holder's bind. The three methods must agree, because a holder
 * that fails the cast in onBindViewHolder is left unbound with no error, while the single
 * ThemeStyle given at construction styles every bind and binding the last row invokes the
 * end-of-list callback.
 */
package app.feed.adapter

import android.graphics.Typeface
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalrevex.jalrevex.R
import com.google.android.material.card.MaterialCardView
import com.nordetor.les.presentation.customviews.AuthorHeader
import app.live.AdItem2
import app.live.AsRespondeViewEntity as AnswerViewEntity
import app.live.AudioItem
import app.live.DefaultViewEntity
import app.live.EmptyLabel
import app.live.ExtendedViewEntity
import app.live.FacebookItem
import app.live.GenericNflViewEntity
import app.live.GenericJJOOViewEntity as GenericViewEntity
import app.live.GenericViewEntity2
import app.live.GoalViewEntity
import app.live.ImageArticleItem
import app.live.ImageViewEntity
import app.live.LabelHolder
import app.live.ListViewEntity
import app.live.MatchInfoViewEntity
import app.live.MatchViewEntity
import app.live.NestedListItem
import app.live.PlayerViewEntity
import app.live.ScheduleViewEntity
import app.live.SimpleLabel
import app.live.StandingsViewEntity
import app.live.TeamInfoViewEntity
import app.live.TeamViewEntity
import app.live.TeamViewEntity2
import app.live.TikTokItem
import app.live.TwitterItem
import app.live.VideoCardModel
import app.live.YoutubeCardModel
import app.live.body
import app.live.headline
import app.holder2.AsRespondViewHolder
import app.holder2.AudioViewHolder
import app.holder2.AuthorRankingViewHolder
import app.holder2.AuthorViewHolder
import app.holder2.CardSectionHolder
import app.holder2.DoubleImageListViewHolder
import app.holder2.EmptyHolder
import app.holder2.GenericViewHolder
import app.holder2.GridCardHolder
import app.holder2.GroupResultsViewHolder
import app.holder2.ImageArticleViewHolder
import app.holder2.ImagesCardViewHolder
import app.holder2.LineupViewHolder2
import app.holder2.NestedListViewHolder
import app.holder2.ProfileViewHolder
import app.holder2.RelatedListViewHolder
import app.holder2.ArticleStatsViewHolder as ScoreboardHolder
import app.holder2.TextCardViewHolder
import app.holder2.TikTokWebHolder
import app.holder2.TwitterViewHolder
import app.holder2.VideoCardViewHolder
import app.holder2.WebArticleViewHolder
import app.holder2.YoutubeCardViewHolder
import app.ui.binding.AsRespondItemBinding
import app.ui.binding.BannerBinding
import app.ui.binding.CardItemBinding
import app.ui.binding.DefaultLayoutBinding
import app.ui.binding.GenericLesLayoutBinding
import app.ui.binding.ItemBinding
import app.feed.adapter.EventAdapter as NewsAdapter
import app.feed.adapter.StatsAdapter2 as QuotesAdapter
import app.ui.binding.LeadersLayoutBinding
import app.ui.binding.MpuItemBinding
import app.ui.binding.NewsItemBinding
import app.ui.binding.QuoteItemBinding
import app.ui.binding.ArticleStatsBinding as ScoreboardBinding
import app.ui.binding.StatsBinding
import app.ui.binding.WebItemBinding
import app.ui.cardbinding.CardBinding
import app.ui.loader.LoaderBinding
import app.ui.config2.ThemeStyle
import les.mapping.EditionType
import app.newsfeed.ColorResolver
import app.screens.NewsComposables.Companion.getElementIconResId
import app.screens.htmlToCharSequence
import app.screens.setHtmlText
import app.screens.setImageResourceOrHide
import app.screens.setMarginsDimens
import app.screens.setPaddingDimensDefault
import app.screens.setVisibleIf
import app.screens.setVisibleIfNotBlank
import app.holder2.HeaderHolder as GenericJjooViewHolder
import app.holder2.FooterHolder as GenericNflViewHolder
import app.holder2.ListHolder as GoalViewHolder
import app.holder2.ImageItemHolder as NewsViewHolder
import app.holder2.TextItemHolder as QuotesViewHolder

/**
 * Adapter for a feed whose entries are LabelHolder subtypes. ListAdapter keeps the committed list,
 * applies item diffs through DiffCallback, and getItem and currentList read from that list. style
 * is nullable: when it is null, the inline branches below still fill text, visibility and padding,
 * but they skip fonts, colors, card shape and icons, and the delegated holders receive the null as
 * it is. onEndReached is optional and is only invoked from onBindViewHolder.
 */
class FeedAdapter(
    private val style: ThemeStyle?,
    private val onEndReached: (() -> Unit)?,
    onAdContainerReady: (Int) -> Unit
) : ListAdapter<LabelHolder, RecyclerView.ViewHolder>(DiffCallback(1) as androidx.recyclerview.widget.DiffUtil.ItemCallback<LabelHolder>) {

    init {
        ArrayList<Any>()
    }

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     * RecyclerView pools recycled holders by this integer, so every value must be distinct. A
     * duplicate would hand a holder of one layout to an entry of another, and the as? casts in
     * onBindViewHolder would then skip it. The names do not always describe what gets built, so
     * each constant notes the entry class and layout it leads to.
     */
    companion object {
        /**
         * Returned for DefaultViewEntity and for any entry that no other branch matches. It
         * creates a CardSectionHolder over DefaultLayoutBinding.
         */
        private const val TYPE_DEFAULT_VIEW = 0

        /**
         * Chosen for GenericViewEntity2. It inflates generic_les_layout into a GenericViewHolder,
         * which onBindViewHolder fills inline.
         */
        private const val TYPE_GENERIC_VIEW_MORE = 1

        /**
         * Chosen for GenericViewEntity. It inflates generic_jjoo_les_layout into
         * GenericJjooViewHolder, which is filled inline and is the only card here with highlight
         * handling.
         */
        private const val TYPE_GENERIC_VIEW = 2

        /**
         * Chosen for GenericNflViewEntity. It inflates generic_nfl_les_layout, the generic layout
         * that also carries a red-zone label.
         */
        private const val TYPE_GENERIC_NFL_VIEW = 3

        /**
         * Chosen for GoalViewEntity. It inflates goal_les_layout into GoalViewHolder, which is
         * filled inline.
         */
        private const val TYPE_GOAL_VIEW = 4

        /**
         * Chosen for PlayerViewEntity. It inflates quote_les_layout into QuotesViewHolder, whose
         * horizontal list gets a new QuotesAdapter on each bind.
         */
        private const val TYPE_PLAYER_VIEW = 5

        /**
         * Chosen for MatchInfoViewEntity. It creates an AuthorViewHolder over QuoteItemBinding,
         * and apart from the author header, filling is left to that holder's bind.
         */
        private const val TYPE_MATCH_INFO_VIEW = 6

        /**
         * Chosen for TeamViewEntity2. It inflates news_les_layout into NewsViewHolder, with a
         * horizontal list fed by NewsAdapter.
         */
        private const val TYPE_TEAM_VIEW = 7

        /**
         * Chosen for TeamInfoViewEntity. It creates a ProfileViewHolder over NewsItemBinding.
         */
        private const val TYPE_TEAM_INFO_VIEW = 8

        /**
         * Chosen for FacebookItem. It inflates facebook_item_les_layout, which holds a WebView,
         * into WebArticleViewHolder.
         */
        private const val TYPE_FACEBOOK_VIEW = 9

        /**
         * Chosen for TwitterItem. It inflates twitter_item_les_layout, which holds a WebView, into
         * TwitterViewHolder.
         */
        private const val TYPE_TWITTER_VIEW = 10

        /**
         * Chosen for TikTokItem. It inflates tiktok_item_les_layout, which holds a WebView, into
         * TikTokWebHolder.
         */
        private const val TYPE_TIKTOK_VIEW = 11

        /**
         * Chosen for YoutubeCardModel. It inflates youtube_item_les_layout, where an ImageView
         * stands in place of a WebView, into YoutubeCardViewHolder.
         */
        private const val TYPE_YOUTUBE_VIEW = 12

        /**
         * Chosen for ImageArticleItem. It inflates image_item_les_layout into
         * ImageArticleViewHolder.
         */
        private const val TYPE_IMAGE_ARTICLE_VIEW = 13

        /**
         * Chosen for ListViewEntity. It inflates images_les_layout, which has its own
         * RecyclerView, into ImagesCardViewHolder.
         */
        private const val TYPE_IMAGES_ITEM = 14

        /**
         * Chosen for VideoCardModel. It inflates video_les_layout, which has a placeholder image,
         * into VideoCardViewHolder.
         */
        private const val TYPE_VIDEO_VIEW = 15

        /**
         * Chosen for AudioItem. It inflates audio_les_layout, which has a player button, into
         * AudioViewHolder.
         */
        private const val TYPE_AUDIO_VIEW = 16

        /**
         * Chosen for NestedListItem. It inflates stats_les_layout into NestedListViewHolder.
         */
        private const val TYPE_STATS_VIEW = 17

        /**
         * Chosen for TeamViewEntity. It inflates loader_les_card_layout into GridCardHolder, whose
         * bind only tints the progress bar.
         */
        private const val TYPE_MATCH_RESULTS_VIEW = 18

        /**
         * Chosen for ImageViewEntity. It inflates lineup_layout into LineupViewHolder2.
         */
        private const val TYPE_MATCH_LINEUPS_VIEW = 19

        /**
         * Chosen for ScheduleViewEntity. It inflates ranking_les_layout into
         * AuthorRankingViewHolder.
         */
        private const val TYPE_MATCH_STREAKS_VIEW = 20

        /**
         * Chosen for AdItem2. It builds a DoubleImageListViewHolder over LeadersLayoutBinding, or
         * a CardSectionHolder when building that throws.
         */
        private const val TYPE_RELATED_VIEW = 21

        /**
         * Chosen for MatchViewEntity. It inflates last_results_les_layout into
         * RelatedListViewHolder.
         */
        private const val TYPE_RELATED_LIST_VIEW = 22

        /**
         * Chosen for StandingsViewEntity. It inflates team_compare_layout into TextCardViewHolder.
         */
        private const val TYPE_TEAM_COMPARE_VIEW = 23

        /**
         * Chosen for SimpleLabel. It inflates results_list_football_les_layout into
         * GroupResultsViewHolder.
         */
        private const val TYPE_MATCH_GROUP_RESULTS_VIEW = 24

        /**
         * Chosen for AnswerViewEntity. It inflates as_respond_les_layout into AsRespondViewHolder.
         */
        private const val TYPE_ASRESPOND_VIEW = 102

        /**
         * Chosen for EmptyLabel. It inflates mpu_les_layout into EmptyHolder, and since
         * onBindViewHolder has no EmptyLabel branch, these rows stay as inflated.
         */
        private const val TYPE_EMPTY_VIEW = 100

        /**
         * Chosen for ExtendedViewEntity. It inflates scoreboard_les_layout into ScoreboardHolder.
         */
        private const val TYPE_SCOREBOARD_VIEW = 101
    }

    /**
     * Picks the view type from the runtime class of the entry at position. A when with is-checks
     * takes the first branch that matches, so if any of these classes extends another, the
     * subclass must come first or it gets the parent's layout. Anything unmatched becomes
     * TYPE_DEFAULT_VIEW. A new LabelHolder subtype therefore needs a constant, a branch here, a
     * case in onCreateViewHolder and a case in onBindViewHolder, all of which must agree.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is DefaultViewEntity -> TYPE_DEFAULT_VIEW
            is GenericViewEntity2 -> TYPE_GENERIC_VIEW_MORE
            is GenericViewEntity -> TYPE_GENERIC_VIEW
            is GenericNflViewEntity -> TYPE_GENERIC_NFL_VIEW
            is GoalViewEntity -> TYPE_GOAL_VIEW
            is PlayerViewEntity -> TYPE_PLAYER_VIEW
            is MatchInfoViewEntity -> TYPE_MATCH_INFO_VIEW
            is TeamViewEntity2 -> TYPE_TEAM_VIEW
            is TeamInfoViewEntity -> TYPE_TEAM_INFO_VIEW
            is TwitterItem -> TYPE_TWITTER_VIEW
            is FacebookItem -> TYPE_FACEBOOK_VIEW
            is TikTokItem -> TYPE_TIKTOK_VIEW
            is YoutubeCardModel -> TYPE_YOUTUBE_VIEW
            is ListViewEntity -> TYPE_IMAGES_ITEM
            is ImageArticleItem -> TYPE_IMAGE_ARTICLE_VIEW
            is VideoCardModel -> TYPE_VIDEO_VIEW
            is AudioItem -> TYPE_AUDIO_VIEW
            is NestedListItem -> TYPE_STATS_VIEW
            is StandingsViewEntity -> TYPE_TEAM_COMPARE_VIEW
            is TeamViewEntity -> TYPE_MATCH_RESULTS_VIEW
            is ScheduleViewEntity -> TYPE_MATCH_STREAKS_VIEW
            is ImageViewEntity -> TYPE_MATCH_LINEUPS_VIEW
            is EmptyLabel -> TYPE_EMPTY_VIEW
            is AdItem2 -> TYPE_RELATED_VIEW
            is MatchViewEntity -> TYPE_RELATED_LIST_VIEW
            is SimpleLabel -> TYPE_MATCH_GROUP_RESULTS_VIEW
            is ExtendedViewEntity -> TYPE_SCOREBOARD_VIEW
            is AnswerViewEntity -> TYPE_ASRESPOND_VIEW
            else -> TYPE_DEFAULT_VIEW
        }
    }

    /**
     * Fills a holder for the entry at position. Each branch casts the holder with as? to the class
     * that onCreateViewHolder builds for that entry's view type. If the cast fails, nothing is
     * bound and no error is raised, so the card keeps whatever it last showed. Card layouts are
     * filled inline: text, visibility and padding first, then fonts, colors and shape when a style
     * exists. The other entry types call the holder's bind(item, style).
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Invoked each time the last row is bound. With 20 entries, binding position 19 fires it.
        // It fires again whenever that row is rebound, such as after scrolling away and back, so
        // the callback must tolerate repeated calls. It runs before the row is filled, and with an
        // empty list no row is bound, so it never runs.
        if (position == currentList.size - 1) {
            onEndReached?.invoke()
        }
        // getItem reads from the list most recently committed by submitList, so position refers to
        // that list and not to one still being diffed.
        val item = getItem(position)
        // Copied into a local so that the style != null checks below smart-cast it for the rest of
        // each branch. It is the value given at construction, identical for every bind, so all
        // cards get the same theme.
        val style = this.style
        // Branches are chosen by entry class in the same order as getItemViewType. If an entry
        // class ever extends another, both whens must keep the subclass first, or the entry here
        // and its view type there could disagree.
        when (item) {
            // ── Default card ──────────────────────────────────────────────────
            is DefaultViewEntity -> {
                // This is the holder built for TYPE_DEFAULT_VIEW. It is also the fallback for
                // TYPE_RELATED_VIEW and for unknown types, but only DefaultViewEntity entries
                // reach this filling code.
                val defaultHolder = holder as? CardSectionHolder
                if (defaultHolder != null) {
                    val binding = defaultHolder.binding
                    // The context comes from the card root, so color and dimension lookups below
                    // resolve against the inflated view's theme.
                    val context = (binding.cardView as CardView).context
                    val titleView = binding.titleView as TextView
                    val headline = item.headline
                    // Visibility is decided from the raw headline string. The text itself is set
                    // from the HTML-converted headline a few steps further down.
                    titleView.setVisibleIfNotBlank(headline)
                    val minutesView = binding.minutesView
                    val minute = item.minute
                    // The visibility set here is read back below to choose the separator and the
                    // content padding, so this call must stay before that check.
                    minutesView.setVisibleIfNotBlank(minute)
                    (binding.authorHeader as AuthorHeader).initializeBottomUp(item.title, item.subtitle, item.description, style)
                    val pinIcon = binding.pinIcon
                    // Only visibility depends on pinned. The pin drawable itself is picked per
                    // edition inside the styled block.
                    pinIcon.setVisibleIf(item.pinned)
                    // The headline is HTML and is converted before display. The minute is set as
                    // plain text.
                    titleView.text = headline.htmlToCharSequence()
                    minutesView.text = minute
                    val descriptionView = binding.descriptionView
                    // setHtmlText receives the raw body. This branch never changes the
                    // description's visibility.
                    descriptionView.setHtmlText(item.body)
                    val date = item.date
                    val dateView = binding.dateView
                    // A null date sets empty text, and visibility is then decided from the same
                    // nullable value.
                    dateView.text = date?.htmlToCharSequence()
                    dateView.setVisibleIfNotBlank(date)
                    val contentLayout = binding.contentLayout as ConstraintLayout
                    val separator = binding.separator
                    // When the minute is hidden, the separator is hidden too and the content
                    // starts flush at card_margin_none. Otherwise the separator shows and the
                    // content is indented by card_margin_s. Both branches set both values, so a
                    // recycled holder does not keep the previous entry's layout.
                    if (minutesView.visibility == View.GONE) {
                        separator.setVisibleIf(false)
                        contentLayout.setPaddingDimensDefault(start = R.dimen.card_margin_none)
                    } else {
                        separator.setVisibleIf(true)
                        contentLayout.setPaddingDimensDefault(start = R.dimen.card_margin_s)
                    }
                    // Everything from here needs a style. Without one, the card keeps the colors,
                    // fonts and shape it was inflated with.
                    if (style != null) {
                        // headerType selects the edition. EditionType.PAIS switches the
                        // description font, the minute color and the icon lookups below.
                        val edition = style.headerType
                        val fonts = style.fonts
                        // Each font is applied only when present. A missing font leaves that view
                        // with the typeface from its layout.
                        if (fonts != null) {
                            val titlesFont = fonts.titlesFont
                            if (titlesFont != null) {
                                titleView.setTypeface(titlesFont, Typeface.BOLD)
                                // Under PAIS, the description shares the titles font; in any other
                                // edition it takes textContentsFont further down. With both fonts
                                // set and PAIS, the description gets titlesFont and the later
                                // check skips it. With both set and another edition, the first
                                // check skips it and the description gets textContentsFont.
                                if (edition == EditionType.PAIS) {
                                    descriptionView.setTypeface(titlesFont)
                                }
                            }
                            val textContentsFont = fonts.textContentsFont
                            if (textContentsFont != null) {
                                if (edition != EditionType.PAIS) {
                                    descriptionView.setTypeface(textContentsFont)
                                }
                                // The date uses the text-contents font in every edition.
                                dateView.setTypeface(textContentsFont)
                            }
                            val othersFont = fonts.othersFont
                            if (othersFont != null) {
                                // The minute is drawn bold in othersFont when that font exists.
                                minutesView.setTypeface(othersFont, Typeface.BOLD)
                            }
                        }
                        // Palette entries, corner radius and elevation are resource ids. Colors go
                        // through getColor, and sizes go through getDimension, which returns
                        // pixels.
                        val color = context.getColor(style.palette.cardBackground)
                        val cardView = binding.cardView as CardView
                        cardView.setCardBackgroundColor(color)
                        cardView.radius = context.resources.getDimension(style.cornerRadius)
                        cardView.elevation = context.resources.getDimension(style.cardElevation)
                        // The separator color comes from ColorResolver.resolve for primaryText
                        // against the title view, using the separatorColor id from its result. The
                        // other generic branches read separatorColor straight from the palette
                        // instead.
                        separator.setBackgroundColor(context.getColor(ColorResolver.resolve(context, style.palette.primaryText, titleView, style).separatorColor))
                        // The link color is resolved for linkText against the description view,
                        // and the linkText id of that result is turned into a color.
                        descriptionView.setLinkTextColor(context.getColor(ColorResolver.resolve(context, style.palette.linkText, descriptionView, style).linkText))
                        descriptionView.linksClickable = true
                        // The date text color is the palette's bodyText.
                        dateView.setTextColor(context.getColor(style.palette.bodyText))
                        // Extra bottom padding under the title comes from the style's titleMargin
                        // dimension.
                        titleView.setPaddingDimensDefault(bottom = style.titleMargin)
                        // The minute color is paisTextColor for the PAIS edition and
                        // defaultTextColor for any other.
                        if (edition == EditionType.PAIS) {
                            minutesView.setTextColor(context.getColor(style.palette.paisTextColor))
                        } else {
                            minutesView.setTextColor(context.getColor(style.palette.defaultTextColor))
                        }
                        // The pin icon resource is looked up by name and edition. Its visibility
                        // was already set from item.pinned above.
                        pinIcon.setImageResource(getElementIconResId("pinned_icon", edition))
                    }
                }
            }

            // ── generic_les_layout ────────────────────────────────────────────
            is GenericViewEntity2 -> {
                // Fills generic_les_layout with the same steps as the default card, with three
                // differences. The separator also depends on the type icon, the link color comes
                // from a three-step resolver chain, and the icon follows item.type.
                val genericHolder = holder as? GenericViewHolder
                if (genericHolder != null) {
                    val binding = genericHolder.binding
                    val context = (binding.cardView as CardView).context
                    val headline = item.headline
                    val titleView = binding.titleView as TextView
                    titleView.text = headline.htmlToCharSequence()
                    val minuteView = binding.minuteView
                    val minute = item.minute
                    minuteView.text = minute
                    val descriptionView = binding.descriptionView
                    descriptionView.setHtmlText(item.body)
                    // Here visibility is set after the texts. The result is the same, because both
                    // steps read the same strings.
                    titleView.setVisibleIfNotBlank(headline)
                    minuteView.setVisibleIfNotBlank(minute)
                    val date = item.date
                    val dateView = binding.dateView
                    dateView.text = date?.htmlToCharSequence()
                    dateView.setVisibleIfNotBlank(date)
                    (binding.authorHeader as AuthorHeader).initializeBottomUp(item.title, item.subtitle, item.description, style)
                    // The pin view is cast to AppCompatImageView, which matches the type
                    // requireChild used when creating this holder.
                    val pinIcon = binding.pinIcon as AppCompatImageView
                    pinIcon.setVisibleIf(item.pinned)
                    val contentLayout = binding.contentLayout
                    val iconView = binding.iconView as AppCompatImageView
                    val separator = binding.separator
                    // The separator and indent are dropped only when both the minute and the icon
                    // are hidden. If either one shows, the separator appears and the content is
                    // indented by card_margin_s.
                    if (minuteView.visibility == View.GONE && iconView.visibility == View.GONE) {
                        separator.setVisibleIf(false)
                        contentLayout.setPaddingDimensDefault(start = R.dimen.card_margin_none)
                    } else {
                        separator.setVisibleIf(true)
                        contentLayout.setPaddingDimensDefault(start = R.dimen.card_margin_s)
                    }
                    // Fonts, card background, corner radius and elevation follow the same rules as
                    // the default card.
                    if (style != null) {
                        val edition = style.headerType
                        val fonts = style.fonts
                        if (fonts != null) {
                            val titlesFont = fonts.titlesFont
                            if (titlesFont != null) {
                                titleView.setTypeface(titlesFont, Typeface.BOLD)
                                if (edition == EditionType.PAIS) {
                                    descriptionView.setTypeface(titlesFont)
                                }
                            }
                            val textContentsFont = fonts.textContentsFont
                            if (textContentsFont != null) {
                                if (edition != EditionType.PAIS) {
                                    descriptionView.setTypeface(textContentsFont)
                                }
                                dateView.setTypeface(textContentsFont)
                            }
                            val othersFont = fonts.othersFont
                            if (othersFont != null) {
                                minuteView.setTypeface(othersFont, Typeface.BOLD)
                            }
                        }
                        val color = context.getColor(style.palette.cardBackground)
                        val cardView = binding.cardView as CardView
                        cardView.setCardBackgroundColor(color)
                        cardView.radius = context.resources.getDimension(style.cornerRadius)
                        cardView.elevation = context.resources.getDimension(style.cardElevation)
                        // The link color id is the end of a chain. First, primaryText is resolved
                        // for the title and its bodyText is taken. That is resolved for the
                        // description and its secondaryText is taken. That in turn is resolved for
                        // the date and its linkText is used. Changing any step changes the final
                        // link color.
                        descriptionView.setLinkTextColor(context.getColor(ColorResolver.resolve(context,
                            ColorResolver.resolve(context, ColorResolver.resolve(context, style.palette.primaryText, titleView, style).bodyText, descriptionView, style).secondaryText, dateView, style).linkText))
                        titleView.setPaddingDimensDefault(bottom = style.titleMargin)
                        // The separator uses the palette's separatorColor directly, with no
                        // resolver.
                        separator.setBackgroundColor(context.getColor(style.palette.separatorColor))
                        if (edition == EditionType.PAIS) {
                            minuteView.setTextColor(context.getColor(style.palette.paisTextColor))
                        } else {
                            minuteView.setTextColor(context.getColor(style.palette.defaultTextColor))
                        }
                        pinIcon.setImageResource(getElementIconResId("pinned_icon", edition))
                        // The type icon id is looked up from item.type and the edition, and
                        // setImageResourceOrHide receives whatever id that lookup returns.
                        iconView.setImageResourceOrHide(getElementIconResId(item.type, edition))
                    }
                }
            }

            // ── generic_jjoo_les_layout ───────────────────────────────────────
            is GenericViewEntity -> {
                // Fills generic_jjoo_les_layout. In this binding the headline goes into the
                // labelView field and the date into the field named titleView. Every later
                // titleView and dateView call styles those views, so the bold titles font lands on
                // the headline.
                val jjooHolder = holder as? GenericJjooViewHolder
                if (jjooHolder != null) {
                    val binding = jjooHolder.binding
                    val context = binding.cardView.context
                    val headline = item.headline
                    val titleView = binding.labelView as TextView
                    titleView.text = headline.htmlToCharSequence()
                    val minuteView = binding.minuteView
                    val minute = item.minute
                    minuteView.text = minute
                    val descriptionView = binding.descriptionView
                    descriptionView.setHtmlText(item.body)
                    titleView.setVisibleIfNotBlank(headline)
                    minuteView.setVisibleIfNotBlank(minute)
                    val date = item.date
                    // dateView here is the binding's titleView field, so the date font and color
                    // below apply to it.
                    val dateView = binding.titleView
                    dateView.text = date?.htmlToCharSequence()
                    dateView.setVisibleIfNotBlank(date)
                    binding.authorHeader.initializeBottomUp(item.title, item.subtitle, item.description, style)
                    val pinIcon = binding.pinIcon
                    pinIcon.setVisibleIf(item.pinned)
                    // A hidden minute gets a top margin of card_margin_none, and a visible one
                    // gets card_margin_xs. Both cases are set, so recycling cannot carry an old
                    // margin over.
                    if (minuteView.visibility == View.GONE) {
                        minuteView.setMarginsDimens(top = R.dimen.card_margin_none)
                    } else {
                        minuteView.setMarginsDimens(top = R.dimen.card_margin_xs)
                    }
                    // The view padded by the separator rule is the binding's contentView, cast to
                    // ConstraintLayout.
                    val contentLayout = binding.contentView as ConstraintLayout
                    val iconView = binding.iconView
                    val separator = binding.separator
                    // The separator and indent rule is the same as in generic_les_layout: both are
                    // dropped only when the minute and the icon are both hidden.
                    if (minuteView.visibility == View.GONE && iconView.visibility == View.GONE) {
                        separator.setVisibleIf(false)
                        contentLayout.setPaddingDimensDefault(start = R.dimen.card_margin_none)
                    } else {
                        separator.setVisibleIf(true)
                        contentLayout.setPaddingDimensDefault(start = R.dimen.card_margin_s)
                    }
                    if (style != null) {
                        val edition = style.headerType
                        val fonts = style.fonts
                        if (fonts != null) {
                            val titlesFont = fonts.titlesFont
                            if (titlesFont != null) {
                                titleView.setTypeface(titlesFont, Typeface.BOLD)
                                if (edition == EditionType.PAIS) {
                                    descriptionView.setTypeface(titlesFont)
                                }
                            }
                            val textContentsFont = fonts.textContentsFont
                            if (textContentsFont != null) {
                                if (edition != EditionType.PAIS) {
                                    descriptionView.setTypeface(textContentsFont)
                                }
                                dateView.setTypeface(textContentsFont)
                            }
                            val othersFont = fonts.othersFont
                            if (othersFont != null) {
                                minuteView.setTypeface(othersFont, Typeface.BOLD)
                            }
                        }
                        val color = context.getColor(style.palette.cardBackground)
                        val cardView = binding.cardView
                        cardView.setCardBackgroundColor(color)
                        cardView.radius = context.resources.getDimension(style.cornerRadius)
                        cardView.elevation = context.resources.getDimension(style.cardElevation)
                        // The link color uses the same three-step chain as the generic branch:
                        // title for bodyText, then description for secondaryText, then date for
                        // linkText.
                        descriptionView.setLinkTextColor(context.getColor(ColorResolver.resolve(context,
                            ColorResolver.resolve(context, ColorResolver.resolve(context, style.palette.primaryText, titleView, style).bodyText, descriptionView, style).secondaryText, dateView, style).linkText))
                        separator.setBackgroundColor(context.getColor(style.palette.separatorColor))
                        titleView.setPaddingDimensDefault(bottom = style.titleMargin)
                        if (edition == EditionType.PAIS) {
                            minuteView.setTextColor(context.getColor(style.palette.paisTextColor))
                        } else {
                            minuteView.setTextColor(context.getColor(style.palette.defaultTextColor))
                        }
                        iconView.setImageResourceOrHide(getElementIconResId(item.type, edition))
                        pinIcon.setImageResource(getElementIconResId("pinned_icon", edition))
                        // The highlight branch and the plain branch both set the container
                        // background and the separator margins, so a recycled holder does not keep
                        // an earlier entry's highlight.
                        val containerLayout = binding.containerLayout
                        // Highlighted entries get the style's highlightBackground drawable, and
                        // the separator gets hightlight_width_border margins above and below.
                        if (item.highlight) {
                            containerLayout.background = context.getDrawable(style.highlightBackground)
                            separator.setMarginsDimens(top = R.dimen.hightlight_width_border, bottom = R.dimen.hightlight_width_border)
                        } else {
                            // A null background removes any highlight drawable left over from an
                            // earlier bind. The separator margins go back to card_margin_none.
                            containerLayout.background = null
                            separator.setMarginsDimens(top = R.dimen.card_margin_none, bottom = R.dimen.card_margin_none)
                        }
                    }
                }
            }

            // ── generic_nfl_les_layout ────────────────────────────────────────
            is GenericNflViewEntity -> {
                // Fills generic_nfl_les_layout. As in the jjoo branch, the headline sits in the
                // binding field contentView and the date in titleView. The labelView is shown only
                // when item.redZone is set.
                val nflHolder = holder as? GenericNflViewHolder
                if (nflHolder != null) {
                    val binding = nflHolder.binding
                    val context = binding.cardView.context
                    val headline = item.headline
                    val titleView = binding.contentView as TextView
                    titleView.text = headline.htmlToCharSequence()
                    val minuteView = binding.minuteView
                    val minute = item.minute
                    minuteView.text = minute
                    val descriptionView = binding.descriptionView
                    descriptionView.setHtmlText(item.body)
                    titleView.setVisibleIfNotBlank(headline)
                    minuteView.setVisibleIfNotBlank(minute)
                    val date = item.date
                    val dateView = binding.titleView
                    dateView.text = date?.htmlToCharSequence()
                    dateView.setVisibleIfNotBlank(date)
                    binding.authorHeader.initializeBottomUp(item.title, item.subtitle, item.description, style)
                    val pinIcon = binding.pinIcon
                    pinIcon.setVisibleIf(item.pinned)
                    (binding.labelView as TextView).setVisibleIf(item.redZone)
                    // Here the binding's containerLayout is the view whose start padding the
                    // separator rule changes.
                    val contentLayout = binding.containerLayout
                    val iconView = binding.iconView
                    val separator = binding.separator
                    // The separator is hidden and the padding dropped only when both the minute
                    // and the icon are hidden. Otherwise the separator shows and the padding is
                    // card_margin_s.
                    if (minuteView.visibility == View.GONE && iconView.visibility == View.GONE) {
                        separator.setVisibleIf(false)
                        contentLayout.setPaddingDimensDefault(start = R.dimen.card_margin_none)
                    } else {
                        separator.setVisibleIf(true)
                        contentLayout.setPaddingDimensDefault(start = R.dimen.card_margin_s)
                    }
                    if (style != null) {
                        val edition = style.headerType
                        val fonts = style.fonts
                        if (fonts != null) {
                            val titlesFont = fonts.titlesFont
                            if (titlesFont != null) {
                                titleView.setTypeface(titlesFont, Typeface.BOLD)
                                if (edition == EditionType.PAIS) {
                                    descriptionView.setTypeface(titlesFont)
                                }
                            }
                            val textContentsFont = fonts.textContentsFont
                            if (textContentsFont != null) {
                                if (edition != EditionType.PAIS) {
                                    descriptionView.setTypeface(textContentsFont)
                                }
                                dateView.setTypeface(textContentsFont)
                            }
                            val othersFont = fonts.othersFont
                            if (othersFont != null) {
                                minuteView.setTypeface(othersFont, Typeface.BOLD)
                            }
                        }
                        val color = context.getColor(style.palette.cardBackground)
                        val cardView = binding.cardView
                        cardView.setCardBackgroundColor(color)
                        cardView.radius = context.resources.getDimension(style.cornerRadius)
                        cardView.elevation = context.resources.getDimension(style.cardElevation)
                        separator.setBackgroundColor(context.getColor(style.palette.separatorColor))
                        descriptionView.setLinkTextColor(context.getColor(ColorResolver.resolve(context,
                            ColorResolver.resolve(context, ColorResolver.resolve(context, style.palette.primaryText, titleView, style).bodyText, descriptionView, style).secondaryText, dateView, style).linkText))
                        titleView.setPaddingDimensDefault(bottom = style.titleMargin)
                        separator.setBackgroundColor(context.getColor(style.palette.separatorColor))
                        if (edition == EditionType.PAIS) {
                            minuteView.setTextColor(context.getColor(style.palette.defaultTextColor))
                        } else {
                            minuteView.setTextColor(context.getColor(style.palette.defaultTextColor))
                        }
                        // The type icon is chosen by item.type and the edition, then the pin icon
                        // by name and edition.
                        iconView.setImageResourceOrHide(getElementIconResId(item.type, edition))
                        pinIcon.setImageResource(getElementIconResId("pinned_icon", edition))
                    }
                }
            }

            // ── goal_les_layout ───────────────────────────────────────────────
            is GoalViewEntity -> {
                // Fills goal_les_layout. The minute goes into kickerView, the title is hidden when
                // it would repeat the body, and the type icon goes into thumbnailView.
                val goalHolder = holder as? GoalViewHolder
                if (goalHolder != null) {
                    val binding = goalHolder.binding
                    val context = binding.cardView.context
                    val minute = item.minute
                    val kickerView = binding.kickerView
                    kickerView.text = minute
                    val descriptionView = binding.descriptionView
                    val body = item.body
                    descriptionView.setHtmlText(body)
                    val headline = item.headline
                    val titleView = binding.titleView
                    // The title is hidden when the headline is empty or identical to the body, so
                    // the same text is not shown twice. For example, if headline and body are both
                    // "1-0", only the description shows. The comparison uses the raw strings,
                    // before HTML conversion.
                    if (headline.isEmpty() || headline == body) {
                        titleView.visibility = View.GONE
                    } else {
                        // Both branches set visibility, so a title hidden for one entry shows
                        // again when the holder is rebound to an entry with a distinct headline.
                        titleView.visibility = View.VISIBLE
                        titleView.text = headline.htmlToCharSequence()
                    }
                    val date = item.date
                    val dateView = binding.dateView
                    dateView.text = date?.htmlToCharSequence()
                    dateView.setVisibleIfNotBlank(date)
                    binding.authorHeader.initializeBottomUp(item.title, item.subtitle, item.description, style)
                    val pinnedView = binding.pinnedView
                    // The pin visibility follows item.pinned. Its drawable is chosen per edition
                    // in the styled block.
                    pinnedView.setVisibleIf(item.pinned)
                    if (style != null) {
                        val edition = style.headerType
                        val fonts = style.fonts
                        if (fonts != null) {
                            val titlesFont = fonts.titlesFont
                            if (titlesFont != null) {
                                titleView.setTypeface(titlesFont, Typeface.BOLD)
                                if (edition == EditionType.PAIS) {
                                    descriptionView.setTypeface(titlesFont)
                                }
                            }
                            val textContentsFont = fonts.textContentsFont
                            if (textContentsFont != null) {
                                if (edition != EditionType.PAIS) {
                                    descriptionView.setTypeface(textContentsFont)
                                }
                                dateView.setTypeface(textContentsFont)
                            }
                            val othersFont = fonts.othersFont
                            if (othersFont != null) {
                                kickerView.setTypeface(othersFont, Typeface.BOLD)
                            }
                        }
                        val color = context.getColor(style.palette.cardBackground)
                        val cardView = binding.cardView
                        cardView.setCardBackgroundColor(color)
                        cardView.radius = context.resources.getDimension(style.cornerRadius)
                        cardView.elevation = context.resources.getDimension(style.cardElevation)
                        // Unlike the generic cards, this branch sets the title color and text size
                        // directly from the style.
                        titleView.setTextColor(context.getColor(style.palette.primaryText))
                        // getDimension returns pixels while setTextSize(float) takes sp, so
                        // dividing by scaledDensity converts back. For example, 54 px at
                        // scaledDensity 3.0 gives 18, which renders again as 54 px.
                        titleView.setTextSize(context.resources.getDimension(style.titleTextSize)
                                / context.resources.displayMetrics.scaledDensity)
                        descriptionView.setLinkTextColor(context.getColor(ColorResolver.resolve(context, style.palette.linkText, descriptionView, style).linkText))
                        dateView.setTextColor(context.getColor(style.palette.bodyText))
                        titleView.setPaddingDimensDefault(bottom = style.titleMargin)
                        if (edition == EditionType.PAIS) {
                            kickerView.setTextColor(context.getColor(style.palette.paisTextColor))
                        } else {
                            // The kicker color is paisTextColor under PAIS and alternateTextColor
                            // in any other edition.
                            kickerView.setTextColor(context.getColor(style.palette.alternateTextColor))
                        }
                        val dividerColor = context.getColor(style.palette.separatorColor)
                        // The content layout's background is filled with the palette's separator
                        // color.
                        binding.contentLayout.setBackgroundColor(dividerColor)
                        pinnedView.setImageResource(getElementIconResId("pinned_icon", edition))
                        // The thumbnail shows the icon looked up from item.type and the edition.
                        binding.thumbnailView.setImageResourceOrHide(getElementIconResId(item.type, edition))
                    }
                }
            }

            // ── quote_les_layout ──────────────────────────────────────────────
            is PlayerViewEntity -> {
                // Fills quote_les_layout. It shows a horizontal list of the entry's items plus
                // title, date and description. Padding depends on how many items there are and on
                // which texts show.
                val quotesHolder = holder as? QuotesViewHolder
                if (quotesHolder != null) {
                    val binding = quotesHolder.binding
                    val context = binding.cardView.context
                    val recyclerView = binding.recyclerView
                    // A new horizontal layout manager and a new QuotesAdapter are installed on
                    // every bind. The nested list therefore starts over for each entry bound to
                    // this holder, including its scroll position.
                    recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    recyclerView.adapter = QuotesAdapter(style)
                    // Reading the adapter back from the RecyclerView returns the instance assigned
                    // just above, which then receives the items.
                    val quotesAdapter = recyclerView.adapter as QuotesAdapter
                    val items = item.items
                    quotesAdapter.submitList(items as List<Any>)
                    val headline = item.headline
                    val body = item.body
                    val titleView = binding.titleView
                    // The title is hidden when the headline is empty or equals the raw body;
                    // otherwise it shows the converted headline.
                    if (headline.isEmpty() || headline == body) {
                        titleView.visibility = View.GONE
                    } else {
                        titleView.visibility = View.VISIBLE
                        titleView.text = headline.htmlToCharSequence()
                    }
                    val date = item.date
                    val dateView = binding.dateView
                    dateView.text = date?.htmlToCharSequence()
                    dateView.setVisibleIfNotBlank(date)
                    val descriptionView = binding.descriptionView
                    // The description's visibility follows the raw body string, and its text is
                    // set from the same value.
                    descriptionView.setVisibleIfNotBlank(body)
                    descriptionView.setHtmlText(body)
                    binding.authorHeader.initializeBottomUp(item.title, item.subtitle, item.description, style)
                    val pinIcon = binding.pinIcon
                    pinIcon.setVisibleIf(item.pinned)
                    val contentLayout = binding.contentLayout
                    // The content top padding is card_margin_s when both title and description are
                    // hidden, and card_margin_m otherwise. This reads the visibilities set just
                    // above, so it must stay after them.
                    if (titleView.visibility == View.GONE && descriptionView.visibility == View.GONE) {
                        contentLayout.setPaddingDimensDefault(top = R.dimen.card_margin_s)
                    } else {
                        contentLayout.setPaddingDimensDefault(top = R.dimen.card_margin_m)
                    }
                    // With one item, both sides get card_margin_m. With more items, the start gets
                    // card_margin_s and the end gets carrusel_padding. For example, 1 quote gives
                    // m and m, while 3 quotes give s and carrusel_padding.
                    if (items.size == 1) {
                        recyclerView.setPaddingDimensDefault(end = R.dimen.card_margin_m, start = R.dimen.card_margin_m)
                    } else {
                        recyclerView.setPaddingDimensDefault(end = R.dimen.carrusel_padding, start = R.dimen.card_margin_s)
                    }
                    // There is no othersFont step here because this card has no minute view.
                    if (style != null) {
                        val edition = style.headerType
                        val fonts = style.fonts
                        if (fonts != null) {
                            val titlesFont = fonts.titlesFont
                            if (titlesFont != null) {
                                titleView.setTypeface(titlesFont, Typeface.BOLD)
                                if (edition == EditionType.PAIS) {
                                    descriptionView.setTypeface(titlesFont)
                                }
                            }
                            val textContentsFont = fonts.textContentsFont
                            if (textContentsFont != null) {
                                if (edition != EditionType.PAIS) {
                                    descriptionView.setTypeface(textContentsFont)
                                }
                                dateView.setTypeface(textContentsFont)
                            }
                        }
                        val color = context.getColor(style.palette.cardBackground)
                        val cardView = binding.cardView
                        cardView.setCardBackgroundColor(color)
                        cardView.radius = context.resources.getDimension(style.cornerRadius)
                        cardView.elevation = context.resources.getDimension(style.cardElevation)
                        // The link color uses a two-step chain: primaryText is resolved for the
                        // title and its bodyText taken, then that is resolved for the description
                        // and its linkText used.
                        descriptionView.setLinkTextColor(context.getColor(ColorResolver.resolve(context,
                            ColorResolver.resolve(context, style.palette.primaryText, titleView, style).bodyText, descriptionView, style).linkText))
                        dateView.setTextColor(context.getColor(style.palette.bodyText))
                        titleView.setPaddingDimensDefault(bottom = style.titleMargin)
                        // The pin drawable is chosen by name and edition; its visibility was set
                        // from item.pinned above.
                        pinIcon.setImageResource(getElementIconResId("pinned_icon", edition))
                    }
                }
            }

            is MatchInfoViewEntity -> {
                // Match-info card: only the author header is filled here. Everything else is done
                // by AuthorViewHolder.bind, which receives item.type under the parameter name
                // shareUrl.
                val matchInfoHolder = holder as? AuthorViewHolder
                if (matchInfoHolder != null) {
                    matchInfoHolder.binding.authorHeader.initializeBottomUp(item.title, item.subtitle, item.description, style)
                    matchInfoHolder.bind(
                        detail = item.detail,
                        style = style,
                        isPinned = item.pinned,
                        shareUrl = item.type
                    )
                }
            }

            // ── news_les_layout ───────────────────────────────────────────────
            is TeamViewEntity2 -> {
                // Fills news_les_layout with the quote card's steps but uses NewsAdapter. A single
                // item also gets card_margin_s on both sides instead of card_margin_m.
                val newsHolder = holder as? NewsViewHolder
                if (newsHolder != null) {
                    val binding = newsHolder.binding
                    val context = binding.cardView.context
                    val recyclerView = binding.recyclerView
                    // A new layout manager and a new NewsAdapter are set on every bind, so the
                    // nested list starts from scratch for each entry.
                    recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    recyclerView.adapter = NewsAdapter(style)
                    val newsAdapter = recyclerView.adapter as NewsAdapter
                    val items = item.items
                    newsAdapter.submitList(items as List<Any>)
                    val headline = item.headline
                    val body = item.body
                    val titleView = binding.titleView
                    // The title is hidden when the headline is empty or equals the raw body, so
                    // duplicated text shows once.
                    if (headline.isEmpty() || headline == body) {
                        titleView.visibility = View.GONE
                    } else {
                        titleView.visibility = View.VISIBLE
                        titleView.text = headline.htmlToCharSequence()
                    }
                    val date = item.date
                    val dateView = binding.dateView
                    dateView.text = date?.htmlToCharSequence()
                    val descriptionView = binding.descriptionView
                    descriptionView.setVisibleIfNotBlank(body)
                    descriptionView.setHtmlText(body)
                    dateView.text = date?.htmlToCharSequence()
                    dateView.setVisibleIfNotBlank(date)
                    binding.authorHeader.initializeBottomUp(item.title, item.subtitle, item.description, style)
                    val pinIcon = binding.pinIcon
                    pinIcon.setVisibleIf(item.pinned)
                    val contentLayout = binding.contentLayout
                    // The top padding is card_margin_s when title and description are both hidden,
                    // and card_margin_m otherwise. It must run after both visibility calls.
                    if (titleView.visibility == View.GONE && descriptionView.visibility == View.GONE) {
                        contentLayout.setPaddingDimensDefault(top = R.dimen.card_margin_s)
                    } else {
                        contentLayout.setPaddingDimensDefault(top = R.dimen.card_margin_m)
                    }
                    // With one item, both sides get card_margin_s. With two or more, the start
                    // gets card_margin_s and the end gets carrusel_padding.
                    if (items.size == 1) {
                        recyclerView.setPaddingDimensDefault(end = R.dimen.card_margin_s, start = R.dimen.card_margin_s)
                    } else {
                        recyclerView.setPaddingDimensDefault(end = R.dimen.carrusel_padding, start = R.dimen.card_margin_s)
                    }
                    if (style != null) {
                        val edition = style.headerType
                        val fonts = style.fonts
                        if (fonts != null) {
                            val titlesFont = fonts.titlesFont
                            if (titlesFont != null) {
                                titleView.setTypeface(titlesFont, Typeface.BOLD)
                                if (edition == EditionType.PAIS) {
                                    descriptionView.setTypeface(titlesFont)
                                }
                            }
                            val textContentsFont = fonts.textContentsFont
                            if (textContentsFont != null) {
                                if (edition != EditionType.PAIS) {
                                    descriptionView.setTypeface(textContentsFont)
                                }
                                dateView.setTypeface(textContentsFont)
                            }
                        }
                        val color = context.getColor(style.palette.cardBackground)
                        val cardView = binding.cardView
                        cardView.setCardBackgroundColor(color)
                        cardView.radius = context.resources.getDimension(style.cornerRadius)
                        cardView.elevation = context.resources.getDimension(style.cardElevation)
                        // The same two-step link color chain as the quote card: title for
                        // bodyText, then description for linkText.
                        descriptionView.setLinkTextColor(context.getColor(ColorResolver.resolve(context,
                            ColorResolver.resolve(context, style.palette.primaryText, titleView, style).bodyText, descriptionView, style).linkText))
                        dateView.setTextColor(context.getColor(style.palette.bodyText))
                        titleView.setPaddingDimensDefault(bottom = style.titleMargin)
                        pinIcon.setImageResource(getElementIconResId("pinned_icon", edition))
                    }
                }
            }

            is TeamInfoViewEntity -> {
                // Team-info card: the author header is filled here and everything else in
                // ProfileViewHolder.bind, which receives item.type as shareUrl.
                val teamInfoHolder = holder as? ProfileViewHolder
                if (teamInfoHolder != null) {
                    teamInfoHolder.binding.authorHeader.initializeBottomUp(item.title, item.subtitle, item.description, style)
                    teamInfoHolder.bind(
                        detail = item.detail,
                        style = style,
                        isPinned = item.pinned,
                        shareUrl = item.type
                    )
                }
            }

            is TwitterItem -> (holder as? TwitterViewHolder)?.bind(item, style)

            is FacebookItem -> (holder as? WebArticleViewHolder)?.bind(item, style)

            is TikTokItem -> (holder as? TikTokWebHolder)?.bind(item, style)

            is YoutubeCardModel -> (holder as? YoutubeCardViewHolder)?.bind(item, style)

            is ListViewEntity -> (holder as? ImagesCardViewHolder)?.bind(item, style)

            is ImageArticleItem -> (holder as? ImageArticleViewHolder)?.bind(item, style)

            is VideoCardModel -> (holder as? VideoCardViewHolder)?.bind(item, style)

            is AudioItem -> (holder as? AudioViewHolder)?.bind(item, style)

            is NestedListItem -> (holder as? NestedListViewHolder)?.bind(item, style)

            is StandingsViewEntity -> (holder as? TextCardViewHolder)?.bind(item, style)

            // ── Loader card: only the progress tint depends on the style ──────
            is TeamViewEntity -> {
                // The loader card has no text, and only its progress bar tint depends on the
                // style.
                val loaderHolder = holder as? GridCardHolder
                // This needs both a matching holder and a style. Without a style, the bar keeps
                // its layout tint; with one, the indeterminate drawable is tinted with
                // defaultTextColor resolved through the root's context.
                if (loaderHolder != null && style != null) {
                    val binding = loaderHolder.binding
                    (binding.progressBar as ProgressBar).indeterminateDrawable
                        .setTint((binding.root as ConstraintLayout).context.getColor(style.palette.defaultTextColor))
                }
            }

            is ScheduleViewEntity -> (holder as? AuthorRankingViewHolder)?.bind(item, style)

            is ImageViewEntity -> (holder as? LineupViewHolder2)?.bind(item, style)

            is AdItem2 -> (holder as? DoubleImageListViewHolder)?.bind(item, style)

            is MatchViewEntity -> (holder as? RelatedListViewHolder)?.bind(item, style)

            is SimpleLabel -> (holder as? GroupResultsViewHolder)?.bind(item, style)

            is ExtendedViewEntity -> (holder as? ScoreboardHolder)?.bind(item, style)

            is AnswerViewEntity -> (holder as? AsRespondViewHolder)?.bind(item, style)

            else -> if ((holder as? CardSectionHolder) != null) {
                // Entries of any class without a branch here, such as EmptyLabel, are not filled.
                // Unknown classes were given TYPE_DEFAULT_VIEW by getItemViewType, so their
                // CardSectionHolder shows as inflated.
                CardSectionHolder.DEFAULT_SPAN
            }
        }
    }

    // Looks up a child of an inflated layout; a missing one fails the way a generated binding does.
    private inline fun <reified T : View> View.requireChild(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

    /**
     * Builds the holder for a view type returned by getItemViewType. Most layouts are inflated
     * with attachToRoot false, since RecyclerView attaches item views itself. Each required child
     * is then looked up with requireChild, so a layout missing an id fails here, naming the
     * resource, rather than later during binding. Lookups whose result is discarded serve only as
     * that presence check. Each root is cast to the container type its binding expects, so
     * changing a layout's root element makes creation throw a ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // This is the same holder as the fallback for unknown view types at the end of this when.
        TYPE_DEFAULT_VIEW -> CardSectionHolder(
            DefaultLayoutBinding.inflate(LayoutInflater.from(parent.context), parent)
        )

        // ── generic_les_layout ────────────────────────────────────────────────
        TYPE_GENERIC_VIEW_MORE -> {
            // generic_les_layout must have a CardView root and every id looked up below.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.generic_les_layout, parent, false)
            val authorHeader = view.requireChild<AuthorHeader>(R.id.author_header)
            view.requireChild<ConstraintLayout>(R.id.clContainer)
            val clContent = view.requireChild<ConstraintLayout>(R.id.clContent)
            view.requireChild<ConstraintLayout>(R.id.clIcon)
            val ivIcon = view.requireChild<AppCompatImageView>(R.id.ivIcon)
            val ivPinned = view.requireChild<AppCompatImageView>(R.id.ivPinned)
            val separator = view.requireChild<View>(R.id.separator)
            val tvDate = view.requireChild<TextView>(R.id.tvDate)
            val tvDescription = view.requireChild<TextView>(R.id.tvDescription)
            val tvMin = view.requireChild<TextView>(R.id.tvMin)
            val tvTitle = view.requireChild<TextView>(R.id.tvTitle)
            // Binding constructors take views by position, and several arguments share a type.
            // Swapping two TextViews would still compile but put text into the wrong views, so the
            // order must match the binding's constructor.
            GenericViewHolder(
                GenericLesLayoutBinding(view as CardView, authorHeader, clContent, ivIcon, ivPinned, separator,
                    tvDate, tvDescription, tvMin, tvTitle)
            )
        }

        // ── generic_jjoo_les_layout ───────────────────────────────────────────
        TYPE_GENERIC_VIEW -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.generic_jjoo_les_layout, parent, false)
            val authorHeader = view.requireChild<AuthorHeader>(R.id.author_header)
            // Here clContainer is kept and passed to the binding, while the other generic layouts
            // only check that it exists.
            val clContainer = view.requireChild<ConstraintLayout>(R.id.clContainer)
            val clContent = view.requireChild<ConstraintLayout>(R.id.clContent)
            view.requireChild<ConstraintLayout>(R.id.clIcon)
            val ivIcon = view.requireChild<AppCompatImageView>(R.id.ivIcon)
            val ivPinned = view.requireChild<AppCompatImageView>(R.id.ivPinned)
            val separator = view.requireChild<View>(R.id.separator)
            val tvDate = view.requireChild<TextView>(R.id.tvDate)
            val tvDescription = view.requireChild<TextView>(R.id.tvDescription)
            val tvMin = view.requireChild<TextView>(R.id.tvMin)
            val tvTitle = view.requireChild<TextView>(R.id.tvTitle)
            GenericJjooViewHolder(
                CardItemBinding(view as CardView, authorHeader, clContainer, clContent, ivIcon, ivPinned,
                    separator, tvDate, tvDescription, tvMin, tvTitle)
            )
        }

        // ── generic_nfl_les_layout ────────────────────────────────────────────
        TYPE_GENERIC_NFL_VIEW -> {
            // The NFL layout requires the same views as the generic layouts, plus tvRedZone.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.generic_nfl_les_layout, parent, false)
            val authorHeader = view.requireChild<AuthorHeader>(R.id.author_header)
            view.requireChild<ConstraintLayout>(R.id.clContainer)
            val clContent = view.requireChild<ConstraintLayout>(R.id.clContent)
            view.requireChild<ConstraintLayout>(R.id.clIcon)
            val ivIcon = view.requireChild<AppCompatImageView>(R.id.ivIcon)
            val ivPinned = view.requireChild<AppCompatImageView>(R.id.ivPinned)
            val separator = view.requireChild<View>(R.id.separator)
            val tvDate = view.requireChild<TextView>(R.id.tvDate)
            val tvDescription = view.requireChild<TextView>(R.id.tvDescription)
            val tvMin = view.requireChild<TextView>(R.id.tvMin)
            val tvRedZone = view.requireChild<TextView>(R.id.tvRedZone)
            val tvTitle = view.requireChild<TextView>(R.id.tvTitle)
            GenericNflViewHolder(
                CardItemBinding(view as CardView, authorHeader, clContent, ivIcon, ivPinned, separator, tvDate,
                    tvDescription, tvMin, tvRedZone, tvTitle)
            )
        }

        // ── goal_les_layout ───────────────────────────────────────────────────
        TYPE_GOAL_VIEW -> {
            // In the goal layout, clIcon is kept and passed on, while clContainer and clContent
            // are only checked for presence.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.goal_les_layout, parent, false)
            val authorHeader = view.requireChild<AuthorHeader>(R.id.author_header)
            view.requireChild<ConstraintLayout>(R.id.clContainer)
            view.requireChild<ConstraintLayout>(R.id.clContent)
            val clIcon = view.requireChild<ConstraintLayout>(R.id.clIcon)
            val ivIcon = view.requireChild<AppCompatImageView>(R.id.ivIcon)
            val ivPinned = view.requireChild<AppCompatImageView>(R.id.ivPinned)
            val tvDate = view.requireChild<TextView>(R.id.tvDate)
            val tvDescription = view.requireChild<TextView>(R.id.tvDescription)
            val tvMin = view.requireChild<TextView>(R.id.tvMin)
            val tvTitle = view.requireChild<TextView>(R.id.tvTitle)
            GoalViewHolder(
                NewsItemBinding(view as CardView, authorHeader, clIcon, ivIcon, ivPinned, tvDate, tvDescription,
                    tvMin, tvTitle, 0)
            )
        }

        // ── quote_les_layout ──────────────────────────────────────────────────
        TYPE_PLAYER_VIEW -> {
            // rvQuotes is the nested RecyclerView that onBindViewHolder fills with a QuotesAdapter
            // on each bind.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.quote_les_layout, parent, false)
            val authorHeader = view.requireChild<AuthorHeader>(R.id.author_header)
            view.requireChild<ConstraintLayout>(R.id.clContainer)
            val clContent = view.requireChild<ConstraintLayout>(R.id.clContent)
            val ivPinned = view.requireChild<AppCompatImageView>(R.id.ivPinned)
            val rvQuotes = view.requireChild<RecyclerView>(R.id.rvQuotes)
            val tvDate = view.requireChild<TextView>(R.id.tvDate)
            val tvDescription = view.requireChild<TextView>(R.id.tvDescription)
            val tvTitle = view.requireChild<TextView>(R.id.tvTitle)
            QuotesViewHolder(
                ItemBinding(view as CardView, authorHeader, clContent, ivPinned, rvQuotes, tvDate, tvDescription,
                    tvTitle, 1)
            )
        }

        // Match-info is built with QuoteItemBinding.inflate and the parent, instead of the
        // requireChild lookups used by the custom layouts.
        TYPE_MATCH_INFO_VIEW -> AuthorViewHolder(
            QuoteItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        )

        // ── news_les_layout ───────────────────────────────────────────────────
        TYPE_TEAM_VIEW -> {
            // rvNews is the nested RecyclerView that onBindViewHolder fills with a NewsAdapter on
            // each bind.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.news_les_layout, parent, false)
            val authorHeader = view.requireChild<AuthorHeader>(R.id.author_header)
            view.requireChild<ConstraintLayout>(R.id.clContainer)
            val clContent = view.requireChild<ConstraintLayout>(R.id.clContent)
            val ivPinned = view.requireChild<AppCompatImageView>(R.id.ivPinned)
            val rvNews = view.requireChild<RecyclerView>(R.id.rvNews)
            val tvDate = view.requireChild<TextView>(R.id.tvDate)
            val tvDescription = view.requireChild<TextView>(R.id.tvDescription)
            val tvTitle = view.requireChild<TextView>(R.id.tvTitle)
            NewsViewHolder(
                ItemBinding(view as CardView, authorHeader, clContent, ivPinned, rvNews, tvDate, tvDescription,
                    tvTitle, 0)
            )
        }

        // Team-info is built with NewsItemBinding.inflate and the parent. It is filled by
        // ProfileViewHolder.bind.
        TYPE_TEAM_INFO_VIEW -> ProfileViewHolder(
            NewsItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        )

        // ── facebook_item_les_layout ──────────────────────────────────────────
        TYPE_FACEBOOK_VIEW -> {
            // The Facebook, Twitter and TikTok layouts share WebItemBinding. They differ only in
            // the layout, the WebView id and the trailing integer passed to the binding: 0, 2 and
            // 1 respectively.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.facebook_item_les_layout, parent, false)
            val authorHeader = view.requireChild<AuthorHeader>(R.id.author_header)
            view.requireChild<ConstraintLayout>(R.id.clContainer)
            view.requireChild<ConstraintLayout>(R.id.clHeader)
            val ivPinned = view.requireChild<AppCompatImageView>(R.id.ivPinned)
            val ivShare = view.requireChild<AppCompatImageView>(R.id.ivShare)
            val separator = view.requireChild<View>(R.id.separator)
            val tvDate = view.requireChild<TextView>(R.id.tvDate)
            val tvDescription = view.requireChild<TextView>(R.id.tvDescription)
            val tvTitle = view.requireChild<TextView>(R.id.tvTitle)
            val wvFacebook = view.requireChild<WebView>(R.id.wvFacebook)
            WebArticleViewHolder(
                WebItemBinding(view as CardView, authorHeader, ivPinned, ivShare, separator, tvDate, tvDescription,
                    tvTitle, wvFacebook, 0)
            )
        }

        // ── twitter_item_les_layout ───────────────────────────────────────────
        TYPE_TWITTER_VIEW -> {
            // Twitter uses the same header views as the Facebook card, with the WebView under
            // wvTwitter.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.twitter_item_les_layout, parent, false)
            val authorHeader = view.requireChild<AuthorHeader>(R.id.author_header)
            view.requireChild<ConstraintLayout>(R.id.clContainer)
            view.requireChild<ConstraintLayout>(R.id.clHeader)
            val ivPinned = view.requireChild<AppCompatImageView>(R.id.ivPinned)
            val ivShare = view.requireChild<AppCompatImageView>(R.id.ivShare)
            val separator = view.requireChild<View>(R.id.separator)
            val tvDate = view.requireChild<TextView>(R.id.tvDate)
            val tvDescription = view.requireChild<TextView>(R.id.tvDescription)
            val tvTitle = view.requireChild<TextView>(R.id.tvTitle)
            val wvTwitter = view.requireChild<WebView>(R.id.wvTwitter)
            TwitterViewHolder(
                WebItemBinding(view as CardView, authorHeader, ivPinned, ivShare, separator, tvDate, tvDescription,
                    tvTitle, wvTwitter, 2)
            )
        }

        // ── tiktok_item_les_layout ────────────────────────────────────────────
        TYPE_TIKTOK_VIEW -> {
            // TikTok uses the same header views as the Facebook card, with the WebView under
            // wvTikTok.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.tiktok_item_les_layout, parent, false)
            val authorHeader = view.requireChild<AuthorHeader>(R.id.author_header)
            view.requireChild<ConstraintLayout>(R.id.clContainer)
            view.requireChild<ConstraintLayout>(R.id.clHeader)
            val ivPinned = view.requireChild<AppCompatImageView>(R.id.ivPinned)
            val ivShare = view.requireChild<AppCompatImageView>(R.id.ivShare)
            val separator = view.requireChild<View>(R.id.separator)
            val tvDate = view.requireChild<TextView>(R.id.tvDate)
            val tvDescription = view.requireChild<TextView>(R.id.tvDescription)
            val tvTitle = view.requireChild<TextView>(R.id.tvTitle)
            val wvTikTok = view.requireChild<WebView>(R.id.wvTikTok)
            TikTokWebHolder(
                WebItemBinding(view as CardView, authorHeader, ivPinned, ivShare, separator, tvDate, tvDescription,
                    tvTitle, wvTikTok, 1)
            )
        }

        // ── youtube_item_les_layout ───────────────────────────────────────────
        TYPE_YOUTUBE_VIEW -> {
            // The YouTube card uses the same header views as the social layouts, but an ImageView,
            // ivYoutube, takes the WebView's place.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.youtube_item_les_layout, parent, false)
            val authorHeader = view.requireChild<AuthorHeader>(R.id.author_header)
            view.requireChild<ConstraintLayout>(R.id.clContainer)
            view.requireChild<ConstraintLayout>(R.id.clHeader)
            val ivPinned = view.requireChild<AppCompatImageView>(R.id.ivPinned)
            val ivShare = view.requireChild<AppCompatImageView>(R.id.ivShare)
            val ivYoutube = view.requireChild<ImageView>(R.id.ivYoutube)
            val separator = view.requireChild<View>(R.id.separator)
            val tvDate = view.requireChild<TextView>(R.id.tvDate)
            val tvDescription = view.requireChild<TextView>(R.id.tvDescription)
            val tvTitle = view.requireChild<TextView>(R.id.tvTitle)
            YoutubeCardViewHolder(
                DefaultLayoutBinding(view as CardView, authorHeader, ivPinned, ivShare, ivYoutube, separator, tvDate,
                    tvDescription, tvTitle)
            )
        }

        // ── image_item_les_layout ─────────────────────────────────────────────
        TYPE_IMAGE_ARTICLE_VIEW -> {
            // In the image article layout, ivSrc is the article image and clContent is kept for
            // the holder.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.image_item_les_layout, parent, false)
            val authorHeader = view.requireChild<AuthorHeader>(R.id.author_header)
            view.requireChild<ConstraintLayout>(R.id.clContainer)
            val clContent = view.requireChild<ConstraintLayout>(R.id.clContent)
            val ivPinned = view.requireChild<AppCompatImageView>(R.id.ivPinned)
            val ivSrc = view.requireChild<AppCompatImageView>(R.id.ivSrc)
            val tvDate = view.requireChild<TextView>(R.id.tvDate)
            val tvDescription = view.requireChild<TextView>(R.id.tvDescription)
            val tvTitle = view.requireChild<TextView>(R.id.tvTitle)
            ImageArticleViewHolder(
                QuoteItemBinding(view as CardView, authorHeader, clContent, ivPinned, ivSrc, tvDate, tvDescription,
                    tvTitle, 0)
            )
        }

        // ── images_les_layout ─────────────────────────────────────────────────
        TYPE_IMAGES_ITEM -> {
            // The images layout has no clContent. rvImages is the nested list handed to
            // ImagesCardViewHolder.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.images_les_layout, parent, false)
            val authorHeader = view.requireChild<AuthorHeader>(R.id.author_header)
            view.requireChild<ConstraintLayout>(R.id.clContainer)
            val ivPinned = view.requireChild<AppCompatImageView>(R.id.ivPinned)
            val rvImages = view.requireChild<RecyclerView>(R.id.rvImages)
            val tvDate = view.requireChild<TextView>(R.id.tvDate)
            val tvDescription = view.requireChild<TextView>(R.id.tvDescription)
            val tvTitle = view.requireChild<TextView>(R.id.tvTitle)
            ImagesCardViewHolder(
                CardBinding(view as CardView, authorHeader, ivPinned, rvImages, tvDate, tvDescription, tvTitle, 2)
            )
        }

        // ── video_les_layout ──────────────────────────────────────────────────
        TYPE_VIDEO_VIEW -> {
            // The video layout has the same shape as the image article, with ivPlaceholder in
            // place of ivSrc.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.video_les_layout, parent, false)
            val authorHeader = view.requireChild<AuthorHeader>(R.id.author_header)
            view.requireChild<ConstraintLayout>(R.id.clContainer)
            val clContent = view.requireChild<ConstraintLayout>(R.id.clContent)
            val ivPinned = view.requireChild<AppCompatImageView>(R.id.ivPinned)
            val ivPlaceholder = view.requireChild<AppCompatImageView>(R.id.ivPlaceholder)
            val tvDate = view.requireChild<TextView>(R.id.tvDate)
            val tvDescription = view.requireChild<TextView>(R.id.tvDescription)
            val tvTitle = view.requireChild<TextView>(R.id.tvTitle)
            VideoCardViewHolder(
                QuoteItemBinding(view as CardView, authorHeader, clContent, ivPinned, ivPlaceholder, tvDate,
                    tvDescription, tvTitle, 2)
            )
        }

        // ── audio_les_layout ──────────────────────────────────────────────────
        TYPE_AUDIO_VIEW -> {
            // clAudioPlayer is looked up as an AppCompatButton, so the element with that id in
            // audio_les_layout must be one.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.audio_les_layout, parent, false)
            val authorHeader = view.requireChild<AuthorHeader>(R.id.author_header)
            val clAudioPlayer = view.requireChild<AppCompatButton>(R.id.clAudioPlayer)
            view.requireChild<ConstraintLayout>(R.id.clContainer)
            view.requireChild<ConstraintLayout>(R.id.clContent)
            val ivPinned = view.requireChild<AppCompatImageView>(R.id.ivPinned)
            val tvDate = view.requireChild<TextView>(R.id.tvDate)
            val tvDescription = view.requireChild<TextView>(R.id.tvDescription)
            val tvTitle = view.requireChild<TextView>(R.id.tvTitle)
            AudioViewHolder(
                CardBinding(view as CardView, authorHeader, clAudioPlayer, ivPinned, tvDate, tvDescription, tvTitle, 1)
            )
        }

        // ── stats_les_layout ──────────────────────────────────────────────────
        TYPE_STATS_VIEW -> {
            // ivPinned is looked up here as a plain ImageView, which also accepts an
            // AppCompatImageView. requireChild casts to its type argument, so the type asked for
            // must be the declared view class or a supertype of it.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.stats_les_layout, parent, false)
            val authorHeader = view.requireChild<AuthorHeader>(R.id.author_header)
            view.requireChild<ConstraintLayout>(R.id.clContainer)
            val clContent = view.requireChild<ConstraintLayout>(R.id.clContent)
            val ivPinned = view.requireChild<ImageView>(R.id.ivPinned)
            val ivAwayEmblem = view.requireChild<AppCompatImageView>(R.id.ivStatsHeaderAwayEmblem)
            val ivLocalEmblem = view.requireChild<AppCompatImageView>(R.id.ivStatsHeaderLocalEmblem)
            val llStatsHeaderContainer = view.requireChild<LinearLayoutCompat>(R.id.llStatsHeaderContainer)
            val rvStats = view.requireChild<RecyclerView>(R.id.rvStats)
            val tvDescription = view.requireChild<TextView>(R.id.tvDescription)
            val tvStatsHeaderTitle = view.requireChild<TextView>(R.id.tvStatsHeaderTitle)
            val tvTitle = view.requireChild<TextView>(R.id.tvTitle)
            NestedListViewHolder(
                CardItemBinding(view as CardView, authorHeader, clContent, ivPinned, ivAwayEmblem, ivLocalEmblem,
                    llStatsHeaderContainer, rvStats, tvDescription, tvStatsHeaderTitle, tvTitle)
            )
        }

        // ── loader_les_card_layout ────────────────────────────────────────────
        TYPE_MATCH_RESULTS_VIEW -> GridCardHolder(
            LoaderBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.loader_les_card_layout, parent, false)
            )
        )

        // ── lineup_layout ─────────────────────────────────────────────────────
        TYPE_MATCH_LINEUPS_VIEW -> {
            // lineup_layout keeps clHeader, the team emblem and the team name, and passes them
            // with rvLineup to DefaultLayoutBinding in constructor order.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.lineup_layout, parent, false)
            val authorHeader = view.requireChild<AuthorHeader>(R.id.author_header)
            view.requireChild<ConstraintLayout>(R.id.clContainer)
            val clHeader = view.requireChild<ConstraintLayout>(R.id.clHeader)
            val ivPinned = view.requireChild<AppCompatImageView>(R.id.ivPinned)
            val ivTeamEmblem = view.requireChild<AppCompatImageView>(R.id.ivTeamEmblem)
            val rvLineup = view.requireChild<RecyclerView>(R.id.rvLineup)
            val tvDescription = view.requireChild<TextView>(R.id.tvDescription)
            val tvTeamName = view.requireChild<TextView>(R.id.tvTeamName)
            val tvTitle = view.requireChild<TextView>(R.id.tvTitle)
            LineupViewHolder2(
                DefaultLayoutBinding(view as CardView, authorHeader, clHeader, ivPinned, ivTeamEmblem, rvLineup,
                    tvDescription, tvTeamName, tvTitle)
            )
        }

        // ── ranking_les_layout ────────────────────────────────────────────────
        TYPE_MATCH_STREAKS_VIEW -> {
            // ranking_les_layout is checked only for the views its binding takes; it has no
            // container lookups.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ranking_les_layout, parent, false)
            val authorHeader = view.requireChild<AuthorHeader>(R.id.author_header)
            val ivPinned = view.requireChild<AppCompatImageView>(R.id.ivPinned)
            val rvRanking = view.requireChild<RecyclerView>(R.id.rvRanking)
            val tvDescription = view.requireChild<TextView>(R.id.tvDescription)
            val tvTitle = view.requireChild<TextView>(R.id.tvTitle)
            AuthorRankingViewHolder(
                BannerBinding(view as CardView, authorHeader, ivPinned, rvRanking, tvDescription, tvTitle)
            )
        }

        // Any exception thrown while inflating or constructing the leaders card is caught and
        // replaced with a default card. The AdItem2 branch in onBindViewHolder then finds no
        // DoubleImageListViewHolder and binds nothing, so that row shows the default layout
        // unfilled.
        TYPE_RELATED_VIEW -> try {
            DoubleImageListViewHolder(
                LeadersLayoutBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        } catch (e: Exception) {
            // The fallback inflates the same default layout as TYPE_DEFAULT_VIEW.
            CardSectionHolder(
                DefaultLayoutBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }

        // ── last_results_les_layout ───────────────────────────────────────────
        TYPE_RELATED_LIST_VIEW -> {
            // last_results_les_layout has no author header. Its header emblem, title container and
            // results list are passed to DefaultLayoutBinding positionally.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.last_results_les_layout, parent, false)
            view.requireChild<ConstraintLayout>(R.id.clContainer)
            val clContent = view.requireChild<ConstraintLayout>(R.id.clContent)
            val ivHeaderEmblem = view.requireChild<AppCompatImageView>(R.id.ivLastResultsHeaderEmblem)
            val ivPinned = view.requireChild<ImageView>(R.id.ivPinned)
            val llHeaderContainer = view.requireChild<LinearLayoutCompat>(R.id.llLastResultsHeaderContainer)
            val rvLastResults = view.requireChild<RecyclerView>(R.id.rvLastResults)
            val tvDescription = view.requireChild<TextView>(R.id.tvDescription)
            val tvHeaderTitle = view.requireChild<TextView>(R.id.tvLastResultsHeaderTitle)
            val tvTitle = view.requireChild<TextView>(R.id.tvTitle)
            RelatedListViewHolder(
                DefaultLayoutBinding(view as CardView, clContent, ivHeaderEmblem, ivPinned, llHeaderContainer,
                    rvLastResults, tvDescription, tvHeaderTitle, tvTitle)
            )
        }

        // ── team_compare_layout ───────────────────────────────────────────────
        TYPE_TEAM_COMPARE_VIEW -> {
            // Many views here are looked up only to confirm they exist. The binding receives
            // clContainer, the card root, the local emblem, rvStats, the description and the
            // title.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.team_compare_layout, parent, false)
            view.requireChild<ConstraintLayout>(R.id.clContainer)
            val ivAwayEmblem = view.requireChild<AppCompatImageView>(R.id.ivStatsHeaderAwayEmblem)
            val ivLocalEmblem = view.requireChild<AppCompatImageView>(R.id.ivStatsHeaderLocalEmblem)
            val llHeaderContainer = view.requireChild<LinearLayoutCompat>(R.id.llCompareHeaderContainer)
            val llCompareStreaks = view.requireChild<LinearLayout>(R.id.llCompareStreaks)
            val rvAwayStreaks = view.requireChild<RecyclerView>(R.id.rvCompareAwaySreak)
            val rvLocalStreaks = view.requireChild<RecyclerView>(R.id.rvCompareLocalSreak)
            val rvStats = view.requireChild<RecyclerView>(R.id.rvStats)
            val tvCompareStreak = view.requireChild<AppCompatTextView>(R.id.tvCompareStreak)
            val tvDescription = view.requireChild<TextView>(R.id.tvDescription)
            val tvStatsHeaderTitle = view.requireChild<TextView>(R.id.tvStatsHeaderTitle)
            val tvTitle = view.requireChild<TextView>(R.id.tvTitle)
            TextCardViewHolder(
                BannerBinding(view.requireChild<ConstraintLayout>(R.id.clContainer), view as CardView, ivLocalEmblem,
                    rvStats, tvDescription, tvTitle)
            )
        }

        // ── results_list_football_les_layout ──────────────────────────────────
        TYPE_MATCH_GROUP_RESULTS_VIEW -> {
            // The group results layout needs clContent, ivPinned as a plain ImageView,
            // rvGroupsResults, description and title.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.results_list_football_les_layout, parent, false)
            view.requireChild<ConstraintLayout>(R.id.clContainer)
            val clContent = view.requireChild<ConstraintLayout>(R.id.clContent)
            val ivPinned = view.requireChild<ImageView>(R.id.ivPinned)
            val rvGroupsResults = view.requireChild<RecyclerView>(R.id.rvGroupsResults)
            val tvDescription = view.requireChild<TextView>(R.id.tvDescription)
            val tvTitle = view.requireChild<TextView>(R.id.tvTitle)
            GroupResultsViewHolder(
                BannerBinding(view as CardView, clContent, ivPinned, rvGroupsResults, tvDescription, tvTitle)
            )
        }

        // ── mpu_les_layout ────────────────────────────────────────────────────
        TYPE_EMPTY_VIEW -> {
            // The ?: branch runs only if inflate returns null. The root of mpu_les_layout must be
            // a LinearLayout for the cast below.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.mpu_les_layout, parent, false)
                ?: throw NullPointerException("rootView")
            // EmptyHolder receives the binding's root view rather than the binding itself.
            EmptyHolder(MpuItemBinding(view as LinearLayout).root)
        }

        // ── scoreboard_les_layout ─────────────────────────────────────────────
        TYPE_SCOREBOARD_VIEW -> {
            // The scoreboard requires both teams' score containers, emblems, names, penalties and
            // scores. Its fourteen arguments, the CardView root included, are passed in the order
            // ScoreboardBinding declares them. The team texts are looked up as AppCompatTextView,
            // so the layout must declare them as that class or a subclass.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.scoreboard_les_layout, parent, false)
            val clAwayScoreContainer = view.requireChild<LinearLayoutCompat>(R.id.clAwayScoreContainer)
            view.requireChild<ConstraintLayout>(R.id.clContainer)
            val clLocalScoreContainer = view.requireChild<LinearLayoutCompat>(R.id.clLocalScoreContainer)
            view.requireChild<ConstraintLayout>(R.id.clScoreContainer)
            val ivAwayEmblem = view.requireChild<AppCompatImageView>(R.id.ivAwayEmblem)
            val ivLocalEmblem = view.requireChild<AppCompatImageView>(R.id.ivLocalEmblem)
            val ivPinned = view.requireChild<AppCompatImageView>(R.id.ivPinned)
            val tvAwayTeamName = view.requireChild<AppCompatTextView>(R.id.tvAwayTeamName)
            val tvAwayTeamPenalties = view.requireChild<AppCompatTextView>(R.id.tvAwayTeamPenalties)
            val tvAwayTeamScore = view.requireChild<AppCompatTextView>(R.id.tvAwayTeamScore)
            val tvDescription = view.requireChild<TextView>(R.id.tvDescription)
            val tvLocalTeamName = view.requireChild<AppCompatTextView>(R.id.tvLocalTeamName)
            val tvLocalTeamPenalties = view.requireChild<AppCompatTextView>(R.id.tvLocalTeamPenalties)
            val tvLocalTeamScore = view.requireChild<AppCompatTextView>(R.id.tvLocalTeamScore)
            val tvTitle = view.requireChild<TextView>(R.id.tvTitle)
            ScoreboardHolder(
                ScoreboardBinding(view as CardView, clAwayScoreContainer, clLocalScoreContainer, ivAwayEmblem,
                    ivLocalEmblem, ivPinned, tvAwayTeamName, tvAwayTeamPenalties, tvAwayTeamScore, tvDescription,
                    tvLocalTeamName, tvLocalTeamPenalties, tvLocalTeamScore, tvTitle)
            )
        }

        // ── as_respond_les_layout ─────────────────────────────────────────────
        TYPE_ASRESPOND_VIEW -> {
            // Here the root is a MaterialCardView rather than a CardView. answerContainer,
            // askerColumn, bodyArea, ivAsLogo and both tail images are looked up only to confirm
            // they exist.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.as_respond_les_layout, parent, false)
            val answerBlock = view.requireChild<LinearLayout>(R.id.answerBlock)
            view.requireChild<ConstraintLayout>(R.id.answerContainer)
            val asLogoCard = view.requireChild<MaterialCardView>(R.id.asLogoCard)
            view.requireChild<LinearLayout>(R.id.askerColumn)
            val authorAvatarCard = view.requireChild<FrameLayout>(R.id.authorAvatarCard)
            val authorRow = view.requireChild<LinearLayout>(R.id.authorRow)
            view.requireChild<LinearLayout>(R.id.bodyArea)
            val cardAnswer = view.requireChild<MaterialCardView>(R.id.cardAnswer)
            val cardQuestion = view.requireChild<MaterialCardView>(R.id.cardQuestion)
            val dividerHeader = view.requireChild<View>(R.id.dividerHeader)
            val headerArea = view.requireChild<LinearLayout>(R.id.headerArea)
            view.requireChild<ImageView>(R.id.ivAsLogo)
            val ivPhoto = view.requireChild<ImageView>(R.id.ivPhoto)
            view.requireChild<ImageView>(R.id.tail_left)
            view.requireChild<ImageView>(R.id.tail_right)
            val tvAnswer = view.requireChild<TextView>(R.id.tvAnswer)
            val tvAsker1 = view.requireChild<TextView>(R.id.tvAsker1)
            val tvAsker2 = view.requireChild<TextView>(R.id.tvAsker2)
            val tvAuthorName = view.requireChild<TextView>(R.id.tvAuthorName)
            val tvAuthorRole = view.requireChild<TextView>(R.id.tvAuthorRole)
            val tvHeaderTitle = view.requireChild<TextView>(R.id.tvHeaderTitle)
            val tvQuestion = view.requireChild<TextView>(R.id.tvQuestion)
            // The remaining seventeen views are passed to AsRespondItemBinding by position.
            // Several share the type TextView, so the argument order must follow the binding's
            // constructor.
            AsRespondViewHolder(
                AsRespondItemBinding(view as MaterialCardView, answerBlock, asLogoCard, authorAvatarCard, authorRow,
                    cardAnswer, cardQuestion, dividerHeader, headerArea, ivPhoto, tvAnswer, tvAsker1, tvAsker2,
                    tvAuthorName, tvAuthorRole, tvHeaderTitle, tvQuestion)
            )
        }

        else -> CardSectionHolder(
            DefaultLayoutBinding.inflate(LayoutInflater.from(parent.context), parent)
        )
    }
}
