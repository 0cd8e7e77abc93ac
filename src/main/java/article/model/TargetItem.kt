/*
 * A placement given by id, site, section and subSection, with a primary flag and no defaults.
 */
package article.model

data class TargetItem(
    val id: String,
    val site: String,
    val section: String,
    val subSection: String,
    val primary: Boolean,
)
