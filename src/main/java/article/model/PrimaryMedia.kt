package article.model

/**
 * The article's primary media: a photo, a video or an audio.
 */
sealed class PrimaryMedia
