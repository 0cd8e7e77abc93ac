/*
 * Parcelable audio item with its own picture, a length and a playback progress that defaults to
 * zero.
 */
package com.jalrevex.jalrevex.new_front_page.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TopicAudio(
    val id: String, val uri: String, val title: String, val length: Int,
    val currentProgress: Int = 0, val picture: TopicPicture
) : Parcelable
