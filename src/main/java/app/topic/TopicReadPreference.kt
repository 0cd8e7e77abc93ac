/*
 * Immutable pairing of a URL with a Long date value.
 */
package app.topic

data class TopicReadPreference(
    val date: Long,
    val url: String
)
