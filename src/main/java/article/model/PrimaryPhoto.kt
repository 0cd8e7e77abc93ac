package article.model

// El objeto que hemos puesto en el lugar de la primary photo
data class PrimaryPhoto(
    val image: ImageItem
) : PrimaryMedia()
