package data.business

/**
 * Equality includes tags in order; contractId may be null.
 */
data class VideoDetailBusiness(
    val provider: MediaProvider,
    val urlId: String,
    val tags: List<String>,
    val createdAt: Long,
    val contractId: String?
)
