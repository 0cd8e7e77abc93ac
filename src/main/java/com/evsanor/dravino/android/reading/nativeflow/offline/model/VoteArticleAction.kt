/*
 * Models the offline record of a vote on an article, built either from a fresh vote or from a
 * stored database row. Both constructors fill the inherited service, id and data fields. The
 * article id and vote travel inside the JSON payload, and the vote is read back from that payload
 * on demand.
 */
package com.evsanor.dravino.android.reading.nativeflow.offline.model

import android.database.Cursor
import com.google.android.libraries.places.internal.a_2
import com.google.gson.JsonParser
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.json.JsonHelper

class VoteArticleAction : OfflineAction {

    /**
     * A new vote gets no service or action id here; only the article id and a payload holding both
     * keys are set.
     */
    constructor(articleId: String, vote: Int) {
        this.articleId = articleId
        mData = JsonHelper.JsonBuilder().add(ARTICLE_ID, articleId).add(VOTE, vote).build()
    }

    constructor(cursor: Cursor) {
        val idxServiceId = cursor.getColumnIndex("service_id")
        val idxActionId = cursor.getColumnIndex("action_id")
        val idxItem = cursor.getColumnIndex("action_on_item")
        val idxData = cursor.getColumnIndex("action_data")

        val serviceId = cursor.getLong(idxServiceId)
        // When no service matches the stored id, the value from a_2.f() is used instead, so the
        // field is never left null.
        mService = ServiceLocator.getInstance().serviceManager.getById(serviceId) ?: a_2.f()
        mId = cursor.getLong(idxActionId)
        articleId = cursor.getString(idxItem)
        // The vote is not copied into a field, so the vote getter depends on this parsed payload
        // holding the vote key.
        mData = JsonParser().parse(cursor.getString(idxData)).asJsonObject
    }

    private var articleId: String

    /**
     * Code 0 tells this action apart from VoteCommentPostAction, which returns 1.
     */
    override fun getType(): Int {
        return 0
    }

    val vote: Int
        get() = mData.get(VOTE).asInt

    override fun onItem(): String {
        return articleId
    }

    override fun getAnalyticsPageView(): String {
        return "/dravino/offline/vote_article"
    }

    companion object {
        const val ARTICLE_ID = "article_id"
        const val VOTE = "vote"
    }
}
