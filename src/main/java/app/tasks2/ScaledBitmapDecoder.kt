/*
 * Holds two ints and a kind, and uses them in three ways: as a target width and height for
 * decoding a scaled bitmap from a file, as a pair of positions applied to a player session, and as
 * dimensions passed to a player listener. kind chooses the behaviour inside accept and invoke,
 * while decodeBitmap ignores it.
 */
package app.tasks2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.os.Build
import app.util.concurrency.ResizingHeaderListener
import listeners.PlayerListener
import mediautil.ItemConsumer
import mediautil.ListenerEvent
import sizing.ImageSizing
import java.io.File
import java.io.IOException

class ScaledBitmapDecoder(@JvmField val first: Int, @JvmField val second: Int, @JvmField val kind: Int) :
    ListenerEvent, ItemConsumer {

    @Throws(IOException::class)
    fun decodeBitmap(file: File): Bitmap {
        val width = first
        val height = second
        // Below API 28, it decodes with BitmapFactory in two passes, first reading the bounds and
        // then the pixels with a power-of-two sample size; from API 28, ImageDecoder resizes
        // through the header listener.
        if (Build.VERSION.SDK_INT < 28) {
            val options = BitmapFactory.Options()
            var sampleSize = 1
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.absolutePath, options)
            val outWidth = options.outWidth
            val outHeight = options.outHeight
            val targetSize = ImageSizing.fitWithin(outWidth, outHeight, width, height)
            val maxWidth = targetSize.width
            val maxHeight = targetSize.height
            // Take a 4000×3000 image and a fitWithin result of 1000×750: the halves are 2000×1500,
            // sample size 1 fails because 1500 > 750, and 2 passes. The image therefore decodes at
            // 2000×1500.
            if (outHeight > maxHeight || outWidth > maxWidth) {
                val halfHeight = outHeight / 2
                val halfWidth = outWidth / 2
                // Double the sample size until the halved dimensions fit the target size
                while (halfHeight / sampleSize > maxHeight || halfWidth / sampleSize > maxWidth) {
                    sampleSize *= 2
                }
            }
            options.inSampleSize = sampleSize
            options.inJustDecodeBounds = false
            val bitmap: Bitmap = BitmapFactory.decodeFile(file.absolutePath, options)
                ?: throw IOException("Could not decode image file: " + file.absolutePath)
            return bitmap
        }
        val source = ImageDecoder.createSource(file)
        return ImageDecoder.decodeBitmap(source, ResizingHeaderListener(width, height))
    }

    override fun accept(item: Any?) {
        val session = item as PlayerSession
        when (kind) {
            1 -> session.applyRange(first, second)
            else -> {
                val from = first
                val to = second
                session.verifyThread()
                val player = session.player
                // Moves the single item at from to position to; equal positions skip the call
                // entirely.
                if (from != to) {
                    player.moveItems(from, from + 1, to)
                }
            }
        }
    }

    override fun invoke(item: Any?) {
        val listener = item as PlayerListener
        when (kind) {
            0 -> listener.onDimensionsChanged(first, second)
            else -> listener.onDimensionsChanged(first, second)
        }
    }
}
