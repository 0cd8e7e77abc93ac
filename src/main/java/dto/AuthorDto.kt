package dto

/**
 * A followed author as the user's document stores it (Firestore; CallbackAdapter 3 maps it to
 * SavedTagBusiness). Same fields as [TagDto].
 */
data class AuthorDto(
    val id: String? = null,
    val idNotification: String? = null,
    val name: String? = null,
    val site: String? = null,
    val url: String? = null,
    val meta: DtoMeta? = null
)
