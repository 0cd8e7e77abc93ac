/*
 * A header that shows an author's name, a detail line and a photo, styled by an optional theme.
 * Both setAuthor and initializeBottomUp pass their strings to bindAuthor, which sets visibility,
 * fills the text, queues the photo load through Coil and then applies the theme's fonts and
 * colours. The whole header shows only when the name is non-empty and the theme's header type is
 * PAIS, so a null theme always hides it.
 */
package com.nordetor.les.presentation.customviews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import fx.AuthorRowBinding
import les.mapping.EditionType
import coil.request.ImageRequest
import app.ui.config2.ThemeStyle
import coil.Coil

class AuthorHeader(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflated and attached to this layout at construction, so every row view exists before any
     * bind call.
     */
    val binding: AuthorRowBinding = AuthorRowBinding.inflate(LayoutInflater.from(context), this, true)

    /** Binds the author as [bindAuthor] does, with [authorDate] as the detail line under the name. */
    fun setAuthor(authorName: String, authorImage: String, authorDate: String, authorConfig: ThemeStyle?) =
        bindAuthor(authorName, authorDate, authorImage, authorConfig)

    /**
     * Sets the header up from a card's own lines, bottom line first: [title] as the name, [subtitle]
     * as the detail under it and [description] as the photo, as [bindAuthor] shows them.
     */
    fun initializeBottomUp(title: String?, subtitle: String?, description: String?, authorConfig: ThemeStyle?) =
        bindAuthor(title ?: "", subtitle ?: "", description ?: "", authorConfig)

    fun bindAuthor(authorName: String, authorDetail: String, authorPhoto: String, authorConfig: ThemeStyle?) {
        val context = binding.root.context
        binding.run {
            // Example: name "Ana" with a null theme gives GONE, because null == PAIS is false.
            root.visibility = if (authorName.isNotEmpty() && (authorConfig?.headerType == EditionType.PAIS)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Photo and detail are hidden each on its own when empty, but the name view is never
            // toggled here.
            authorIv.visibility = if (authorPhoto.isNotEmpty()) View.VISIBLE else View.GONE
            detailTv.visibility = if (authorDetail.isNotEmpty()) View.VISIBLE else View.GONE
            nameTv.text = authorName
            detailTv.text = authorDetail
            // Coil loads the photo asynchronously into authorIv, so the image can appear after
            // bindAuthor has returned.
            val imageLoader = Coil.imageLoader(authorIv.context)
            val request = ImageRequest.Builder(authorIv.context)
            request.data(authorPhoto)
            request.target(authorIv)
            imageLoader.enqueue(request.build())
            // With a null theme, fonts and colours from an earlier bind stay as they were.
            authorConfig?.let {
                // Each font is applied only when it is non-null; otherwise the view keeps its
                // current typeface.
                it.fonts?.let { fontConfig ->
                    fontConfig.authors?.let { font -> nameTv.setTypeface(font, Typeface.BOLD) }
                    fontConfig.textContentsFont?.let { font -> detailTv.setTypeface(font, Typeface.NORMAL) }
                }
                val colorScheme = it.palette
                // Palette entries are colour resource ids, resolved through the context before
                // they are applied.
                nameTv.setTextColor(context.getColor(colorScheme.primaryText))
                detailTv.setTextColor(context.getColor(colorScheme.secondaryText))
                val separatorColor = context.getColor(colorScheme.separatorColor)
                separator.setBackgroundColor(separatorColor)
            }
        }
    }
}
