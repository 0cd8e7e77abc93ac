package entity

/** The cover photo of a news image: its URL, landscape URL, caption, credit, timestamp and format. */
data class PhotoEntity(
    val url: String? = null,
    val landscapeUrl: String? = null,
    val caption: String? = null,
    val credit: String? = null,
    val timestamp: Long = 0L,
    val format: String? = null
)
