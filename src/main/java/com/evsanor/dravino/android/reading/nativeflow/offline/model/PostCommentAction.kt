package com.evsanor.dravino.android.reading.nativeflow.offline.model

import android.database.Cursor
import com.google.android.libraries.places.internal.a_2
import com.google.gson.JsonParser
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.model.Comment
import com.evsanor.dravino.android.reading.nativeflow.model.CommentAttachment
import com.evsanor.dravino.android.utils.json.JsonHelper

/**
 * Action about publishing a comment.
 */
class PostCommentAction : OfflineAction {

    override fun getType(): Int = 4
    override fun getAnalyticsPageView(): String = "/dravino/offline/post_comment"
    override fun onItem(): String {
        return mArticleId
    }
    private var mArticleId: String = ""
    val articleId: String
        get() = JsonHelper.get(mData, ARTICLE_ID, "")

    val issueId: String
        get() = JsonHelper.get(mData, ISSUE_ID, "")

    // Offline comment ID which was replied to. Use this value, if parent comment does not have
    // a global ID
    val offlineParentCommentId: Long
        get() = JsonHelper.get(mData, OFFLINE_PARENT_COMMENT_ID, -1).toLong()

    // Global comment ID which was replied to. Use this value, if parent comment has a global ID
    val parentCommentId: String
        get() = JsonHelper.get(mData, PARENT_COMMENT_ID, "")

    val subject: String
        get() = JsonHelper.get(mData, SUBJECT, "")
    val text: String
        get() = JsonHelper.get(mData, TEXT, "")
    val method: String
        get() = JsonHelper.get(mData, METHOD, "")
    val attachments: String
        get() = JsonHelper.get(mData, ATTACHMENTS, "")

    /**
     * Create an action to publish a comment.
     *
     * @param parentComment Parent [Comment] of the reply, null if the message is posted on the article.
     * @param articleId ID of the article which gets a comment.
     * @param text Text of the comment.
     * @param attachments Attachments of the comment, if any.
     */
    internal constructor(
        method: String?,
        issueId: String?,
        parentComment: Comment?,
        articleId: String,
        subject: String?,
        text: String?,
        attachments: ArrayList<CommentAttachment>?
    ) {
        this.mArticleId = articleId

        mData = JsonHelper.JsonBuilder()
            .add(METHOD, method)
            .add(ISSUE_ID, issueId)
            .add(ARTICLE_ID, articleId)
            .add(SUBJECT, subject)
            .add(TEXT, text)
            .build()

        // Only one parent key is written: the global postId when present, otherwise the offline
        // id. A top-level comment writes neither, so offlineParentCommentId reads -1.
        if(parentComment != null){
            if (parentComment.postId != null)
                mData.addProperty(PARENT_COMMENT_ID, parentComment.postId)
            else
                mData.addProperty(OFFLINE_PARENT_COMMENT_ID, parentComment.offlineId)
        }
        // A null or empty list leaves ATTACHMENTS unset, so the getter returns an empty string.
        if (attachments != null && attachments.size > 0) {
            var attachStrings = ""
            attachments.forEach {
                // Each attachment appends one query fragment, so artifact ids 12 and 34 give
                // "&fileIds=12&fileIds=34".
                attachStrings = StringBuilder().append(attachStrings).append("&fileIds=").append(it.artifactId).toString()
            }
            mData.addProperty(ATTACHMENTS, attachStrings)
        }
    }

    /**
     * No action_on_item column is read; the article id is restored from the JSON data instead.
     */
    internal constructor(cursor: Cursor) {
        val paramServiceId = cursor.getColumnIndex("service_id")
        val paramActionId = cursor.getColumnIndex("action_id")
        val paramActionData = cursor.getColumnIndex("action_data")
        val serviceId = cursor.getLong(paramServiceId)
        mService = ServiceLocator.getInstance().serviceManager.getById(serviceId) ?: a_2.f()
        mId = cursor.getLong(paramActionId)
        mData = JsonParser().parse(cursor.getString(paramActionData)).asJsonObject
        // This must follow the mData assignment, since articleId reads from it.
        mArticleId = articleId
    }

    /**
     * Check whether this action depends on an offline parent comment.
     *
     * @return True if it depends on an offline comment.
     */
    fun dependsOnOfflineComment(): Boolean {
        // -1 is the default for a missing offline parent id, so a reply to a comment with a global
        // id, or a comment with no parent at all, returns false.
        return offlineParentCommentId != -1L
    }

    companion object {
        const val ARTICLE_ID = "article_id"
        const val PARENT_COMMENT_ID = "parent_comment_id"
        const val OFFLINE_PARENT_COMMENT_ID = "offline_parent_comment_id" // Used when the parent comment has no global ID.
        const val ISSUE_ID = "issue_id"
        const val SUBJECT = "subject"
        const val TEXT = "text"
        const val METHOD = "method"
        const val ATTACHMENTS = "attachments"
    }
}
