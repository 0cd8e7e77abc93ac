/*
 * Holds one media item's fields for analytics, with a type value taken from mediaType and three
 * fixed source labels.
 */
package analytics3

data class AnalyticsMediaItem(
    val mediaID: String,
    val itemID: String,
    val mediaName: String,
    val contentCreator: String,
    val mediaUrl: String,
    val mediaUri: String,
    val mediaThumbnail: String,
    val mediaDuration: String,
    val mediaDescription: String,
    val mediaOrder: Int = 0,
    val mediaType: MediaKind,
    val eventType: String = "",
    val tag: String,
    val author: String,
    val controllerName: String,
    val playerType: String,
    val mediaRepType: String,
    val orientation: String,
    val adName: String = "",
    val isVideoLive: Boolean = false,
    val showAds: Boolean,
    val publishMedia: Long,
    val currentTime: Long,
    val mediaContractId: String?,
) {
    /**
     * Set once per instance from mediaType; as a body property it stays out of equals, hashCode,
     * toString and copy's parameters.
     */
    val mediaTypeValue = mediaType.value
    /**
     * These source labels are the same in each instance and are likewise left out of equality.
     */
    val defaultSource = "default"
    val organicSource = "organic"
    val ownSource = "propio"
}
