package uimodel

/** A media card (image or video) as AppUtils.toCardModel / toVideoCardModel build it. */
data class UiMedia(
    val imageUrl: String?,
    val title: String?,
    val date: String,
    val time: String,
    val content: String,
    val scale: Float,
    val isLocked: Boolean,
    val isProgressVisible: Boolean = false,
    val description: String? = null,
    val type: String = "",
    val category: String = "",
    val premium: Boolean = false,
    val preferVertical: String = "",
    val timePublished: Boolean = false
)
