/*
 * Fills one AS "responde" card from an AsRespondeViewEntity, then optionally restyles it from a
 * ThemeStyle. bind writes the content first: question and answer as HTML, the asker, and the
 * author's name and role. It hides the rows that have nothing to show and loads the author photo
 * with Coil. Only when a style is given does it override labels, fonts, backgrounds, corner radii
 * and colors.
 */
package app.holder2

import androidx.recyclerview.widget.RecyclerView
import app.live.AsRespondeViewEntity
import app.screens.setHtmlText
import app.screens.setVisibleIf
import app.screens.setVisibleIfNotBlank
import app.ui.binding.AsRespondItemBinding
import app.ui.config2.ThemeStyle
import coil.Coil
import coil.request.ImageRequest

/**
 * The AS "responde" card (as_respond_les_layout): the reader's question under the asker lines
 * (the edition's asker label, then the asker's name) and the answer, with the answering author's
 * name, role and photo (the card's title, subtitle and description) and the edition's answers
 * header.
 */
class AsRespondViewHolder(val binding: AsRespondItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: AsRespondeViewEntity, style: ThemeStyle?) = with(binding) {
        val context = root.context
        tvQuestion.setHtmlText(item.askHtml)
        tvAnswer.setHtmlText(item.answerHtml)
        tvAsker2.text = item.asker
        // The second asker line hides when the entity's asker is blank.
        tvAsker2.setVisibleIfNotBlank(item.asker)
        tvAuthorName.text = item.title
        tvAuthorRole.text = item.subtitle
        tvAuthorRole.setVisibleIfNotBlank(item.subtitle)
        // The whole author row hides when the title is null or empty; the role line hides on its
        // own when only the subtitle is blank.
        authorRow.setVisibleIf(!item.title.isNullOrEmpty())
        val photo = item.description
        authorAvatarCard.setVisibleIf(!photo.isNullOrEmpty())
        // The image request is queued only for a non-empty photo url, matching the avatar card's
        // visibility above.
        if (!photo.isNullOrEmpty()) {
            Coil.imageLoader(context).enqueue(ImageRequest.Builder(context).data(photo).target(ivPhoto).build())
        }
        // With no style, labels, fonts and colors stay as the layout defines them.
        if (style != null) {
            // A resource id of 0 means no override here and in the background and radius checks
            // below.
            if (style.askerText != 0) tvAsker1.setText(style.askerText)
            if (style.answersText != 0) tvHeaderTitle.setText(style.answersText)
            style.fonts?.let { fonts ->
                fonts.titlesFont?.let { tvHeaderTitle.typeface = it }
                fonts.textContentsFont?.let {
                    tvQuestion.typeface = it
                    tvAnswer.typeface = it
                }
                fonts.authors?.let { tvAuthorName.typeface = it }
            }
            if (style.respondBackground != 0) cardQuestion.setBackgroundResource(style.respondBackground)
            // Radii are dimension resources, turned into pixels by getDimension.
            if (style.respondCornerRadius != 0) root.radius = context.resources.getDimension(style.respondCornerRadius)
            if (style.respondCornerRadiusCardAnswer != 0) cardAnswer.radius = context.resources.getDimension(style.respondCornerRadiusCardAnswer)
            if (style.respondCornerRadiusLogo != 0) asLogoCard.radius = context.resources.getDimension(style.respondCornerRadiusLogo)
            // Once a style is given, the palette's color resources are always applied, with no
            // zero check.
            tvHeaderTitle.setTextColor(context.getColor(style.palette.headerTextColor))
            tvQuestion.setTextColor(context.getColor(style.palette.bodyText))
            tvAnswer.setTextColor(context.getColor(style.palette.bodyText))
            tvAuthorName.setTextColor(context.getColor(style.palette.primaryText))
            tvAuthorRole.setTextColor(context.getColor(style.palette.secondaryText))
            dividerHeader.setBackgroundColor(context.getColor(style.palette.separatorColor))
        }
    }
}
