/*
 * Glide calls transform to make the rounded copy and hashes updateDiskCacheKey into its cache key.
 * equals and hashCode use the same ID and radii, so two instances with equal radii share cached
 * results, and each other radius pair gets its own.
 */
package bd

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Rounds the image's corners: the bitmap is drawn into a rounded rectangle of its own size whose
 * corners have the radii radiusX / radiusY (pixels); outside the corners stays transparent.
 */
class RoundedCornersTransformation(private val radiusX: Float, private val radiusY: Float) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // The output keeps the source bitmap's size: outWidth and outHeight are not used, and the
        // pool may hand back a reused bitmap.
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        // Marks the bitmap as having transparency, so the corners left undrawn read as
        // transparent.
        result.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        Canvas(result).drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radiusX, radiusY, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(Key.CHARSET))
        // Eight bytes hold the two four-byte floats, so radii 8,8 and 8,12 give different keys.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(radiusX).putFloat(radiusY).array())
    }

    override fun equals(other: Any?) =
        other is RoundedCornersTransformation && other.radiusX == radiusX && other.radiusY == radiusY

    override fun hashCode() = (ID.hashCode() * 31 + radiusX.hashCode()) * 31 + radiusY.hashCode()

    private companion object {
        const val ID = "bd.RoundedCornersTransformation"
    }
}
