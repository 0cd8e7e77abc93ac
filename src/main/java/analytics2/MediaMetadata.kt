/*
 * Holds the four varying values of one media item. equals compares only those four, while hashCode
 * also mixes in the fixed strings. This stays consistent because every instance shares the same
 * constants.
 */
package analytics2

/**
 * ComScore multimedia data layer for one media item; the station, publisher,
 * genre and site fields are fixed.
 */
class MediaMetadata(
    val mediaType: VideoType,
    val uniqueId: String,
    val lengthInMs: Long,
    val programTitle: String
) {
    /**
     * The fixed values are string literals here, so every instance prints the same station,
     * publisher, genre, c3 and c4. The printed name is ComScoreMultimediaDataLayer, not the class
     * name.
     */
    override fun toString(): String =
        "ComScoreMultimediaDataLayer(mediaType=$mediaType, uniqueId=$uniqueId, lengthInMs=$lengthInMs, stationTitle=Example Daily, publisherName=Example Media Group, programTitle=$programTitle, genreName=News, c3=Example Daily Network, c4=DAILY.EXAMPLE)"

    /**
     * Standard factor-31 hash over all nine values in the same order as toString. Reordering the
     * steps changes every hash but keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        var r = mediaType.hashCode()
        r = 31 * r + uniqueId.hashCode()
        r = 31 * r + lengthInMs.hashCode()
        r = 31 * r + "Example Daily".hashCode()
        r = 31 * r + "Example Media Group".hashCode()
        r = 31 * r + programTitle.hashCode()
        r = 31 * r + "News".hashCode()
        r = 31 * r + "Example Daily Network".hashCode()
        r = 31 * r + "DAILY.EXAMPLE".hashCode()
        return r
    }

    /**
     * After the identity check, only the four constructor values decide equality. The constants
     * cannot differ between instances.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaMetadata) return false
        if (mediaType != other.mediaType) return false
        if (uniqueId != other.uniqueId) return false
        if (lengthInMs != other.lengthInMs) return false
        if (programTitle != other.programTitle) return false
        return true
    }
}
