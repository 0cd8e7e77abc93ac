/*
 * Binds one two-sided stats card: a headline, linked body text, and for each side a value, label,
 * caption and avatar, with primaryInfo on the left and secondaryInfo on the right. Avatars load
 * through Glide, and the two avatars are hidden together only when neither side has an image URL.
 * When a ThemeStyle is given, bind also sets fonts, card colours and shape, the pinned icon, and
 * which side is highlighted according to item.extra. With a null style only content and visibility
 * are written.
 */
package app.holder2

import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import androidx.recyclerview.widget.RecyclerView
import app.live.ExtendedViewEntity
import app.score.CurrentTeamScore
import app.screens.NewsComposables.Companion.getElementIconResId
import app.screens.htmlToCharSequence
import app.screens.setTextOrHide
import app.screens.setVisibleIf
import app.ui.binding.ArticleStatsBinding
import app.ui.config2.ThemeStyle
import com.bumptech.glide.Glide
import com.jalrevex.jalrevex.R

/**
 * bind runs each time the recycled row shows a new item, so every content view is rewritten on
 * each call.
 */
class ArticleStatsViewHolder(private val binding: ArticleStatsBinding) : RecyclerView.ViewHolder(binding.cardView) {

    fun bind(item: ExtendedViewEntity, style: ThemeStyle?) = with(binding) {
        headlineView.setTextOrHide(item.label.htmlToCharSequence())

        bodyView.apply {
            setTextOrHide(item.subtitle2.htmlToCharSequence())
            // Without LinkMovementMethod, link spans in the HTML body are drawn but do not respond
            // to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        val primaryInfo = item.primaryInfo
        val secondaryInfo = item.secondaryInfo

        // Values and labels are always shown; a value goes through toString, so zero is shown as
        // "0" and not hidden.
        leftValueView.text = primaryInfo.value.toString()
        rightValueView.text = secondaryInfo.value.toString()

        leftLabelView.text = primaryInfo.label
        rightLabelView.text = secondaryInfo.label

        // A null caption is passed as an empty string, so setTextOrHide always gets a non-null
        // argument.
        leftCaptionView.setTextOrHide(primaryInfo.caption?.toString() ?: "")
        rightCaptionView.setTextOrHide(secondaryInfo.caption?.toString() ?: "")

        // The placeholder emblem is only shown on the side missing its image when the other side has one
        Glide.with(cardView.context)
            .load(primaryInfo.imageUrl)
            .placeholder(if (primaryInfo.imageUrl.isEmpty() && secondaryInfo.imageUrl.isNotEmpty()) R.drawable.ic_without_emblem else 0)
            .into(leftAvatarView)

        // The mirror of the left rule: the emblem shows only when primary has a URL and secondary
        // does not. For example, left "a.png" and right "" give false || false, so the emblem is
        // used; when both sides have URLs the placeholder is 0.
        Glide.with(cardView.context)
            .load(secondaryInfo.imageUrl)
            .placeholder(if (primaryInfo.imageUrl.isEmpty() || secondaryInfo.imageUrl.isNotEmpty()) 0 else R.drawable.ic_without_emblem)
            .into(rightAvatarView)

        pinnedIconView.setVisibleIf(item.flag)

        // When only one side has a URL, both avatars stay visible and the empty side shows the
        // emblem placeholder set above.
        if (primaryInfo.imageUrl.isEmpty() && secondaryInfo.imageUrl.isEmpty()) {
            leftAvatarView.setVisibleIf(false)
            rightAvatarView.setVisibleIf(false)
        } else {
            leftAvatarView.setVisibleIf(true)
            rightAvatarView.setVisibleIf(true)
        }

        // Everything below depends on the style, so with a null style the fonts and colours are
        // not set by this call.
        if (style != null) {
            // textContentsFont goes on the headline (bold) and on the body and labels. othersFont
            // goes on values and captions, all bold. A null font leaves its views' typefaces
            // unchanged.
            style.fonts?.let { fonts ->
                fonts.textContentsFont?.let { font ->
                    headlineView.setTypeface(font, Typeface.BOLD)
                    bodyView.setTypeface(font, Typeface.NORMAL)
                    leftLabelView.setTypeface(font, Typeface.NORMAL)
                    rightLabelView.setTypeface(font, Typeface.NORMAL)
                }
                fonts.othersFont?.let { font ->
                    leftValueView.setTypeface(font, Typeface.BOLD)
                    leftCaptionView.setTypeface(font, Typeface.BOLD)
                    rightValueView.setTypeface(font, Typeface.BOLD)
                    rightCaptionView.setTypeface(font, Typeface.BOLD)
                }

            }

            cardView.apply {
                setCardBackgroundColor(context.getColor(style.palette.cardBackground))
                // cornerRadius and cardElevation are dimension resource ids, and getDimension
                // turns them into pixel floats.
                radius = context.resources.getDimension(style.cornerRadius)
                elevation = context.resources.getDimension(style.cardElevation)
            }

            headlineView.setTextColor(cardView.context.getColor(style.palette.primaryText))
            bodyView.setTextColor(cardView.context.getColor(style.palette.secondaryText))
            bodyView.setLinkTextColor(cardView.context.getColor(style.palette.linkText))
            leftLabelView.setTextColor(cardView.context.getColor(style.palette.secondaryText))
            rightLabelView.setTextColor(cardView.context.getColor(style.palette.secondaryText))

            pinnedIconView.setImageResource(getElementIconResId("pinned_icon", style.headerType))

            // Highlights the local side, the other side for any other team, or neither when unknown
            when {
                // Each branch sets the divider, the header bar and both sides' value and caption
                // colours. This means a reused holder keeps no highlight from the item it showed
                // before. For LOCAL, the left side gets statsColor and the divider gets
                // highlightBackground.
                item.extra == CurrentTeamScore.LOCAL -> {
                    dividerView.setBackgroundResource(style.highlightBackground)
                    leftValueView.setTextColor(cardView.context.getColor(style.palette.statsColor))
                    leftCaptionView.setTextColor(cardView.context.getColor(style.palette.statsColor))
                    headerBarView.setBackgroundColor(cardView.context.getColor(style.palette.separatorColor))
                    rightValueView.setTextColor(cardView.context.getColor(style.palette.primaryText))
                    rightCaptionView.setTextColor(cardView.context.getColor(style.palette.primaryText))
                }
                // Any non-null extra other than LOCAL mirrors the LOCAL case: the right side and
                // the header bar are highlighted.
                item.extra != null -> {
                    headerBarView.setBackgroundResource(style.highlightBackground)
                    rightValueView.setTextColor(cardView.context.getColor(style.palette.statsColor))
                    rightCaptionView.setTextColor(cardView.context.getColor(style.palette.statsColor))
                    dividerView.setBackgroundColor(cardView.context.getColor(style.palette.separatorColor))
                    leftValueView.setTextColor(cardView.context.getColor(style.palette.primaryText))
                    leftCaptionView.setTextColor(cardView.context.getColor(style.palette.primaryText))
                }
                else -> {
                    // With a null extra, both bars get separatorColor and both sides get
                    // primaryText.
                    dividerView.setBackgroundColor(cardView.context.getColor(style.palette.separatorColor))
                    leftValueView.setTextColor(cardView.context.getColor(style.palette.primaryText))
                    leftCaptionView.setTextColor(cardView.context.getColor(style.palette.primaryText))
                    headerBarView.setBackgroundColor(cardView.context.getColor(style.palette.separatorColor))
                    rightValueView.setTextColor(cardView.context.getColor(style.palette.primaryText))
                    rightCaptionView.setTextColor(cardView.context.getColor(style.palette.primaryText))
                }
            }
        }
    }

}
