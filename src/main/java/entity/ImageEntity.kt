package entity

/** An image of the content: its URL, title, date and time, caption, credit and aspect ratio. */
data class ImageEntity(
    val url: String? = null,
    val title: String? = null,
    val date: String = "",
    val time: String = "",
    val caption: String = "",
    val credit: String = "",
    val ratio: Float = 0f
)
