package com.evsanor.dravino.android.core.graphics.glide.transformation

import android.graphics.Bitmap


import java.security.MessageDigest

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool as a_2
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation as e_2

class FitXYTransformation(val width: Int, val height: Int) : e_2() {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {}

    override fun transform(pool: a_2, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Stretches to exactly width by height, ignoring outWidth, outHeight and the aspect ratio.
        return Bitmap.createScaledBitmap(toTransform, width, height, false)
    }
}
