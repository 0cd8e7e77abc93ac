/*
 * Groups an event's session id, timestamp and custom-key map into one value.
 */
package telemetry.events

data class EventMetadata(val sessionId: String, val timestamp: Long, val additionalCustomKeys: Map<*, *>) {
}
