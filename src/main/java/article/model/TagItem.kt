/*
 * A tag with name, url, externalId and normalizedName, all required strings.
 */
package article.model

data class TagItem (
    val name: String,
    val url: String,
    val externalId: String,
    val normalizedName: String
)
