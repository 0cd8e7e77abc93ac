package article.model

/**
 * Two photos compared side by side; speed is the composition's resource photo.
 */
data class JuxtaposeBlock(
    val left: ImageItem?,
    val right: ImageItem?,
    val speed: ImageItem?
) : ArticleBlock()
