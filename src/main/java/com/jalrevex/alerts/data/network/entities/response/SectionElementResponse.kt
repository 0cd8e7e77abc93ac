/*
 * Models one section element: a string elementType plus optional photo, resourcePhotos, video,
 * audio and align fields.
 */
package com.jalrevex.alerts.data.network.entities.response

import androidx.annotation.Keep

@Keep
data class SectionElementResponse (
    val elementType: String?,
    val photo: PhotoResponse?,
    val resourcePhotos: PhotoResponse?,
    val video: VideoResponse?,
    val audio: AudioResponse?,
    val align: String?
)
