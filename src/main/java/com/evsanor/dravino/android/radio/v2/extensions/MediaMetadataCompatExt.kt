/*
 * Adds typed access to MediaMetadataCompat. Read-only properties fetch the media id, title,
 * author, duration, rating and date by their standard keys, and matching write-only properties on
 * its Builder put the id, title and duration.
 */
package com.evsanor.dravino.android.radio.v2.extensions

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat

const val NO_GET = "Property does not have a 'get'"

val MediaMetadataCompat.id: String?
    get() = getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)

val MediaMetadataCompat.title: String?
    get() = getString(MediaMetadataCompat.METADATA_KEY_TITLE)

val MediaMetadataCompat.author: String?
    get() = getString(MediaMetadataCompat.METADATA_KEY_AUTHOR)

/**
 * Reads 0 when the metadata holds no duration.
 */
val MediaMetadataCompat.duration: Long
    get() = getLong(MediaMetadataCompat.METADATA_KEY_DURATION)

val MediaMetadataCompat.rating: RatingCompat?
    get() = getRating(MediaMetadataCompat.METADATA_KEY_RATING)

val MediaMetadataCompat.date: String?
    get() = getString(MediaMetadataCompat.METADATA_KEY_DATE)

inline var MediaMetadataCompat.Builder.id: String
    /**
     * Any read of these Builder properties fails at compile time through the error-level
     * deprecation, and the getter throws if it is ever reached, so these properties can only be
     * assigned.
     */
    @Deprecated(message = NO_GET, level = DeprecationLevel.ERROR)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, value)
    }

inline var MediaMetadataCompat.Builder.title: String?
    @Deprecated(message = NO_GET, level = DeprecationLevel.ERROR)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, value)
    }

inline var MediaMetadataCompat.Builder.duration: Long
    @Deprecated(message = NO_GET, level = DeprecationLevel.ERROR)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putLong(MediaMetadataCompat.METADATA_KEY_DURATION, value)
    }
