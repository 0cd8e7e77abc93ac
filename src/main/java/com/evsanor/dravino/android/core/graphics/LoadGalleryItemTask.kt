/*
 * Scales a MediaContent image to the page width, keeping its aspect ratio, and gives it to the
 * view holder.
 */
package com.evsanor.dravino.android.core.graphics

import android.graphics.Bitmap
import android.widget.ImageView
import com.evsanor.dravino.android.core.layout.MediaContent

class LoadGalleryItemTask(

        imageView: ImageView?,
        private val resourceId: String,
        private val pageWidth: Int
) : ImageLoaderTask("LoadGalleryItemTask") {

    init {
        mViewHolder[imageView, resourceId] = false
    }

    override fun run() {
        MediaContent.getImage(resourceId)?.let {
            if (pageWidth > 0) {
                // With pageWidth 600 and a 1200x1800 image, coef is 0.5 and the result is 600x900.
                // If pageWidth is 0 or less, nothing is set.
                val coef = pageWidth * 1f / it.width
                mViewHolder.setBitmap(Bitmap.createScaledBitmap(it, pageWidth, (it.height * coef).toInt(), true))
            }
        }
    }
}
