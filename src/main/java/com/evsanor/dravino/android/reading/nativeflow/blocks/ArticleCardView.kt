/*
 * Models one article card in the flow. It holds layout state that callers set after construction:
 * side, width, span and view type. One secondary constructor attaches display config, and the
 * other attaches feed context (section, social info and token).
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.reading.nativeflow.model.SocialInfo

class ArticleCardView(val article: Article) : FlowBlock {
    var oppositeTitle: String? = null
    var isLeft = false
    var width = 0
    var preferredViewType = 0
    var config: Config? = null
    var isHasSocialInfo = false
    var spanSize = 1

    var section: HomeFeedSection? = null
        private set

    var socialInfo: SocialInfo? = null
        private set

    private var cardToken: String? = null

    /**
     * A card built without a token reads as an empty string, so this token is never null.
     */
    override val token: String
        get() = cardToken ?: ""

    override val type: Int
        get() = FlowBlock.TYPE_ARTICLE

    /**
     * The id is the hash of longArticleId, so cards for the same article share an id whichever
     * constructor built them.
     */
    override val itemId: Long
        get() = article.longArticleId.hashCode().toLong()

    val pageNumber: Int
        get() = article.page.number

    constructor(article: Article, config: Config) : this(article) {
        this.config = config
    }

    /**
     * Only this path sets section and socialInfo, because their setters are private.
     */
    constructor(article: Article, socialInfo: SocialInfo?, section: HomeFeedSection?, token: String?) : this(article) {
        this.section = section
        this.cardToken = token
        this.socialInfo = socialInfo
    }

    /**
     * All flags default to false except showBookmarks, which defaults to true.
     */
    data class Config(
        val hideIssueTitle: Boolean = false,
        val showIssueAuthorOrPublicationNameInsteadDate: Boolean = false,
        val hideIssueDownloadedIcon: Boolean = false,
        val alwaysShowDescription: Boolean = false,
        val hideCommentsCaption: Boolean = false,
        val hideSimilarStoriesCaption: Boolean = false,
        val showBookmarks: Boolean = true
    )
}
