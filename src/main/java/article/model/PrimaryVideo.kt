package article.model

// El objeto que hemos puesto en el lugar de la primary video
data class PrimaryVideo(
    val video: VideoItem
) : PrimaryMedia()
