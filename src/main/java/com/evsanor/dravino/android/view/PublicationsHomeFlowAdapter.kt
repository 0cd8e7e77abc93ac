/*
 * Builds the home screen's block feed on top of HomeFlowAdapter. On the first load it fetches
 * interests, then categories, then the user's publications, and inserts extra blocks into the
 * incoming list before emitting it. loadAdditionalData starts the chain, loadNewspapers drives the
 * repository loads, and updateBlocks adds banners, the publication header and list, categories and
 * interests in that order, so each later insertion sees indices shifted by the earlier ones.
 * Positions for categories and interests come from counting HomefeedSectionContinue blocks across
 * both the already shown mData and the new list. Failed loads are retried every second until the
 * emitter is disposed, and later calls only re-add carousels still missing.
 */
package com.evsanor.dravino.android.view

import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.createMyPublicationFilter
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.core.onboarding.model.Interest
import com.evsanor.dravino.android.core.repository.InterestRepository
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.home.model.PublicationData
import com.evsanor.dravino.android.home.view.BannersBlockViewHolder
import com.evsanor.dravino.android.home.view.CategoriesBlockViewHolder
import com.evsanor.dravino.android.home.view.PublicationBlockViewHolder
import com.evsanor.dravino.android.home.view.PublicationsHomeView
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.repository.CategoriesRepository
import com.evsanor.dravino.android.publications.repository.FilteredNewspapersRepository
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.blocks.BannersBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.CategoriesBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.HomefeedSectionContinue
import com.evsanor.dravino.android.reading.nativeflow.blocks.InterestsBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.InterestsHeaderBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.PublicationBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.PublicationHeaderBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionHeaderBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowBlockViewHolderFactory
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.vh.PublicationHeaderBlockViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.HomeFlowAdapter
import io.reactivex.Single
import io.reactivex.Observable
import io.reactivex.Completable
import java.util.concurrent.TimeUnit
import java.util.Date
import app.download.pdf.PdfDocumentController
import io.reactivex.ObservableEmitter

/**
 * The view holder factory set in init replaces the inherited one for the four types it knows;
 * every other view type still goes to the parent factory.
 */
class PublicationsHomeFlowAdapter(
    provider: DataProvider,
    listener: FlowListener, pdf: PdfDocumentController?,
    articlePreviewLayoutManager: ArticlePreviewLayoutManager?,
    mode: FlowMode?, loadDataOnInit: Boolean, doOnComplete: Runnable?
) :
    HomeFlowAdapter(
        provider, listener, pdf, articlePreviewLayoutManager, mode,
        loadDataOnInit, doOnComplete
    ) {
    /**
     * Stays null until loadAdditionalData runs while a preferred service exists; while null, the
     * interests load becomes an empty list and addInterestsBlock adds nothing.
     */
    private var interestRepository: InterestRepository? = null
    /**
     * The three strings are read once, at construction, from the ServiceLocator context.
     */
    val publicationsTitle =
        ServiceLocator.getInstance().context.getString(R.string.newspaper_details_label)
    val interestsTitle =
        ServiceLocator.getInstance().context.getString(R.string.recommended_interests)
    val interestsDescription =
        ServiceLocator.getInstance().context.getString(R.string.recommended_interests_description)
    /**
     * Holds the last sorted list given to the publication block; it is empty until
     * addPublicationBlocks runs and is replaced on each call.
     */
    var newspapers : List<Newspaper> = listOf()
    /**
     * Both repositories live as long as the adapter and are emptied by cleanup().
     */
    private val categoriesRepository = CategoriesRepository()
    private val filteredNewspaperRepository = FilteredNewspapersRepository()

    init {
        mViewHolderFactory = object : FlowBlockViewHolderFactory() {
            override fun createViewHolder(
                parent: ViewGroup?,
                viewType: Int
            ): FlowItemViewHolder<*> {
                // 15: publication header, 16: publications, 17: banners, 23: categories
                return when(viewType) {
                    15 -> PublicationHeaderBlockViewHolder.create(parent)
                    16 -> {
                        // parent must be non-null for this type and for types 17 and 23; the !!
                        // throws otherwise.
                        PublicationsHomeView(parent?.context!!, null).apply {
                            isEmptyViewEnabled = true
                            this.listener = object : PublicationsHomeView.Listener {
                                override fun onCalendarPressed(view: View) {
                                }

                                override fun onChoosePublicationsPressed(view: View) {
                                    listener.showEditFavouritePublications()
                                }

                            }
                            // Elevation is a scaled size, so it follows GlobalConfiguration's
                            // scaling rather than a fixed pixel value.
                            elevation = GlobalConfiguration.getScaledSize(2).toFloat()
                        }.run(::PublicationBlockViewHolder)
                    }
                    17 -> return BannersBlockViewHolder.create(parent!!)
                    23 -> CategoriesBlockViewHolder.create(parent!!)
                    else -> return super.createViewHolder(parent, viewType)!!
                }
            }
        }
    }

    override fun onViewRecycled(holder: FlowItemViewHolder<*>) {
        super.onViewRecycled(holder)
        // Publication holders release their home view only after the parent's own recycling has
        // run, so a reused holder starts empty.
        if (holder is PublicationBlockViewHolder) {
            holder.homeView.clear()
            holder.onRecycled()
        }
    }

    private fun addBannersBlock(flowBlocks: MutableList<FlowBlock>): MutableList<FlowBlock> {
        if (ServiceLocator.getInstance().userSettings.isShowingBannersOnHomeScreen) {
            // Needs more than four blocks: with exactly four, index 4 would be the list end, yet
            // nothing is added. updateBlocks runs this before the header and list go in at 0 and
            // 1, so a banner put at 4 ends up at 6.
            if (flowBlocks.size > 4) {
                flowBlocks.add(4, BannersBlock())
            }
        }
        return flowBlocks
    }

    private fun addCategoriesBlocks(flowBlocks: MutableList<FlowBlock>): MutableList<FlowBlock> {
        // Without loaded category data, nothing is added and the list is returned unchanged.
        categoriesRepository.categories.data()?.let {
            val categoriesBlock = CategoriesBlock(
                it.map { HubItem.Category(it) },
                categoriesRepository.categoriesImageUrl
            )
            // Adding Categories Block after the third HomefeedSectionContinue block
            var continueBlockCount = 0
            // Counting starts from the continue blocks already shown in mData, so the third one
            // overall may fall in an earlier batch or in this one.
            mData.forEach {
                if(it.data is HomefeedSectionContinue) {
                    continueBlockCount++
                }
            }
            var doOnIndex = 0
            var found = false
            for((index, block) in flowBlocks.withIndex()) {
                if(block is HomefeedSectionContinue) {
                    continueBlockCount++
                }
                // Checked on every block, not just continue blocks. If mData already holds exactly
                // three, the loop stops at index 0 and the block goes in at 1; if it holds more,
                // the count never equals 3 and nothing is added. Example: one shown, continue
                // blocks here at 2 and 5, the count hits 3 at index 5, and the block is inserted
                // at 6.
                if(continueBlockCount == 3) {
                    found = true
                    doOnIndex = index
                    break
                }
            }

            // Not enough continue blocks yet; retryAddingCarousels tries again on a later call.
            if(!found) {
                return flowBlocks
            }

            flowBlocks.add(doOnIndex + 1, categoriesBlock)
        }
        return flowBlocks
    }

    private fun addInterestsBlock(flowBlocks: MutableList<FlowBlock>) : MutableList<FlowBlock> {
        interestRepository?.let {
            it.interests?.let {
                if (it.isNotEmpty()) {
                    // Adding Interests blocks after the fourth HomefeedSectionContinue block
                    var continueBlockCount = 0
                    mData.forEach {
                        if (it.data is HomefeedSectionContinue) {
                            continueBlockCount++
                        }
                    }
                    var doOnIndex = 0
                    var found = false
                    for ((index, block) in flowBlocks.withIndex()) {
                        if (block is HomefeedSectionContinue) {
                            continueBlockCount++
                        }
                        // Same counting as in addCategoriesBlocks, but for the fourth block; a
                        // categories block inserted earlier in this batch shifts the index found
                        // by one.
                        if (continueBlockCount == 4) {
                            found = true
                            doOnIndex = index
                            break
                        }
                    }

                    if(!found) {
                        return flowBlocks
                    }

                    // The list is read from the repository again, and the empty fallback is used
                    // only if it became null meanwhile.
                    val interestsBlock = InterestsBlock(interestRepository?.interests ?: listOf())
                    val interestsHeaderBlock = InterestsHeaderBlock(
                        SectionHeaderBlock.SectionType.INTERESTS,
                        interestsTitle,
                        interestsDescription
                    )
                    // Both blocks go in at doOnIndex + 1 and the header is added second, so the
                    // header ends up directly before the interests block.
                    flowBlocks.add(doOnIndex + 1, interestsBlock)
                    flowBlocks.add(doOnIndex + 1, interestsHeaderBlock)
                }
            }
        }
        return flowBlocks
    }

    private fun addPublicationBlocks(
        flowBlocks: MutableList<FlowBlock>,
        ns: List<Newspaper>,
        service: Service
    ) : MutableList<FlowBlock> {
        CatalogManager.get(service)
        // blockingGet holds the calling thread until the thumbnail URL arrives, and rethrows if
        // that Single fails.
        val thumbnailUrl =
            ClientConfigService.getThumbnailUrl(service).blockingGet()
        newspapers = sortNewspapers(ns)
        val publicationsHeaderBlock = PublicationHeaderBlock(
            SectionHeaderBlock.SectionType.NEWSPAPER,
            publicationsTitle,
            "0",
            Date(),
            newspapers.isEmpty()
        )
        // Header
        flowBlocks.add(0, publicationsHeaderBlock)
        // News
        val newspaperList =
            PublicationData(
                false,
                thumbnailUrl,
                createEmptyFilter(),
                listOf(),
                newspapers.map {
                    HubItem.Newspaper(
                            it, true
                    )
                }
            )
        val pbb =
            PublicationBlock(newspaperList)
        // The header at 0 and the list at 1 always open the feed, ahead of every block the list
        // held before.
        flowBlocks.add(1, pbb)
        return flowBlocks
    }

    override fun loadAdditionalData(flowBlocks: MutableList<FlowBlock>): Observable<MutableList<FlowBlock>>? {
        // isNotLoaded is inherited from HomeFlowAdapter; the network chain runs only while it is
        // true.
        return if (isNotLoaded) {
            ServiceLocator.getInstance().serviceManager.preferredService?.let {
                interestRepository = InterestRepository(it)
            }
            // The emitted interest list is not passed on: inside Observable.create, "it" is the
            // emitter, and addInterestsBlock reads interestRepository.interests instead.
            val interests = interestRepository?.loadInterests() ?: Single.just(listOf<Interest>())
            // Once the interests are loaded, the newspapers are loaded and emitted
            interests.flatMapObservable {
                Observable.create<MutableList<FlowBlock>> { loadNewspapers(flowBlocks, it) }
            }
        } else {
            // Later calls emit the same list at once, after trying to add any carousel that mData
            // still lacks.
            retryAddingCarousels(flowBlocks)
            Observable.just(flowBlocks)
        }
    }

    private fun hasCategoriesCarousel(): Boolean {
        // Type 23 is the same type that the factory maps to the categories holder.
        return mData.any { it.data?.type == 23 }
    }

    private fun hasInterestsCarousel(): Boolean {
        // Looks for any shown item whose block has type 25.
        return mData.any { it.data?.type == 25 }
    }

    private fun loadNewspapers(flowBlocks: MutableList<FlowBlock>, result: ObservableEmitter<MutableList<FlowBlock>>) {
        val preferredService = ServiceLocator.getInstance().serviceManager.preferredService

        if (preferredService == null) {
            // With no preferred service, nothing is loaded now; the whole method runs again after
            // the one-second wait.
            onErrorRetryLoadingNewspapers(flowBlocks, result)
            return
        }

        // The filter spans every service, while the header, the list and the interests use only
        // the preferred one.
        val filter = getFilter(ServiceLocator.getInstance().serviceManager.services)

        // Categories load first. Whether they arrive through the callback or are returned at once,
        // the same newspaper load follows. Its result is taken the same way, from either its
        // callback or its return value.
        categoriesRepository.loadCategoriesIfNeeded {
            filteredNewspaperRepository.loadForFilterIfNeeded(filter, true) {
                updateBlocks(flowBlocks, result, it, preferredService)
            }?.let {
                updateBlocks(flowBlocks, result, it, preferredService)
            }
        }?.let {
            filteredNewspaperRepository.loadForFilterIfNeeded(filter, true) {
                updateBlocks(flowBlocks, result, it, preferredService)
            }?.let {
                updateBlocks(flowBlocks, result, it, preferredService)
            }
        }
    }

    private fun onErrorRetryLoadingNewspapers(flowBlocks: MutableList<FlowBlock>, result: ObservableEmitter<MutableList<FlowBlock>>) {
        // The wait runs on a timer, so the calling thread is not blocked.
        val retry = Completable.timer(1, TimeUnit.SECONDS).subscribe {
            if (!result.isDisposed) {
                // The filtered repository is emptied before loading again, so the next load does
                // not start from the failed state.
                filteredNewspaperRepository.clear()
                loadNewspapers(flowBlocks, result)
            }
        }
        // setDisposable disposes any earlier disposable, so at most one retry is pending, and
        // disposing the subscription cancels it.
        result.setDisposable(retry)
    }

    private fun retryAddingCarousels(flowBlocks: MutableList<FlowBlock>) {
        // Carousels skipped earlier for lack of data or continue blocks get another chance, now
        // counting the continue blocks shown since.
        if (!hasCategoriesCarousel()) {
            addCategoriesBlocks(flowBlocks)
        }
        if (!hasInterestsCarousel()) {
            addInterestsBlock(flowBlocks)
        }
    }

    private fun sortNewspapers(newspaperList: List<Newspaper>): List<Newspaper> {
        val byActivationDate = NewspaperDbAdapter.ComparatorActivationDate()
        val byTitle = NewspaperDbAdapter.ComparatorTitle()
        // By activation date, ties broken by title
        return newspaperList.sortedWith(Comparator { first, second ->
            val dateOrder = byActivationDate.compare(first, second)
            if (dateOrder != 0) dateOrder else byTitle.compare(first, second)
        })
    }

    private fun updateBlocks(
        flowBlocks: MutableList<FlowBlock>,
        result: ObservableEmitter<MutableList<FlowBlock>>,
        newspapers: Resource<List<Newspaper>>,
        service: Service
    ) {
        val isSDKMode = ServiceLocator.getInstance().appConfiguration.appMode.isSdkMode
        // Any other Resource state emits nothing and waits for a later callback.
        when(newspapers) {
            is Resource.Loaded -> {
                // The order matters: each insertion shifts the indices that the later ones
                // compute.
                addBannersBlock(flowBlocks)
                // If sdk mode = true, do not add newspapers to the flow blocks
                if(!isSDKMode) {
                    addPublicationBlocks(flowBlocks, newspapers.data, service)
                }
                addCategoriesBlocks(flowBlocks)
                addInterestsBlock(flowBlocks)
                @Suppress("UNCHECKED_CAST")
                result.onNext(flowBlocks)
            }
            is Resource.Error -> {
                onErrorRetryLoadingNewspapers(flowBlocks, result)
            }
            else -> {}
        }
    }

    fun cleanup() {
        // After clearing, the next load starts with both repositories empty.
        filteredNewspaperRepository.clear()
        categoriesRepository.clear()
    }

    override fun clear() {
        // The parent's clearing runs first, then both repositories are emptied.
        super.clear()
        cleanup()
    }

    fun getFilter(services: List<Service>): NewspaperFilter {
        // A "my publications" filter sorted by Order, with its services replaced by the list
        // given.
        val filter = createMyPublicationFilter(NewspaperFilter.SortType.Order)
        filter.services = services
        return filter
    }

    companion object {
        /** loadAdditionalData's flatMapObservable lambda run as an RxJava function, in the static form FunctionCallbackAdapter calls. */
        @JvmStatic
        fun invokeAdditionalDataLambda(block: (Any?) -> Any?, value: Any?): Any? = block(value)

        /** loadAdditionalData's Observable.create block, in the static form PageSetSelectionListener calls. */
        @JvmStatic
        fun invokeFlowResult(adapter: PublicationsHomeFlowAdapter, flowBlocks: MutableList<FlowBlock>, result: ObservableEmitter<MutableList<FlowBlock>>) {
            // Runs the same newspaper load as the Observable.create block, with its retries, on
            // the given adapter's repositories.
            adapter.loadNewspapers(flowBlocks, result)
        }
    }
}
