/*
 * Describes one reel video with its URL, image, tags and provider; createdAt defaults to 0, and
 * contractId may be null.
 */
package data.business

data class ReelItemBusiness(
    val reelTitle: String,
    val reelUrl: String,
    val createdAt: Long = 0,
    val imageUrl: String,
    val itemId: String,
    val idExternal: String,
    val author: String,
    val account: String,
    val description: String,
    val idRef: String,
    val length:Int,
    val tags: List<String>,
    val provider: String,
    val contractId: String?,
)
