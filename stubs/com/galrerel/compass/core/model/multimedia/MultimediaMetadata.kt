// Stand-in for the Compass analytics SDK: com.galrerel.compass.core.model.multimedia.MultimediaMetadata
package com.galrerel.compass.core.model.multimedia

data class MultimediaMetadata(
    val isLive: Boolean = false,
    val title: String? = null,
    val description: String? = null,
    val url: String? = null,
    val thumbnail: String? = null,
    val authors: String? = null,
    val publishTime: Long? = null,
    val duration: Int? = null,
)
