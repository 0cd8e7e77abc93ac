package dto

/**
 * A followed tag as the user's alerts document stores it (Firestore; CallbackAdapter 2 maps it to
 * SavedTagBusiness). Every field may be missing, so all are nullable with defaults (the no-argument
 * constructor the document mapper needs).
 */
data class TagDto(
    val id: String? = null,
    val idNotification: String? = null,
    val name: String? = null,
    val site: String? = null,
    val url: String? = null,
    val meta: DtoMeta? = null
)
