/*
 * Shows the user's downloaded library items as newspaper thumbnails and handles their edit mode,
 * selection, locking and deletion. RxBus events for services, the library catalog, edit mode and
 * selection all feed this ViewModel. Most of them push into the refresh subject. A chain built in
 * init first updates sponsored books and fetches the thumbnail base URL, then rebuilds the list
 * through reloadItems on every refresh and publishes it through items. Selection lives in one
 * mutable set that the thumbnail view models share through selectedItems and editMode.
 */
package com.evsanor.dravino.android.mylibrary.vm

import androidx.lifecycle.MutableLiveData
import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.ServiceRemoved
import com.evsanor.dravino.android.core.layout.Page
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.localstore.ViewMode
import com.evsanor.dravino.android.mylibrary.GoToNewOrder
import com.evsanor.dravino.android.mylibrary.GoToPageView
import com.evsanor.dravino.android.mylibrary.MyLibraryNavigation
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.mylibrary.domain.DeleteMyLibraryItemsUseCase
import com.evsanor.dravino.android.mylibrary.domain.UpdateMyLibraryBookItemsCatalog
import com.evsanor.dravino.android.mylibrary.domain.UpdateSponsoredBooksUseCase
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.extensions.plusAssign
import com.evsanor.dravino.android.v2.events.DownloadEditModeEvent
import com.evsanor.dravino.android.v2.events.MyLibraryItemSelectedEvent
import com.evsanor.dravino.android.v2.thumbnail.vm.DownloadedNewspaperViewVM
import kotlin.Unit
import io.reactivex.BackpressureStrategy
import java.util.HashSet
import java.util.concurrent.Callable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import io.reactivex.Completable
import io.reactivex.internal.observers.ConsumerSingleObserver

/**
 * The catalog, repository and use cases arrive through the constructor, while services, newspapers
 * and the thumbnail URL are fetched from ServiceLocator when needed.
 */
class DownloadedViewViewModel internal constructor(
    private val openBookHelper: OpenBookHelper,
    private val booksRepository: BooksRepository,
    private val deleteMyLibraryItemsUseCase: DeleteMyLibraryItemsUseCase,
    private val updateSponsoredBooksUseCase: UpdateSponsoredBooksUseCase,
    private val updateMyLibraryBookItemsCatalog: UpdateMyLibraryBookItemsCatalog,
    private val myLibraryCatalog: MyLibraryCatalog
) : BaseNewspapersViewViewModel() {

    /**
     * Has no initial value, so isInEditMode treats an empty subject as false; each thumbnail view
     * model receives this same subject.
     */
    val editMode = BehaviorSubject.create<Boolean>()
    /**
     * Always emits the selectedItemList instance itself, not a copy, so subscribers see later
     * changes to that set.
     */
    val selectedItems = BehaviorSubject.create<Set<MyLibraryItem>>()

    /**
     * Deep-link target set by init; while it is non-null, reloadItems also keeps only items with
     * this cid.
     */
    var cid: String? = null
    var date: String? = null
    /**
     * This and totalWidth are only used to derive the page size when initModel left pageWidth or
     * pageHeight at zero.
     */
    private var totalHeight: Int = 0
    private var totalWidth: Int = 0
    private var viewMode: ViewMode? = null

    /**
     * Disposing subscription stops the RxBus listeners, the reload chain and any lock or delete
     * still pending.
     */
    override fun onCleared() {
        super.onCleared()
        subscription.dispose()
    }

    val items = BehaviorSubject.create<Resource<List<NewspaperIssueDescription>>>()
    val downloadedNavigation = BehaviorSubject.create<MyLibraryNavigation>()
    val openMore = MutableLiveData<MyLibraryItem?>()
    /**
     * Holds the filtered library items of the last reload, without any prepended newspaper;
     * selectAll copies from it.
     */
    private val allItems = mutableListOf<MyLibraryItem>()
    private val selectedItemList: MutableSet<MyLibraryItem> = mutableSetOf()

    /**
     * Starts with a value, so the reload chain runs a first reload as soon as it subscribes to
     * this subject.
     */
    private val refresh = BehaviorSubject.createDefault(Unit)

    /**
     * Each thumbnail gets the shared selection and edit-mode subjects, plus the baseUrl that
     * thumbnailUrl stored.
     */
    override fun buildThumbnailViewVM(
        newspaper: NewspaperIssueDescription,
        subscription: CompositeDisposable
    ) =
        DownloadedNewspaperViewVM(
            newspaper, subscription,
            baseUrl, pageWidth, pageHeight,
            this.selectedItems, this.editMode, openBookHelper, booksRepository
        )

    init {
        // This event can only turn edit mode on; setEditMode or a finished reload turns it off.
        subscription += RxBus.getDefault().observerFor(DownloadEditModeEvent::class.java)
            .subscribe { editMode.onNext(true) }

        subscription += RxBus.getDefault().observerFor(MyLibraryItemSelectedEvent::class.java)
            .subscribe {
                // Adding a duplicate or removing an absent item leaves the set unchanged, but the
                // set is still re-emitted.
                if (it.add) selectedItemList.add(it.item)
                else selectedItemList.remove(it.item)
                selectedItems.onNext(selectedItemList)
            }
        // A service change shows the loading state before the list is rebuilt.
        subscription += RxBus.getDefault().observerFor(ServiceAdded::class.java)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                items.onNext(Resource.Loading())
                refresh.onNext(Unit)
            }

        subscription += RxBus.getDefault().observerFor(ServiceRemoved::class.java)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                items.onNext(Resource.Loading())
                refresh.onNext(Unit)
            }

        // Catalog updates only trigger a reload, without the loading state.
        subscription += RxBus.getDefault().observerFor(MyLibraryCatalog.MylibraryUpdateEvent::class.java)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                refresh.onNext(Unit)
            }

        subscription += RxBus.getDefault().observerFor(MyLibraryCatalog.MyLibraryEvent::class.java)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                refresh.onNext(Unit)
            }

        // once sponsored books and the thumbnail url are ready, reload the items on every refresh
        subscription += Single.zip(updateSponsoredBooks(), thumbnailUrl) { sponsoredItems, thumbnailUrlBase ->
                items.onNext(Resource.Loading())
            }.flatMapPublisher {
                // LATEST keeps only the newest pending refresh while a reload is running, and
                // concatMapSingle runs the reloads one after another.
                refresh.toFlowable(BackpressureStrategy.LATEST).concatMapSingle {
                    // The book catalog is updated before every reload; its result is not used.
                    updateMyLibraryBookItemsCatalog.invoke().flatMap {
                        // Deep-link navigation runs after each reload but only acts while cid and
                        // date are both set.
                        val reloaded = reloadItems().doOnSuccess { list -> handleDeepLinkNavigation(list) }
                        // Each successful reload ends edit mode, after any deep-link navigation.
                        reloaded.doOnSuccess { editMode.onNext(false) }
                    }
                }
            }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ sponsoredItems ->
                items.onNext(Resource.Loaded(sponsoredItems))
            }, { error -> error.printStackTrace() })
    }

    /**
     * Prepends the newspaper's own description when every item shares one cid and none is as
     * recent as that newspaper's latest issue. For example, three issues of one newspaper, all
     * older than its latestIssueDate, return four entries with the newspaper first. An empty list
     * or several cids return the input unchanged.
     */
    private fun addRecentIssuesIfNeeded(itemsList: List<MyLibraryItem>) : List<NewspaperIssueDescription> {
        val existingCids = HashSet<String?>()
        // HashSet.add returns false for a cid already seen, so only the first item per cid passes
        // the filter.
        val itemsWithUniqueCids = itemsList.filter { existingCids.add(it.cid) }
        if (itemsWithUniqueCids.size == 1) {
            // If every item is a book, no newspaper is looked up and nothing is prepended.
            val firstIssueWithoutSponsor = itemsList.firstOrNull { it !is MyLibraryBookItem }
            val newspaperForSponsor = firstIssueWithoutSponsor?.cid?.let { cid ->
                ServiceLocator.getInstance().newspaperProvider.getNewspaper(cid)
            }
            // have on item belonging to single newspaper witout recent issues
            if (newspaperForSponsor != null) {
                val hasRecentIssue =
                    itemsList.firstOrNull {
                        // An item dated exactly at the latest issue date counts as recent.
                        it.issue.date.time >= newspaperForSponsor.latestIssueDate.time
                    } != null
                if (!hasRecentIssue) {
                    val listWithRecentIssues = mutableListOf<NewspaperIssueDescription>()
                    listWithRecentIssues.add(newspaperForSponsor)
                    listWithRecentIssues.addAll(itemsList)
                    return listWithRecentIssues.toList()
                }
            }
        }

        return itemsList
    }

    /**
     * Computes the page size from the item only when initModel did not set it, for example when
     * preferredWidth was 0.
     */
    private fun calculatePageSizeIfNeeded(item: MyLibraryItem) {
        if (pageWidth == 0 || pageHeight == 0) {
            calculatePageSize(item, totalWidth, totalHeight)
        }
    }

    /**
     * Builds a new request on each access; on success it stores the URL in baseUrl for thumbnails
     * built afterwards.
     */
    private val thumbnailUrl: Single<String>
        get() =
            ClientConfigService
                    .getThumbnailUrl(ServiceLocator.getInstance().serviceManager.preferredService).doOnSuccess { url ->
                    baseUrl = url
                }

    /**
     * Opens the matching downloaded issue, or orders the issue when it is not in the list.
     * Clearing cid and date makes this happen once, and it also removes the cid filter from later
     * reloads.
     */
    private fun handleDeepLinkNavigation(items: List<NewspaperIssueDescription>) {
        val cid = this.cid
        val date = this.date
        if (cid != null && date != null) {
            val item = items.firstOrNull {
                it.cid == cid && it is MyLibraryItem && it.issueDateString == date
            }
            // The cast holds because the predicate already required a MyLibraryItem.
            val navigation = item?.let { GoToPageView(it as MyLibraryItem) } ?: GoToNewOrder(cid, date, true)
            downloadedNavigation.onNext(navigation)
            this.cid = null
            this.date = null
        }
    }

    private val isInEditMode: Boolean get() = editMode.value ?: false

    /**
     * Rebuilds allItems from the catalog, fills in missing preview sizes and returns the list that
     * items will show.
     */
    private fun reloadItems(): Single<List<NewspaperIssueDescription>> {
        return Single.fromCallable(Callable {
                // Each reload drops the selection without re-emitting selectedItems.
                selectedItemList.clear()
                allItems.clear()

                // Higher ids come first, so newer entries lead the list.
                myLibraryItems()
                    .filter { cid == null || it.cid == cid }
                    .sortedByDescending { it.id }
            }).map {
            for (item in it) {
                // An item with width 300 and height 0 is still treated as missing and gets its
                // size from the first page, if there is one.
                if (item.previewWidth == 0 || item.previewHeight == 0) {
                    // preview width/height can be missing, take them from the first page
                    Page.getFirstPageRect(item)?.let { rect ->
                        item.setWidth(rect.width)
                        item.setHeight(rect.height)
                    }
                }
                // only an item with a known size defines the page size
                if (item.previewWidth != 0 && item.previewHeight != 0) calculatePageSizeIfNeeded(item)
            }
            // Stores only the library items, so a prepended newspaper can never be selected by
            // selectAll.
            allItems.addAll(it)
            addRecentIssuesIfNeeded(it)
        }
    }

    /**
     * Passes the catalog's current items to the sponsored-books update; the init chain waits for
     * this before the first reload.
     */
    private fun  updateSponsoredBooks() : Single<Unit> {
        val library = myLibraryCatalog.items
        return updateSponsoredBooksUseCase.invoke(library!!)
    }

    /**
     * Counts whatever the current Resource's data holds, or 0 when there is no value or no data.
     */
    val itemsSize: Int
        get() = items.value?.data()?.size ?: 0

    fun hasItems(): Boolean = items.value?.data().orEmpty().isNotEmpty()

    fun myLibraryItems(): List<MyLibraryItem> {
        return myLibraryCatalog.items
    }

    fun cleanTimeLimitedPublications() {
        myLibraryCatalog.autoCleanUp()
    }

    /**
     * The values take effect on the next reload, including the first one, which runs
     * asynchronously after init.
     */
    fun init(cid: String?, date: String?) {
        this.cid = cid
        this.date = date
    }

    /**
     * The height is 1.29 times the width, for example a preferredWidth of 200 gives a pageHeight
     * of 258.
     */
    fun initModel(preferredWidth: Int, totalWidth: Int, totalHeight: Int) {
        this.totalWidth = totalWidth
        this.totalHeight = totalHeight
        pageWidth = preferredWidth
        pageHeight = (pageWidth * 1.29f).toInt()
    }

    fun onViewModeChanged(mode: ViewMode) {
        viewMode = mode
    }

    /**
     * Despite its name, the parameter is the whole item; it is published to openMore for the view
     * to observe.
     */
    fun openItem(cid: MyLibraryItem) {
        openMore.value = cid
    }

    /**
     * Copies the selection first so later selection changes do not affect the update. The
     * Completable stores the flag on the items and in the database before the Single emits, and
     * success triggers a reload. Errors go to RxJava's missing-error handler.
     */
    fun lock(lock: Boolean) {
        // store the new cleanup protection of the selected items before refreshing
        val lockedItems = selectedItemList.toList()
        val updated = Single.just(Unit).delaySubscription(
            Completable.fromAction {
                for (item in lockedItems) {
                    item.setPreventCleanup(lock)
                }
                MyLibraryItemDbAdapter.updatePreventCleanup(lockedItems)
            }
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        val observer = ConsumerSingleObserver<Any>({ refresh.onNext(Unit) }, Functions.ON_ERROR_MISSING)
        updated.subscribe(observer)
        // Adding the observer to subscription lets onCleared dispose the update while it is still
        // pending.
        subscription.add(observer)
    }

    fun selectAll() {
        // Duplicates are ignored because the selection is a set.
        selectedItemList.addAll(allItems)
        selectedItems.onNext(selectedItemList)
    }

    fun unSelectAll() {
        selectedItemList.clear()
        selectedItems.onNext(selectedItemList)
    }

    /**
     * Passes the live selection set; the reload after a successful delete then clears it.
     */
    fun deleteSelected() {
        val deleted = deleteMyLibraryItemsUseCase.invoke(selectedItemList)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        val observer = ConsumerSingleObserver<Any>({ refresh.onNext(Unit) }, Functions.ON_ERROR_MISSING)
        deleted.subscribe(observer)
        subscription += observer
    }

    fun setEditMode(value: Boolean) {
        editMode.onNext(value)
        // Reads back the value just emitted, so leaving edit mode clears the selection without
        // re-emitting selectedItems.
        if (!isInEditMode) {
            selectedItemList.clear()
        }
    }
}
