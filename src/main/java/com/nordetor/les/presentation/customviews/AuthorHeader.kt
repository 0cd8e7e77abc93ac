package com.nordetor.les.presentation.customviews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import fx.AuthorRowBinding
import ly.Brand
import coil.Coil
import coil.request.ImageRequest
import py.AuthorConfig

class AuthorHeader(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding: AuthorRowBinding = AuthorRowBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindAuthor(authorName: String, authorDetail: String, authorPhoto: String, authorConfig: AuthorConfig?) {
        val context = binding.root.context
        binding.run {
            // The header shows only when there is a name and the config's brand is PAIS. A null
            // config hides it.
            root.visibility = if (authorName.isNotEmpty() && (authorConfig?.brand == Brand.PAIS)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            authorIv.visibility = if (authorPhoto.isNotEmpty()) View.VISIBLE else View.GONE
            detailTv.visibility = if (authorDetail.isNotEmpty()) View.VISIBLE else View.GONE
            nameTv.text = authorName
            detailTv.text = authorDetail
            // The image request is enqueued even when authorPhoto is empty. Only the view's
            // visibility depends on it.
            val imageLoader = Coil.imageLoader(authorIv.context)
            val request = ImageRequest.Builder(authorIv.context)
            request.data(authorPhoto)
            request.target(authorIv)
            imageLoader.enqueue(request.build())
            // With a null config, fonts and colors are not reset, so a reused view keeps the
            // earlier styling.
            authorConfig?.let {
                it.fontConfig?.let { fontConfig ->
                    fontConfig.bold?.let { font -> nameTv.setTypeface(font, Typeface.BOLD) }
                    fontConfig.regular?.let { font -> detailTv.setTypeface(font, Typeface.NORMAL) }
                }
                val colorScheme = it.colorScheme()
                // The color scheme holds color resource ids, resolved here through the context.
                nameTv.setTextColor(context.getColor(colorScheme.nameTextColor))
                detailTv.setTextColor(context.getColor(colorScheme.detailTextColor))
                val separatorColor = context.getColor(colorScheme.separatorColor)
                separator.setBackgroundColor(separatorColor)
            }
        }
    }
}
