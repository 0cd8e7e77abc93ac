package uimodel

/** The UI form of a news image (AppUtils.toContentModel). */
data class UiImage(
    val image: String?,
    val landscapeUrl: String?,
    val caption: String,
    val credit: String?,
    val timestamp: Long,
    val description: String?,
    val title: String?,
    val link: String?,
    val linkTitle: String?,
    val format: String?
)
