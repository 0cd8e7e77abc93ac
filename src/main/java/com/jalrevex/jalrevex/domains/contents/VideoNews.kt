/*
 * Holds a video entry as a mutable record. Its type is a nullable string, and the companion
 * defines only the YouTube value.
 */
package com.jalrevex.jalrevex.domains.contents

class VideoNews(var title: String, var src: String, var url: String, var type: String?) {
    companion object {
        const val TYPE_YOUTUBE = "youtube"
    }
}
