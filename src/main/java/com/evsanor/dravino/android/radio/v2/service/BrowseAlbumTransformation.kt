package com.evsanor.dravino.android.radio.v2.service

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Fits a cover into the media browser's album art: the image is scaled to fill width x height and
 * the overflow cropped from the centre.
 */
class BrowseAlbumTransformation(private val width: Int, private val height: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.centerCrop(pool, toTransform, width, height)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("BrowseAlbumTransformation($width,$height)".toByteArray(Charsets.UTF_8))
    }

    override fun equals(other: Any?): Boolean =
        other is BrowseAlbumTransformation && other.width == width && other.height == height

    override fun hashCode(): Int = 31 * width + height
}
