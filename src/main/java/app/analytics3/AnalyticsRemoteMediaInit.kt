/*
 * Holds a media item's id, provider, provider id, type and metadata.
 */
package app.analytics3

import app.analytics.MediaMetadata
import app.analytics.MediaType2

data class AnalyticsRemoteMediaInit(
    val id: String,
    val provider: String,
    val providerId: String,
    val type: MediaType2,
    val metadata: MediaMetadata
)
