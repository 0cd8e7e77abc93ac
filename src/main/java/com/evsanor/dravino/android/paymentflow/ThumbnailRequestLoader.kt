/*
 * Starts a Glide load of an issue thumbnail as a Bitmap for the given activity and width. The
 * result is published to the view model's singleIssueThumbnail, where observers of that value pick
 * it up.
 */
package com.evsanor.dravino.android.paymentflow

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evsanor.dravino.android.core.graphics.ImageLoaderManager
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver
import com.evsanor.dravino.android.core.graphics.LoadIssueThumbnailParams
import com.evsanor.dravino.android.mylibrary.NewspaperInfo

internal class ThumbnailRequestLoader(
    private val newspaperInfo: NewspaperInfo,
    private val viewModel: PaymentViewModel
) : (Activity, Int) -> Unit {
    override fun invoke(glideRequest: Activity, width: Int) {
        LoadIssueThumbnailParams(newspaperInfo).apply {
            // The requested width is replaced by the nearest size that ImageSizeResolver finds, so
            // the bitmap width can differ from the argument.
            this.width = ImageSizeResolver.findNearestByWidth(width)
            scale = ImageLoaderManager.Scale.None
            nullImage = false
        }.createRequest(glideRequest)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Set on each delivery, replacing any earlier thumbnail.
                    viewModel.singleIssueThumbnail.value = resource
                }


                // Left empty, so a cleared load keeps the last bitmap in singleIssueThumbnail.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }
}
