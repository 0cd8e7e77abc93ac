/*
 * Each read moves the buffer's position to the requested offset and copies from there; the
 * reported size is the buffer's limit.
 */
package ui.drawing

import android.media.MediaDataSource
import java.nio.ByteBuffer

/**
 * Serves a video held in memory to MediaMetadataRetriever and MediaExtractor.
 */
class ByteBufferDataSource(private val data: ByteBuffer) : MediaDataSource() {

    override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        if (position >= data.limit()) {
            return -1
        }
        data.position(position.toInt())
        // A read near the end is shortened: with limit 100, position 90 and size 32, it returns
        // 10.
        val count = minOf(size, data.remaining())
        data.get(buffer, offset, count)
        return count
    }

    override fun getSize(): Long = data.limit().toLong()

    override fun close() {
    }
}
