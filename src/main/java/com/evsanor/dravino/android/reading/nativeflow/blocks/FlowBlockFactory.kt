package com.evsanor.dravino.android.reading.nativeflow.blocks

import com.evsanor.dravino.android.core.layout.article.LoaderFromJson
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.reading.nativeflow.model.SocialInfo
import com.evsanor.dravino.android.utils.json.JsonHelper
import com.google.gson.JsonObject
import timber.log.Timber

/**
 * Turns one feed item into its block. A feed item is {"id", "type", "data", "section", "token",
 * "socialInfo"} (keys in either case): type 1 is an article whose article JSON is in "data"
 * (DataProvider and HomeFeedDataProvider fill it in before the factory runs), an ad block carries
 * "adBlockType" in its data, the onboarding card "onboardingStatus". Search results are bare
 * article JSON. Items of any other kind give null, and callers drop them.
 */
class FlowBlockFactory {

    /**
     * @param bareArticle true when the item is the article JSON itself (search results, V2).
     */
    @JvmOverloads
    fun createFlowObject(item: JsonObject, bareArticle: Boolean = false): FlowBlock? {
        val data = JsonHelper.getAsJsonObjectFromKeys(item, "Data", "data")
        val hasType = item.has("type") || item.has("Type")
        // An object with neither a type nor data is an article of a search response (V1).
        if (bareArticle || (!hasType && data == null)) {
            return createArticleCard(LoaderFromJson.parse(item), item)
        }
        val type = JsonHelper.getAsIntIgnoreCase(item, "type")
        return when {
            type == FEED_TYPE_ARTICLE -> data?.let { createArticleCard(LoaderFromJson.parse(it), item) }
            data?.has("adBlockType") == true -> AdBlock(item)
            data?.has("onboardingStatus") == true -> RecommendedBlock(item)
            else -> {
                Timber.tag("FlowBlockFactory").d("Feed item of type %d is not shown", type)
                null
            }
        }
    }

    /** The card keeps the item's section, social info and token. */
    private fun createArticleCard(article: com.evsanor.dravino.android.core.layout.Article, item: JsonObject): ArticleCardView {
        val section = JsonHelper.getAsJsonObjectFromKeys(item, "Section", "section")?.let { HomeFeedSection(it) }
        val socialInfo = JsonHelper.getAsJsonObjectFromKeys(item, "SocialInfo", "socialInfo")?.let { SocialInfo.parse(it) }
        val token = JsonHelper.getAsStringIgnoreCase(item, "token")
        return ArticleCardView(article, socialInfo, section, token).apply {
            config = ArticleCardView.Config()
        }
    }

    companion object {
        /** The feed's item type of a single article. */
        const val FEED_TYPE_ARTICLE = 1
    }
}
