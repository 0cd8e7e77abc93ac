/*
 * Queues deletion of one comment as an offline action of type 3. The constructor puts the article,
 * post and issue ids into a JSON payload and keeps the post id as the item. The cursor constructor
 * restores the post id from action_on_item. The articleId and issueId getters read the parsed
 * payload on every access.
 */
package com.evsanor.dravino.android.reading.nativeflow.offline.model

import android.database.Cursor
import com.google.android.libraries.places.internal.a_2
import com.google.gson.JsonParser
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.json.JsonHelper

/**
 * Action about deleting a comment.
 */
class DeleteCommentAction : OfflineAction {

    override fun getType(): Int = 3
    override fun getAnalyticsPageView(): String = "/dravino/offline/delete_comment"
    override fun onItem(): String {
        return postId
    }
    /**
     * Not held in a field; each access reads ARTICLE_ID from mData, with "" passed as the
     * fallback.
     */
    val articleId: String
        get() = JsonHelper.get(mData, ARTICLE_ID, "")

    val issueId: String
        get() = JsonHelper.get(mData, ISSUE_ID, "")

    /**
     * The comment's post id, which onItem reports as the item this action targets.
     */
    private var postId: String = ""

    /**
     * Create an action to delete a comment.
     *
     * @param issueId ID of the issue.
     * @param articleId ID of the article which has the comment.
     * @param postId ID of the comment.
     */
    internal constructor(issueId: String?, articleId: String?, postId: String) {
        // Set before mData is built, because the builder reads this.postId for the POST_ID entry.
        this.postId = postId

        mData = JsonHelper.JsonBuilder()
            .add(ARTICLE_ID, articleId)
            .add(POST_ID, this.postId)
            .add(ISSUE_ID, issueId)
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
        // Restored from the item column rather than from POST_ID in the payload.
        postId = cursor.getString(paramActionOnItem)
        mData = JsonParser().parse(cursor.getString(paramActionData)).asJsonObject
    }

    companion object {
        const val ARTICLE_ID = "article_id"
        const val POST_ID = "post_id"
        const val ISSUE_ID = "issue_id"
    }
}
