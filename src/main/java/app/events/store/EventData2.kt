package app.events.store

import com.urbanairship.json.JsonValue

/** A stored event's data and its event id, as the store reads them back (oldest first). */
internal data class EventData2(val data: JsonValue, val eventId: String)
