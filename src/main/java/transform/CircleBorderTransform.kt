/*
 * Glide passes in a bitmap and the target size. The bitmap is cropped to a circle, and the ring is
 * then drawn onto that same cropped bitmap. The disk cache key, equals and hashCode all include
 * the border colour, so versions of one image with different colours are cached separately.
 */
package transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Crops the image to a circle and rings it with a border of the given colour (player pictures of
 * the live-event cards).
 */
class CircleBorderTransform(private val borderColor: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
        val size = minOf(circle.width, circle.height)
        // The border is a twentieth of the shorter side, so a 200 px circle gets a 10 px stroke.
        val borderWidth = size / 20f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = borderColor
            strokeWidth = borderWidth
        }
        // A stroke is centred on its path, so the radius is reduced by half the stroke to keep the
        // ring inside the bitmap: (200 - 10) / 2 = 95.
        Canvas(circle).drawCircle(circle.width / 2f, circle.height / 2f, (size - borderWidth) / 2f, paint)
        return circle
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$borderColor".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is CircleBorderTransform && other.borderColor == borderColor

    override fun hashCode(): Int = ID.hashCode() * 31 + borderColor

    private companion object {
        const val ID = "transform.CircleBorderTransform"
    }
}
