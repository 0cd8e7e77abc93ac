/*
 * A related-article summary whose fields are read from JSON at construction, each under two
 * alternative keys. Its display section is assigned later.
 */
package com.evsanor.dravino.android.core.layout

import com.google.gson.JsonObject
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.utils.json.JsonHelper

class RelatedArticle(json: JsonObject) {
    val id: String? = JsonHelper.getFromKeys(json, null, "Id", "id")
    val title: String? = JsonHelper.getFromKeys(json, null, "Title", "title")
    val issueDate: String? = JsonHelper.getFromKeys(json, null, "IssueDate", "issue.date")

    /**
     * Not filled from JSON, so it stays null until a caller sets it.
     */
    var displaySection: HomeFeedSection? = null
}
