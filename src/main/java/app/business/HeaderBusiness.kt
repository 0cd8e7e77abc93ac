/*
 * Only title, crossLinking and showTitle have no defaults and must be passed; the other fields
 * default to null.
 */
package app.business

data class HeaderBusiness(
    val title: String,
    val subtitle: String? = null,
    val button: String? = null,
    val link: String? = null,
    val brand: String? = null,
    val sponsorName: String? = null,
    val sponsorTitle: String? = null,
    val crossLinking: String?,
    val showTitle: Boolean?,
    val type: String? = null
)
