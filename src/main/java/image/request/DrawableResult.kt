/*
 * Holds the outcome of an image request that produced a drawable. It records where the image came
 * from, its two cache keys and two flags, and gives it value equality, so two results with the
 * same fields compare equal and hash alike.
 */
package image.request

import android.graphics.drawable.Drawable
import app.network6.DataSource
import coil.memory.MemoryCache

class DrawableResult(
    override val drawable: Drawable,
    override val request: ImageRequest,
    val dataSource: DataSource,
    val memoryCacheKey: MemoryCache.Key?,
    val cacheKey: String?,
    val isSampled: Boolean,
    val isPlaceholderCached: Boolean
) : ImageResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The data source is matched by identity rather than equals. hashCode still agrees with
        // this, because the same object always yields the same hash.
        return other is DrawableResult &&
            drawable == other.drawable &&
            request == other.request &&
            dataSource === other.dataSource &&
            memoryCacheKey == other.memoryCacheKey &&
            cacheKey == other.cacheKey &&
            isSampled == other.isSampled &&
            isPlaceholderCached == other.isPlaceholderCached
    }

    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + request.hashCode()
        result = 31 * result + dataSource.hashCode()
        // An absent key adds 0 to the hash instead of throwing.
        result = 31 * result + (memoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (cacheKey?.hashCode() ?: 0)
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + isPlaceholderCached.hashCode()
        return result
    }
}
