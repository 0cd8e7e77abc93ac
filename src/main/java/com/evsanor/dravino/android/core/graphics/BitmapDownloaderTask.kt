/*
 * Loads one bitmap for an ImageView: run first decodes a cached file under the "radio" directory,
 * keyed by the url's cache key, and falls back to loadImageFromServer. It then hands the bitmap to
 * the view holder and posts postExecute to the shared handler.
 */
package com.evsanor.dravino.android.core.graphics

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.evsanor.dravino.android.core.HandlerHolder

class BitmapDownloaderTask(
    imageView: ImageView?,
    private val url: String?,
    private val postExecute: Runnable
) : ImageLoaderTask("BitmapDownloaderTask") {

    init {
        mViewHolder[imageView, url] = true
    }

    override fun run() {
        if (mViewHolder.isValid()) {
            val file = getCachedFile("radio", ImageLoaderManager.getCachekey(url))
            var bitmap: Bitmap? = null
            if (file.exists() && file.length() > 0) {
                bitmap = BitmapFactory.decodeFile(file.absolutePath)
            }
            if (bitmap == null) {
                bitmap = loadImageFromServer(null, file, url)
            }
            // Validity is checked again after the possibly slow load, and postExecute only runs
            // when a bitmap was actually set.
            if (mViewHolder.isValid() && bitmap != null) {
                mViewHolder.setBitmap(bitmap)
                HandlerHolder.getHandler().post(postExecute)
            }
        }
    }

}
