package my

/**
 * Number is a string, while a null goal or card count is distinct from zero.
 */
data class PlayerBusiness(
    val id: String?,
    val name: String?,
    val fileCard: String?,
    val photo: String?,
    val number: String?,
    val position: String?,
    val index: Int?,

    val goal: Int?,
    val yellowCard: Int?,
    val redCard: Int?,
    val hasChanged: Int?,
    /** The player's rating, when the live-event service gives one. */
    val rating: Int? = null
)
