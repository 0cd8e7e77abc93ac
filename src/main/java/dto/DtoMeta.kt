package dto

/** The meta block of a followed tag/author: its notification flag ([DtoFlag.active]). */
data class DtoMeta(
    val flag: DtoFlag? = null
)

/** Whether notifications are on for the followed tag/author. */
data class DtoFlag(
    val active: Boolean? = null
)
