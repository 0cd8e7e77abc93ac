package app.events.store

/** One stored analytics event, a row of the `events` table EventInsertAdapter writes. */
internal data class EventEntity(
    val type: String,
    val eventId: String,
    val time: String,
    val data: Any?,
    val sessionId: String?,
    val eventSize: Int
)
