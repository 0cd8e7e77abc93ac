/*
 * News entry with URL, titles, a KickerBusiness, an image and a hideImage flag, all nullable.
 */
package my

data class NewsBusiness(
    val url: String?,
    val title: String?,
    val subtitle: String?,
    val kicker: KickerBusiness?,
    val image: String?,
    val hideImage: Boolean?,
    val tipology: String?
)
