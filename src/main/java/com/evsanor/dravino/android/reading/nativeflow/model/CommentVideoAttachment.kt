/*
 * A comment attachment that also reads video metadata, with keys in either capitalized or
 * lowercase form.
 */
package com.evsanor.dravino.android.reading.nativeflow.model

import com.google.gson.JsonObject
import com.evsanor.dravino.android.utils.json.JsonHelper

class CommentVideoAttachment : CommentAttachment() {

    var videoId: String? = null
        private set
    var videoType = 0
        private set
    var videoUrl: String? = null
        private set

    override fun extraParse(jsonObject: JsonObject) {
        if (jsonObject.has("VideoId") || jsonObject.has("videoId")) {
            // The id key's casing sets the casing for all three keys, and the capitalized form
            // wins when both exist. Without either key, the fields keep null and 0.
            val prefix = if (jsonObject.has("VideoId")) "V" else "v"
            videoType = JsonHelper.getAsInt(jsonObject, prefix + "ideoMetaType")
            videoId = JsonHelper.getAsString(jsonObject, prefix + "ideoId")
            videoUrl = JsonHelper.getAsString(jsonObject, prefix + "ideoUrl")
        }
    }
}
