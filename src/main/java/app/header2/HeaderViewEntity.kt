/*
 * Header data: a title, optional texts, a button, a link, sponsor fields and display flags. Only
 * brand has a default.
 */
package app.header2

data class HeaderViewEntity(
    val title: String,
    val subtitle: String?,
    val button: String?,
    val link: String?,
    val brand: String? = null,
    val sponsorName: String?,
    val sponsorTitle: String?,
    val crossLinking: String?,
    val showTitle: Boolean?,
    val type: String?,
)
