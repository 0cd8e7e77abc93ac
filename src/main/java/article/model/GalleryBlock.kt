package article.model

/**
 * A photo gallery of the article's body; isInverted marks the article's own (primary) gallery.
 */
data class GalleryBlock(
    val photos: List<ImageItem>,
    val isInverted: Boolean
) : ArticleBlock()
