/*
 * Drives the thumbnail of an issue in the downloaded library. It picks the image source, picks the
 * ribbon, tracks whether the item is selected in edit mode and decides what a tap or long tap
 * does. Two flags, isInEditMode and isSelected, are set by the edit-mode and selected-items
 * streams, and the selected subject publishes the two combined. When the same issue changes in the
 * library, the view model swaps in the new item and reports the change type. Every subscription is
 * added to the CompositeDisposable passed in, so disposing it stops all three.
 */
package com.evsanor.dravino.android.v2.thumbnail.vm

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.core.CheckLicenseHelper
import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.core.ThumbnailUrl
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.events.MyLibraryItemChangedEvent
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver
import com.evsanor.dravino.android.core.graphics.glide.GlideThumbnailUrl
import com.evsanor.dravino.android.core.graphics.glide.pdf.page.PdfPageLoaderModel
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.layout.LayoutRect
import com.evsanor.dravino.android.core.layout.Page
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.core.mylibrary.document.MyLibraryDocumentItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity
import com.evsanor.dravino.android.publications.thumbnail.vm.PublicationNewspaperVM
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import com.evsanor.dravino.android.v2.events.DownloadEditModeEvent
import com.evsanor.dravino.android.v2.events.MyLibraryItemSelectedEvent
import ep.odyssey.PdfDocument
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import com.bumptech.glide.load.model.GlideUrl
import app.download.pdf.PdfDocumentController as PdfController
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.Observable

class DownloadedNewspaperViewVM(
    newspaper: NewspaperIssueDescription, subscription: CompositeDisposable,
    baseUrl: String, pageWidth: Int, pageHeight: Int,
    selectedItemsObservable: Observable<Set<MyLibraryItem>>,
    isInEditModeObservable: Observable<Boolean>,
    override val openBookHelper: OpenBookHelper?,
    override val booksRepository: BooksRepository?
) : PublicationNewspaperVM(
    newspaper, subscription, baseUrl, pageWidth, pageHeight, mode = NewspaperFilter.Mode.Downloaded) {

    /**
     * Replays the last combined selection state to each new subscriber. It receives isInEditMode
     * && isSelected, never the raw flag.
     */
    private val selected = BehaviorSubject.create<Boolean>()
    /**
     * Emits a change type only after the stored newspaper has been replaced, so listeners read the
     * updated item.
     */
    val itemChanged = PublishSubject.create<MyLibraryItemChangedEvent.ItemChangeType>()

    private var isInEditMode = false
    /**
     * The raw match against the selected set. It counts only while isInEditMode is true; see
     * isSelected().
     */
    private var isSelected = false
    override val isSmartEnabled = false
    private val thumbnailUrl = ThumbnailUrl()
    private val navigationController = ServiceLocator.getInstance().getNavigationController()
    private val hotzoneController: HotzoneController = ServiceLocator.getInstance().getHotzoneController()
    private val appConfiguration: AppConfiguration

    init {
        appConfiguration = ServiceLocator.getInstance().getAppConfiguration()
    }

    init {
        // Leaving edit mode clears the selection
        val editModeObserver = LambdaObserver({ editMode: Boolean ->
            isInEditMode = editMode
            // Entering edit mode emits nothing here; only leaving it pushes a false selection
            // state.
            if (!isInEditMode) {
                isSelected = false
                getSelected().onNext(isSelected())
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        // The observer is also a Disposable, so adding it to subscription lets the owner end it
        // with the rest.
        isInEditModeObservable.subscribe(editModeObserver)
        subscription.add(editModeObserver)

        // An item matches only when both cid and issue date are equal, so another issue of the
        // same cid with a different date stays unselected.
        val selectionObserver = LambdaObserver({ items: Set<MyLibraryItem> ->
            isSelected = items.any { item -> item.cid == newspaper.cid && item.issue.date == newspaper.issueDate }
            // Outside edit mode this emits false even when the set contains the item, because
            // isSelected() also requires edit mode.
            getSelected().onNext(isSelected())
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        selectedItemsObservable.subscribe(selectionObserver)
        subscription.add(selectionObserver)

        // Refreshes this thumbnail when the same issue changes in the library
        subscription.add(
            RxBus.getDefault().observerFor(MyLibraryItemChangedEvent::class.java)
                .filter { event: MyLibraryItemChangedEvent -> isTheSameIssue(event.item) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event: MyLibraryItemChangedEvent ->
                    setNewspaper(event.item)
                    // Runs on the main thread after setNewspaper, so the thumbnail already holds
                    // the new item when this fires.
                    itemChanged.onNext(event.type)
                })
    }

    /**
     * Dismisses the expired-hotspot dialog before opening the hotspot map on the dialog router.
     */
    private fun onHotspotMapClick(context: Context, dialog: DialogInterface) {
        dialog.dismiss()
        val parentRouter = NavigationController.getDialogRouter(context)
        navigationController.openHotspotMap(parentRouter, "")
    }

    private fun dismissDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    private fun isBook(): Boolean {
        return getNewspaper() is MyLibraryBookItem
    }

    /**
     * Returns false when the item is not a book or when no repository was supplied.
     */
    private fun isBookAvailable(): Boolean {
        val item = getNewspaper()
        if (item is MyLibraryBookItem) {
            val repository = booksRepository
            return repository != null && repository.isBookAvailable(item)
        }
        return false
    }

    /**
     * The stored newspaper may not be a MyLibraryItem; the helpers here then fall back to false.
     */
    private fun isOpened(): Boolean {
        val item = getNewspaper()
        return if (item is MyLibraryItem) item.isOpened else false
    }

    private fun isSample(): Boolean {
        val item = getNewspaper()
        return if (item is MyLibraryItem) item.isSample else false
    }

    private fun isSelected(): Boolean {
        return isInEditMode && isSelected
    }

    private fun isSponsored(): Boolean {
        val item = getNewspaper()
        return item is MyLibraryItem && item.isSponsored
    }

    /**
     * Posts the opposite of the shown state and leaves the local flag alone. isSelected changes
     * only when selectedItemsObservable emits a new set.
     */
    private fun select() {
        val item = getNewspaper()
        if (item is MyLibraryItem) {
            RxBus.getDefault().postEvent(MyLibraryItemSelectedEvent(item, !isSelected()))
        }
    }

    /**
     * Returns the model the image loader uses for this thumbnail. Branches are tested in order, so
     * a document or book item is handled before the general MyLibraryItem branch.
     */
    override fun createBitmap(): Any? {
        val item = getNewspaper()
        return when {
            item is MyLibraryDocumentItem -> {
                if (item.previewUrl != null) {
                    GlideUrl(item.previewUrl)
                } else {
                    // A missing URL set becomes an empty string. If createAsPair returns null, the
                    // whole result is null rather than the base thumbnail.
                    val thumbnailUrls = item.getThumbnailUrls(item.width) ?: ""
                    val url = thumbnailUrl.createAsPair(
                        thumbnailUrls, ThumbnailUrl.Parameters(cid = getNewspaper().cid, width = ImageSizeResolver.findNearestByWidth(getPageWidth())))
                    url?.let { GlideThumbnailUrl.thumbnailUrl(it.first, it.second) }
                }
            }
            item is MyLibraryBookItem -> {
                val url = thumbnailUrl.create(
                    item.previewUrl, ThumbnailUrl.Parameters(width = ImageSizeResolver.findNearestByWidth(getPageWidth())))
                // For books, a null or empty URL yields null instead of a GlideUrl.
                if (url.isNotNullNorEmpty()) {
                    GlideUrl(url)
                } else null
            }
            item is MyLibraryItem -> {
                // A PDF preview of page 1 is used only when PDF is supported, the item has a PDF
                // and it is ready. The page rect covers the item's full width and height.
                if (PdfDocument.isPDFSupported() && item.hasPdf() && item.isReady) {
                    val page = Page(1)
                    page.mItem = item
                    page.mRect = LayoutRect(0, 0, item.width, item.height)
                    val pdf = PdfController(item, false)
                    if (pdf.isReady()) {
                        // This return leaves createBitmap directly. If the controller is not
                        // ready, execution falls through to the base thumbnail.
                        return PdfPageLoaderModel(pdf, page, false, true)
                    }
                }
                super.createBitmap()
            }
            else -> super.createBitmap()
        }
    }

    /**
     * The checks run in priority order: sponsored, then available book (no ribbon), then sample
     * book, then New for an unopened non-sample item. For example, an unopened sample document
     * gets None, and an unavailable sample book gets SampleBook.
     */
    override val ribbonType: ThumbnailViewVM.RibbonType get() {
        return if (isSponsored()) ThumbnailViewVM.RibbonType.Sponsored else {
            if (isBookAvailable()) ThumbnailViewVM.RibbonType.None else {
                if (isSample() && isBook()) ThumbnailViewVM.RibbonType.SampleBook else {
                    if (!isOpened() && !isSample()) ThumbnailViewVM.RibbonType.New else ThumbnailViewVM.RibbonType.None
                }
            }
        }
    }

    fun getSelected(): BehaviorSubject<Boolean> {
        return selected
    }

    /**
     * In edit mode a tap only toggles selection. Otherwise the direct-open path runs when
     * allowDirectOpen is true or draviNoOnline() returns false; else the item goes to its details
     * or order screen.
     */
    override fun handleClick(context: Context, view: View, allowDirectOpen: Boolean) {
        if (isInEditMode) {
            select()
            return
        }
        if (allowDirectOpen || !ServiceLocator.getInstance().getServiceReachability().draviNoOnline()) {
            if (isBook()) {
                val router = NavigationController.getDialogRouter(context)
                // With no dialog router or no openBookHelper, the book branch falls through and
                // the tap does nothing.
                if (router != null) {
                    val openBookHelper = this.openBookHelper
                    if (openBookHelper != null) {
                        val activity = context as Activity
                        openBookHelper.openBookOrDownload(
                            getNewspaper() as MyLibraryBookItem, activity,
                            NavigationController.getMainRouter(context), getSubscription())
                        return
                    }
                }
            } else {
                // If no activity can be resolved from the context, the tap does nothing.
                NavigationController.getActivity<Activity>(context)?.let { activity ->
                    if (appConfiguration.appMode.isSmartEdition && appConfiguration.features.isHotspotsEnable &&
                        !hotzoneController.getLastStatus().isActive) {
                        // Shown in smart edition with hotspots enabled while the last hotzone
                        // status is inactive. OK opens the hotspot map, and cancelling just closes
                        // the dialog.
                        val builder = AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.account_status))
                            .setMessage(context.getString(R.string.hotspot_expired_message))
                            .setCancelable(true)
                            .setOnCancelListener { dialog -> dismissDialog(dialog) }
                            .setPositiveButton(context.getString(R.string.btn_ok)) { dialog, _ ->
                                onHotspotMapClick(context, dialog)
                            }
                        builder.show()
                    } else {
                        // The reader activity starts only from the license check's callback.
                        CheckLicenseHelper.checkDownloadLicense(activity, getSubscription(),
                            getNewspaper()) {
                            activity.startActivity(
                                navigationController.getNewspaperView(
                                        getNewspaper() as MyLibraryItem, null))
                        }
                    }
                }
            }
        } else {
            // On the other path, documents open through OpenNewspaperHelper using their cid, title
            // (empty if null) and reading direction.
            val item = getNewspaper()
            if (item is MyLibraryDocumentItem) {
                val activity = context as BaseActivity?
                OpenNewspaperHelper.openDocument(activity, FeaturedContentEntity.Document(
                    item.cid, getNewspaper().title ?: "", null,
                    (getNewspaper() as MyLibraryDocumentItem).getReadingDirection(), null, null, null))
            } else if (item is MyLibraryBookItem) {
                val bundle = Bundle()
                // The book details screen reads the book's cid under "book_id"; a null book puts a
                // null value.
                bundle.putString("book_id", item.book?.cid)
                val navigationController = ServiceLocator.getInstance().getNavigationController()
                navigationController.openBookDetailsFragment(
                    NavigationController.getDialogRouter(context), bundle)
            } else {
                // Other items open the order screen for their cid, service name and issue date,
                // but only when a dialog router exists.
                NavigationController.getDialogRouter(context)?.let {
                    ServiceLocator.getInstance().getNavigationController().openNewOrder(
                        it, getNewspaper().cid,
                        getNewspaper().serviceName, getNewspaper().issueDate)
                }
            }
        }
    }

    /**
     * Posts the edit-mode event before toggling selection, so the selection request follows the
     * switch into edit mode.
     */
    fun handleLongTap() {
        RxBus.getDefault().postEvent(DownloadEditModeEvent())
        select()
    }

}

// The base view model's properties in the accessor form this class reads them in.
private fun ThumbnailViewVM.getNewspaper() = newspaper

/**
 * Replaces the item held by the base view model; later getNewspaper() calls and thumbnail
 * decisions use the new one.
 */
private fun ThumbnailViewVM.setNewspaper(item: NewspaperIssueDescription) {
    newspaper = item
}

private fun ThumbnailViewVM.getPageWidth() = pageWidth

/**
 * The disposable container passed in at construction, reused for work started on taps.
 */
private fun ThumbnailViewVM.getSubscription() = subscription
