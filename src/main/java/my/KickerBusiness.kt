/*
 * A nullable title and URL pair, which NewsBusiness holds as its kicker.
 */
package my

data class KickerBusiness(
    val title: String?,
    val url: String?
)
