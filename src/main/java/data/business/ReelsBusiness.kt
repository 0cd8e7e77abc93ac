/*
 * Holds a reel list with its context URL and three ad counts.
 */
package data.business

import app.mappers.ResponseMapper

data class ReelsBusiness(
    val reelVideos: List<ReelItemBusiness>,
    val contextUrl: String,
    val firstAd: Int,
    val stepAd: Int,
    val maxAd: Int
) {
    /**
     * Hash of all reels joined by ";" after each passes through the mapper's transform.
     */
    fun getReelVideosKey(): Int =
        reelVideos.joinToString(";", transform = ResponseMapper.removeContentRestrictionFromUrl()).hashCode()
}
