/*
 * Adapts a Glide bitmap load to a plain callback: the target requests the given width with the
 * original height, hands each ready bitmap to callback, and does nothing when cleared.
 */
package com.evsanor.dravino.android.publications.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

class ImageLoadTarget(size: Int, private val callback: (Bitmap) -> Unit) : CustomTarget<Bitmap>(size, Target.SIZE_ORIGINAL) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        callback.invoke(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) = Unit
}
