package my

/**
 * A live-event image message: the image, its footer (the alt text) and, for a carousel, its images (null when it is no carousel).
 */
class ImageItem(
    id: String,
    elementType: String?,
    date: Long?,
    pinned: Boolean?,
    title: String?,
    description: String?,
    val src: String?,
    val footer: String?,
    val carouselItems: List<ImageItemBusiness>?
) : BaseSection(id, elementType, pinned, date, title, description)
