/*
 * Glide bitmap transformation that stretches any input bitmap to the fixed width and height given
 * at construction, without keeping its aspect ratio.
 */
package com.evsanor.dravino.android.core.graphics.glide.transformation

import android.graphics.Bitmap


import java.security.MessageDigest

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

class FitXYTransformation(val width: Int, val height: Int) : BitmapTransformation() {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {}

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Filtering is off (false), so the scale uses nearest-neighbour sampling instead of
        // smoothing.
        return Bitmap.createScaledBitmap(toTransform, width, height, false)
    }
}
