/*
 * Holds video metadata with a default for every field, so Video() is valid. As a plain class
 * without an equals override, two instances compare by reference.
 */
package com.jalrevex.jalrevex.domains.medias

class Video(
    val thumbnail: Photo = Photo(),
    val videoLink: String = "",
    val duration: Long = 0,
    val author: String? = "",
    val agency: String? = "",
    val idExternal: String = "",
    val repositoryAccount: String? = "",
    val notShowFront: Int = -1,
    val notShowSection: Int = -1,
    val width: Int = -1,
    val height: Int = -1,
    val showAds: Boolean = true
)
