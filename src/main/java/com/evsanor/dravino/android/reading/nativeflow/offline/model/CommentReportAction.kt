/*
 * Queues a report against one comment as an offline action of type 2. The constructor stores the
 * article id, post id and report value in a JSON payload. The cursor constructor rebuilds the
 * action from a stored row, taking the post id from action_on_item and the article id back out of
 * the payload.
 */
package com.evsanor.dravino.android.reading.nativeflow.offline.model

import android.database.Cursor
import com.google.android.libraries.places.internal.a_2
import com.google.gson.JsonParser
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.json.JsonHelper

/**
 * Action about reporting a comment.
 */
class CommentReportAction : OfflineAction {

    override fun getType(): Int = 2

    /**
     * The reported comment's post id, not the article id, is the item this action acts on.
     */
    override fun onItem(): String? {
        return postId
    }
    override fun getAnalyticsPageView(): String = "/dravino/offline/comment_report"
    var articleId: String?
        private set
    private var postId: String? = ""

    /**
     * Read from the payload on each access, with 0 passed as the fallback.
     */
    val report: Int
        get() = JsonHelper.get(mData, REPORT, 0)

    /**
     * Create an action to report a comment.
     */
    internal constructor(articleId: String?, postId: String?, report: Int) {
        this.articleId = articleId
        this.postId = postId

        mData = JsonHelper.JsonBuilder()
            .add(ARTICLE_ID, articleId)
            .add(POST_ID, this.postId)
            .add(REPORT, report)
            .build()
    }

    internal constructor(cursor: Cursor) {
        val paramServiceId = cursor.getColumnIndex("service_id")
        val paramActionId = cursor.getColumnIndex("action_id")
        val paramActionOnItem = cursor.getColumnIndex("action_on_item")
        val paramActionData = cursor.getColumnIndex("action_data")
        val serviceId = cursor.getLong(paramServiceId)
        mService = ServiceLocator.getInstance().serviceManager.getById(serviceId) ?: a_2.f()
        mId = cursor.getLong(paramActionId)
        postId = cursor.getString(paramActionOnItem)
        mData = JsonParser().parse(cursor.getString(paramActionData)).asJsonObject
        // The row's item column holds the post id, so the article id can only be recovered from
        // the payload, with "" as the fallback.
        articleId = JsonHelper.get(mData, ARTICLE_ID, "")
    }

    companion object {
        const val ARTICLE_ID = "article_id"
        const val POST_ID = "post_id"
        const val REPORT = "report"
    }
}
