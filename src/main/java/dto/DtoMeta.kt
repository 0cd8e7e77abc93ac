package dto

/** A followed tag/author's notification flag on this device ([DtoFlag.active]). */
data class DtoMeta(
    val flag: DtoFlag? = null
)

/** Whether notifications are on for the followed tag/author. */
data class DtoFlag(
    val active: Boolean? = null
)
