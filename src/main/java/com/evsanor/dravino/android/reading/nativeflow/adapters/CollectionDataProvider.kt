/*
 * Pages through a collection feed from CollectionsService and converts each JSON page into flow
 * blocks. getFeed sends the current tailToken and stores the response's Meta.LastToken, so
 * repeated getData calls walk forward until an empty Items array sets atEnd, and reset clears both
 * to start over. onDataReady then gives articles that lack a top image the layout manager's best
 * image and starts a Glide preload for it, but only while a network is available.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters

import com.bumptech.glide.Glide
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.graphics.glide.ArticleImageLoaderFactory
import com.evsanor.dravino.android.core.net.CollectionsService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.EndOfStreamView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import io.reactivex.Observable
import java.io.IOException
import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class CollectionDataProvider @JvmOverloads constructor(
    service: Service?,
    private val profileId: String?,
    val collection: Collection?,
    private val enableVerification: Boolean = false,
    private val removePageSets: Boolean = false
) : DataProvider(service) {
    private var atEnd = false
    /**
     * Paging cursor, where empty means the first page. getFeed advances it and reset clears it, so
     * the two must not be mixed up mid-page.
     */
    private var tailToken = ""
    /**
     * Open so that a subclass can return false and get an empty list instead of an EndOfStreamView
     * on the last page.
     */
    open val needEndOfStream = true
    @Inject
    lateinit var mLayoutManager: ArticlePreviewLayoutManager

    init {
        // Fills mLayoutManager. This must run before onDataReady reaches preloadArticleImages, or
        // reading the lateinit property throws.
        ServiceLocator.getInstance().serviceComponent.inject(this)
    }

    private fun getFeed(): Observable<MutableList<FlowBlock>> {
        return CollectionsService.getFeed(profileId, collection?.id, enableVerification, tailToken)
            .hide()
            .observeOn(Schedulers.computation())
            .flatMapObservable {
                val json = it.asJsonObject
                if (json.has("Items")) {
                    val meta = json["Meta"].asJsonObject
                    // When LastToken is missing or null, the old token is kept, so the same cursor
                    // is sent again on the next call.
                    if (meta.has("LastToken") && !meta["LastToken"].isJsonNull) {
                        tailToken = meta["LastToken"].asString
                    }
                    val itemsElement = json["Items"]
                    if (itemsElement.isJsonArray) {
                        val articlesJson = itemsElement.asJsonArray
                        // An empty array ends the feed: atEnd becomes true, and the page is either
                        // [EndOfStreamView] or [] depending on needEndOfStream.
                        if (articlesJson.size() == 0) {
                            atEnd = true
                            val list = mutableListOf<FlowBlock>()
                            if (this.needEndOfStream) {
                                list.add(EndOfStreamView())
                            }
                            return@flatMapObservable Observable.just(list)
                        }
                        return@flatMapObservable convertToFlowObjectList(articlesJson)
                            .map {
                                // With removePageSets true, a page of three blocks where one is a
                                // page set yields two blocks; with it false, all three pass.
                                mutableListOf<FlowBlock>().apply {
                                    // Drop page sets (block type 8) when requested
                                    it.asSequence()
                                        .filter { item -> !removePageSets || item.type != FlowBlock.TYPE_BOOKMARKED_PAGE_SET }
                                        .forEach { item -> add(item) }
                                }
                            }
                            .toObservable()
                    }
                }
                // Reached when Items is missing or is not an array; the subscriber then gets this
                // IOException instead of a list.
                val err = IOException("Something went wrong")
                return@flatMapObservable Observable.error<MutableList<FlowBlock>>(err)
            }
    }

    override fun getData(): Observable<MutableList<FlowBlock>> {
        return getFeed()
    }

    override fun getItemsRequestParams(): HashMap<String, String?> {
        return hashMapOf("socialProfileId" to profileId)
    }

    override fun getViewType(): String {
        return "bookmarks"
    }

    override fun isAtEnd(): Boolean {
        return atEnd
    }

    /**
     * Offline, the list from the base class is passed through as is; online, the image work is
     * subscribed on the Android main thread.
     */
    override fun onDataReady(result: List<FlowBlock>): Observable<MutableList<FlowBlock>> {
        return super.onDataReady(result).flatMap {
            if (!NetworkConnectionManager.isNetworkAvailable()) {
                Observable.just(it)
            } else Observable.fromCallable {
                preloadArticleImages(result, this, it)
            }.subscribeOn(AndroidSchedulers.mainThread())
        }
    }

    override fun reset() {
        tailToken = ""
        atEnd = false
    }

    /**
     * Walks result rather than flowBlocks, and returns flowBlocks untouched. Articles that already
     * have a topImage are skipped; otherwise the layout manager's best image, when it finds one,
     * is stored on the article and preloaded through Glide.
     */
    private fun preloadArticleImages(result: List<FlowBlock>, provider: CollectionDataProvider, flowBlocks: MutableList<FlowBlock>): MutableList<FlowBlock> {
        result.forEach { flowBlock ->
            if (flowBlock is ArticleCardView) {
                val article = flowBlock.article
                if (article.topImage == null) {
                    val image = provider.mLayoutManager.findBestImage(article)
                    if (image != null) {
                        article.topImage = image
                        Glide.with(ServiceLocator.getInstance().context)
                            .load(ArticleImageLoaderFactory.createOnlineLoader(image))
                            .preload()
                    }
                }
            }
        }
        return flowBlocks
    }
}
