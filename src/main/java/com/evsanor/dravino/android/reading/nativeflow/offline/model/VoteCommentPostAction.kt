/*
 * Models the offline record of a vote on a comment post, built from a fresh vote or from a stored
 * database row. The post id is the item the action targets. The issue id is optional and is kept
 * in the JSON payload next to the post id and vote. Getters read values back from that payload
 * with defaults.
 */
package com.evsanor.dravino.android.reading.nativeflow.offline.model

import android.database.Cursor
import com.google.android.libraries.places.internal.a_2
import com.google.gson.JsonParser
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.json.JsonHelper

class VoteCommentPostAction : OfflineAction {

    /**
     * A null issue id is still passed to the builder under its key.
     */
    constructor(issueId: String?, postId: String, vote: Int) {
        this.issueId = issueId
        this.postId = postId
        mData = JsonHelper.JsonBuilder().add(ISSUE_ID, issueId).add(POST_ID, postId).add(VOTE, vote).build()
    }

    constructor(cursor: Cursor) {
        val idxServiceId = cursor.getColumnIndex("service_id")
        val idxActionId = cursor.getColumnIndex("action_id")
        val idxItem = cursor.getColumnIndex("action_on_item")
        val idxData = cursor.getColumnIndex("action_data")

        val serviceId = cursor.getLong(idxServiceId)
        // When no service matches the stored id, the value from a_2.f() is used instead.
        mService = ServiceLocator.getInstance().serviceManager.getById(serviceId) ?: a_2.f()
        mId = cursor.getLong(idxActionId)
        // The post id comes from the action_on_item column rather than the payload's post key.
        postId = cursor.getString(idxItem)
        mData = JsonParser().parse(cursor.getString(idxData)).asJsonObject
        // The issue id is restored from the payload, with a default supplied for rows whose
        // payload lacks the key.
        issueId = JsonHelper.get(mData, ISSUE_ID, "")
    }

    var issueId: String?
        private set
    private var postId: String

    override fun getType(): Int {
        return 1
    }

    val vote: Int
        get() = JsonHelper.get(mData, VOTE, 0)

    override fun onItem(): String {
        return postId
    }

    override fun getAnalyticsPageView(): String {
        return "/dravino/offline/vote_comment"
    }

    companion object {
        const val ISSUE_ID = "issue_id"
        const val POST_ID = "post_id"
        const val VOTE = "vote"
    }
}
