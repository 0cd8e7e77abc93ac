package gc

/**
 * A television channel that broadcasts a game (a live-event result's televisions): its id, name and
 * the channel's image (logo) url.
 */
data class Television(
    val id: String?,
    val name: String?,
    val url: String?
)
