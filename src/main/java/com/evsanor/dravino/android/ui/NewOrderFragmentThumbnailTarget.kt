/*
 * Takes the thumbnail bitmap that Glide loads for the selected newspaper. On the first load it
 * records the bitmap's size on the newspaper, and it shows the bitmap in the order layout.
 */
package com.evsanor.dravino.android.ui

import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.publications.databinding.OrderBinding

class NewOrderFragmentThumbnailTarget(
    private val selectedNewspaper: Newspaper,
    private val fragment: NewOrderFragment,
    private val binding: OrderBinding
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        selectedNewspaper.apply {
            // A preview width of 0 means no size is recorded yet. For example, a 300×420 bitmap
            // stores width 300 and height 420 and reports them once.
            if (previewWidth == 0) {
                setPreviewWidth(resource.width)
                setPreviewHeight(resource.height)
                fragment.setViewModelAction(NewOrderContract.Action.UpdatePreviewSize(this))
            }
        }
        // Resizing runs on every load, before the bitmap is set.
        fragment.updateMainThumbnailSize(selectedNewspaper)
        binding.orderThumbnail.setImageBitmap(resource)
    }

}
