/*
 * Pairs a titled moment with a live identifier and a Long publish date.
 */
package app.business

data class MomentsBusiness(
    val title: String,
    val liveId: String,
    val publishDate: Long,
)
