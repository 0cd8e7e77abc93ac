package uimodel

/**
 * The signature block of an article (AppUtils.TitleBar): its authors, date and location, the image
 * shown above them, and the comment count with its flag.
 */
data class UiAuthorsInfo(
    val authors: List<UiAuthor>,
    val date: String?,
    val location: String,
    val showImage: Boolean,
    val imageUrl: String?,
    val showComments: Boolean,
    val commentCount: Int
)

/** One author of a UiAuthorsInfo: the id passed to the author listener and the name shown. */
data class UiAuthor(
    val id: String,
    val name: String
)
