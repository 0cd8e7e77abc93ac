/*
 * Shows a publication's masthead on a TextView as either an image or text. With a URL, Glide loads
 * the bitmap at original size. On success it becomes the left compound drawable and the text is
 * cleared; on failure the drawable is removed and the title is shown. Without a URL, any Glide
 * request on the view is cleared and the title is shown directly.
 */
package com.evsanor.dravino.android.publications.view

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty

/**
 * Measures the title with a copy of the view's paint set to the large size, so measuring leaves
 * the view's own paint untouched. The large size is applied only when the width is under the max
 * width; otherwise the current text size stays. E.g. a title measuring 300px against a 280px limit
 * keeps the existing size.
 */
private fun TextView.setMastheadText(title: String?) {
    val largeFontSize = this.resources.getDimension(R.dimen.publication_details_masthead_large_font)

    val paint = Paint(this.paint)
    paint.textSize = largeFontSize

    val maxWidth = this.resources.getDimension(R.dimen.publication_details_masthead_max_width)
    // A null title is measured as an empty string, which always passes a positive width limit.
    if (paint.measureText(title.orEmpty()) < maxWidth) {
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeFontSize)
    }

    text = title
}

fun TextView.showMasthead(url: String?, title: String?) {
    if (url.isNotNullNorEmpty()) {
        Glide.with(this.context)
            .asBitmap()
            .load(url)
            .override(Target.SIZE_ORIGINAL)
            .into(object : CustomViewTarget<TextView, Bitmap>(this) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    this@showMasthead.setCompoundDrawablesWithIntrinsicBounds(
                        BitmapDrawable(this@showMasthead.context.resources, resource),
                        null,
                        null,
                        null
                    )

                    // Sets the gap between the image and the text.
                    this@showMasthead.compoundDrawablePadding = GlobalConfiguration.getDimensionSize(8)

                    // The title is emptied so only the masthead image shows.
                    setMastheadText("")
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    this@showMasthead.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null, null
                    )
                    setMastheadText(title)
                }


                override fun onResourceCleared(placeholder: Drawable?) {
                    // Do nothing
                }
            })
    } else {
        // Clearing cancels any request started by an earlier call with a URL, so a late bitmap
        // cannot replace the title shown here.
        Glide.with(this.context).clear(this)
        this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        setMastheadText(title)
    }
}
