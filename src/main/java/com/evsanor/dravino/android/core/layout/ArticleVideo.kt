/*
 * Holds the size, caption, URL and thumbnail URL of an article video, all read once in the
 * constructor from a JSON object through JsonHelper, each under two alternative key names.
 */
package com.evsanor.dravino.android.core.layout

import com.google.gson.JsonObject
import com.evsanor.dravino.android.utils.json.JsonHelper

class ArticleVideo {
    val width: Int
    val height: Int

    val title: String?
    val url: String?
    val thumbnailUrl: String?

    constructor(jsonObject: JsonObject?) {
        width = JsonHelper.getFromKeys(jsonObject, 0, -1, "Width", "width")
        height = JsonHelper.getFromKeys(jsonObject, 0, -1, "Height", "height")
        // Unlike the other fields, whose two keys differ only in case, the title is looked up
        // under the separate names "Title" and "caption".
        title = JsonHelper.getFromKeys(jsonObject, null, "Title", "caption")
        url = JsonHelper.getFromKeys(jsonObject, null, "Url", "url")
        thumbnailUrl = JsonHelper.getFromKeys(jsonObject, null,"ThumbnailUrl", "thumbnail")
    }
}
