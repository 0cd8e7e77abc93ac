/*
 * Requests a publication thumbnail sized to a view's width and delivers it only if the view has
 * not been bound to another request since. The view's tag holds the NewspaperInfo hash code as a
 * request id. Both entry points set that tag, and the loader callback and the pre-draw listener
 * check it before going on. loadImageAfterLayout waits for the first pre-draw so the view has a
 * measured width. Nothing is requested while imageLoader is null.
 */
package com.evsanor.dravino.android.onboarding

import android.graphics.Bitmap
import android.view.View
import android.view.ViewTreeObserver
import com.evsanor.dravino.android.core.graphics.ImageLoaderManager
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver
import com.evsanor.dravino.android.core.graphics.LoadIssueThumbnailParams
import com.evsanor.dravino.android.mylibrary.NewspaperInfo

class PublicationImageBinder {

    fun interface ImageLoader {

        fun loadImage(params: LoadIssueThumbnailParams, callback: (Bitmap) -> Unit)
    }


    var imageLoader: ImageLoader? = null


    fun loadImage(view: View, newspaperInfo: NewspaperInfo, completion: (Bitmap) -> Unit) {
        val params = LoadIssueThumbnailParams(newspaperInfo)
        // Uses view.width at call time, which is 0 before layout; loadImageAfterLayout exists for
        // that case.
        params.width = ImageSizeResolver.findNearestByWidth(view.width)
        params.scale = ImageLoaderManager.Scale.None
        params.nullImage = false

        // A later request on the same view overwrites the tag, so this callback's completion is
        // skipped. Two NewspaperInfo objects with equal hash codes count as the same request.
        val requestId = newspaperInfo.hashCode()
        view.tag = requestId

        imageLoader?.loadImage(params) { image ->
            if (view.tag == requestId) {
                completion(image)
            }
        }
    }

    fun loadImageAfterLayout(view: View, newspaperInfo: NewspaperInfo, completion: (Bitmap) -> Unit) {
        val requestId = newspaperInfo.hashCode()
        view.tag = requestId

        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removed at once so the load starts on only the first pre-draw.
                view.viewTreeObserver.removeOnPreDrawListener(this)

                if (view.tag == requestId) {
                    loadImage(view, newspaperInfo, completion)
                }

                // Returning true lets the current frame draw.
                return true
            }
        })
    }
}
