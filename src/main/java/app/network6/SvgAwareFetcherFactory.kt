/*
 * Decides whether data gets an SVG ContentFetcher. Data keyed with the SVG MIME type always does.
 * Other data must start with the header bytes and contain the marker within the first 1024 bytes.
 * Null means this factory offers no fetcher.
 */
package app.network6

import cache.key.CacheKey
import image.request.RequestContext

class SvgAwareFetcherFactory : IdArgsSupplier {
    override fun create(data: CacheKey, options: RequestContext): VideoArgsSupplier? {
        if (!data.key.equals("image/svg+xml")) {
            val source = data.config.buffer()
            if (!source.rangeEquals(0L, SvgSignatures.header)) {
                return null
            }

            // If we can't locate the SVG marker in the first 1024 bytes,
            // the source likely isn't an SVG.
            val marker = SvgSignatures.marker
            // An empty marker would make marker[0] fail, so it is rejected with
            // IllegalArgumentException instead.
            require(marker.size > 0) { "bytes is empty" }
            val firstByte = marker[0]
            // The search ends this early so that a full match still fits in the first 1024 bytes;
            // for example, a 4-byte marker is only sought at indexes 0 up to 1019.
            val lastIndex = 1024L - marker.size
            var fromIndex = 0L
            var index: Long
            while (true) {
                if (fromIndex >= lastIndex) {
                    index = -1L
                    break
                }
                index = source.indexOf(firstByte, fromIndex, lastIndex)
                // indexOf matches only the first byte, so rangeEquals confirms the whole marker;
                // on a mismatch the search resumes one byte later.
                if (index == -1L || source.rangeEquals(index, marker)) {
                    break
                }
                fromIndex = index + 1L
            }
            if (index == -1L) {
                return null
            }
        }
        // Reached either for the SVG key or after a successful sniff.
        return ContentFetcher(data.config, options)
    }

    /**
     * All instances compare equal, which matches the constant hash code.
     */
    override fun equals(other: Any?): Boolean {
        return other is SvgAwareFetcherFactory
    }

    override fun hashCode(): Int {
        return true.hashCode()
    }
}
