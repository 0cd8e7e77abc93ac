package entity

/**
 * A video of the content: its thumbnail image, page URL and embed URL, title and program, duration,
 * date and time, type and category, and the premium and live flags.
 */
data class VideoEntity(
    val image: ImageEntity? = null,
    val url: String = "",
    val embedUrl: String = "",
    val title: String = "",
    val program: String = "",
    val duration: String? = null,
    val date: String = "",
    val time: String = "",
    val type: String = "",
    val category: String = "",
    val premium: Boolean = false,
    val isLive: Boolean = false
)
