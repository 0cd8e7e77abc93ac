/*
 * Decides how a library book is opened: it checks connectivity, gets or renews a license, makes
 * sure a local library item exists with downloaded content, then starts the reader or a download.
 * Public entry points build an RxJava Single that subscribes on the io scheduler and observes on
 * the main thread behind a progress dialog. That Single is subscribed with a consumer observer
 * that is added to the caller's disposable container. Successful results pass through
 * showMessageIfNeeded before the reader opens, and failures go to
 * handleOpenOrDownloadBookThrowable. Library items are looked up in the service locator's catalog
 * by issue id and persisted through MyLibraryItemDbAdapter, so most steps share that global state.
 */
package com.evsanor.dravino.android.mylibrary

import timber.log.Timber
import android.app.Activity
import android.app.AlertDialog
import android.widget.Toast
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.CheckLicenseHelper
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.exception.BookCanNotBeOpenedOfflineException
import com.evsanor.dravino.android.core.catalog.books.data.exception.BookDownloadingLimitException
import com.evsanor.dravino.android.core.catalog.books.data.exception.BookNotAvailableException
import com.evsanor.dravino.android.core.catalog.books.data.exception.PaidBookException
import com.evsanor.dravino.android.core.catalog.books.data.exception.RenewBookFailedException
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BookContentAvailability
import com.evsanor.dravino.android.core.catalog.books.data.model.BookRenewLicenseMessage
import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.events.BookDownloadComplete
import com.evsanor.dravino.android.core.events.MyLibraryItemChangedEvent
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.view.BookPurchasePopup
import com.evsanor.dravino.android.view.rx.RxProgressDialog
import java.util.Calendar
import java.util.concurrent.Callable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.Single as a0_2
import io.reactivex.disposables.CompositeDisposable as a_2

class OpenBookHelper(
    private val booksRepository: BooksRepository,
    private val serviceManager: ServiceManager,
) {
    companion object {
        private const val TAG = "OpenBookHelper"
    }

    /**
     * Result of the connectivity check. Online means license and download handling go through the
     * repository. Offline carries the stored library item and license that canOpenOffline
     * accepted, so no network call is needed.
     */
    sealed class OpenBookDependingOnService {
        object Online : OpenBookDependingOnService()
        data class Offline(val myLibraryBookItem: MyLibraryBookItem, val license: License) : OpenBookDependingOnService()
    }

    /**
     * Pairs a license with the optional server message from a renewal. Only renewLicense supplies
     * a message, and showMessageIfNeeded shows it when present.
     */
    data class LicenseeWithMessage(
        val license: License,
        val bookRenewLicenseMessage: BookRenewLicenseMessage? = null,
    )

    data class OpenBookDetails(
        val myLibraryBookItem: MyLibraryBookItem,
        val licenseWithMessage: LicenseeWithMessage,
    )

    /**
     * Fails early when the device is offline and the book can't be opened offline. Otherwise the
     * connectivity result is discarded and the details always come from getOpenBookDetails with
     * isSample false.
     */
    fun openBookOrDownload(book: Book, bookContentAvailability: BookContentAvailability, activity: Activity, routerFragment: RouterFragment?, compositeDisposable: a_2) {
        val single = openBookDependingOnConnection(book).flatMap { _: OpenBookDependingOnService ->
            getOpenBookDetails(book, false)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxProgressDialog<OpenBookDetails>(activity))
        /**
         * After any renewal message is closed, or at once when there is none, the reader opens if
         * the item is ready; otherwise a download starts.
         */
        val disposable = ConsumerSingleObserver({ details: OpenBookDetails ->
            showMessageIfNeeded(activity, routerFragment, details) {
                openBookOrDownload(details.myLibraryBookItem, activity)
            }
        }, { error: Throwable ->
            Timber.Forest.e(TAG, error.message ?: "")
            handleOpenOrDownloadBookThrowable(activity, routerFragment, error)
        })
        single.subscribe(disposable)
        /**
         * Registering the observer with the caller's container lets the caller cancel this request
         * together with its other subscriptions.
         */
        compositeDisposable.add(disposable)
    }

    fun openBookOrDownload(book: Book, activity: Activity, routerFragment: RouterFragment?, compositeDisposable: a_2) {
        // Same flow as the overload above but through openBook, which also covers offline opening
        // from the stored license. The callback opens the reader or starts a download once any
        // message is closed.
        openBook(book, false, activity, routerFragment, { openBookOrDownload(it.myLibraryBookItem, activity) }, compositeDisposable)
    }

    fun openBookOrDownload(myLibraryBookItem: MyLibraryBookItem, activity: Activity, routerFragment: RouterFragment?, compositeDisposable: a_2) {
        // Availability errors are logged and treated as "no products"
        val single = booksRepository.getBookContentAvailability(myLibraryBookItem.book).onErrorReturn { error: Throwable ->
            Timber.Forest.e(error)
            // NoProducts then makes purchaseBookIfNeeded fail with RenewBookFailedException when
            // the item is found in the catalog, or with BookNotAvailableException when it isn't.
            BookContentAvailability.NoProducts
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val disposable = ConsumerSingleObserver({ availability: BookContentAvailability ->
            val purchaseObserver = ConsumerSingleObserver({ _: Any? ->
                openBookOrDownload(myLibraryBookItem, activity)
            }, { error: Throwable ->
                handleOpenOrDownloadBookThrowable(activity, routerFragment, error)
            })
            // Available passes straight through, Free buys the free product, and Paid and
            // NoProducts fail. On success the book is opened or its download started.
            purchaseBookIfNeeded(myLibraryBookItem.book!!, availability).subscribe(purchaseObserver)
            compositeDisposable.add(purchaseObserver)
        }, { error: Throwable ->
            handleOpenOrDownloadBookThrowable(activity, routerFragment, error)
        })
        single.subscribe(disposable)
        compositeDisposable.add(disposable)
    }

    /**
     * Offline, the item and license accepted by canOpenOffline are used directly, and content is
     * downloaded only if it is missing. Online, getOpenBookDetails decides whether to create or
     * reuse a license.
     */
    internal fun openBookOrDownload(book: Book, isSample: Boolean): Single<OpenBookDetails> {
        return openBookDependingOnConnection(book).flatMap { connection: OpenBookDependingOnService ->
            when (connection) {
                is OpenBookDependingOnService.Offline -> startDownloadingIfNeeded(connection.myLibraryBookItem, connection.license, isSample)
                is OpenBookDependingOnService.Online -> getOpenBookDetails(book, isSample)
            }
        }
    }

    /**
     * Launches the reader only when content is ready and the item still has a book. Otherwise it
     * triggers a download and returns without waiting for it.
     */
    private fun openBookOrDownload(myLibraryBookItem: MyLibraryBookItem, activity: Activity) {
        val book = myLibraryBookItem.book
        if (myLibraryBookItem.isReady && book != null) {
            activity.startActivityForResult(
                ServiceLocator.getInstance().navigationController
                    .getBookReaderView(myLibraryBookItem.book, false),
                10001
            )
        } else {
            myLibraryBookItem.download(false)
        }
    }

    /**
     * Refreshes an existing catalog item with the new license, sample flag and offline expiry and
     * writes it back, or inserts a new one and then registers it in the catalog with its database
     * id set. The work runs when this method is called, not when the returned Single is
     * subscribed, so callers reach it inside flatMap to run it on the subscribing thread.
     */
    internal fun getMyLibraryBookItemOrCreate(book: Book, license: License, isSample: Boolean): a0_2<MyLibraryBookItem> {
        var myLibraryBookItem = getMyLibraryBookItem(book)
        if (myLibraryBookItem != null) {
            updateUrls(myLibraryBookItem, license, isSample)
            updateExpirationDateIfOnline(myLibraryBookItem)
            MyLibraryItemDbAdapter.update(myLibraryBookItem)
        }
        if (myLibraryBookItem == null) {
            myLibraryBookItem = MyLibraryBookItem(book, license)
            updateUrls(myLibraryBookItem, license, isSample)
            updateExpirationDateIfOnline(myLibraryBookItem)
            myLibraryBookItem.id = MyLibraryItemDbAdapter.insert(myLibraryBookItem)
            ServiceLocator.getInstance().myLibraryCatalog.add(myLibraryBookItem, false)
        }
        return Single.just(myLibraryBookItem)
    }

    /**
     * Removes downloaded content for a book whose content id changed: any running download is
     * stopped, storage cleaned and state reset before the item is persisted. Does nothing when the
     * book isn't in the library.
     */
    private fun dropBookContent(book: Book) {
        getMyLibraryBookItem(book)?.let { myLibraryBookItem ->
            myLibraryBookItem.stopDownloading()
            myLibraryBookItem.cleanUpStorage()
            myLibraryBookItem.correctState()
            myLibraryBookItem.resetState()
            MyLibraryItemDbAdapter.update(myLibraryBookItem)
        }
    }

    /**
     * Applies only when the stored item is a sample. Its content is removed as in dropBookContent,
     * the sample flag is cleared and persisted, and listeners get a SAMPLE_REMOVED event.
     */
    internal fun dropSampleIfNeeded(book: Book) {
        getMyLibraryBookItem(book)?.let { myLibraryBookItem ->
            if (myLibraryBookItem.isSample) {
                myLibraryBookItem.stopDownloading()
                myLibraryBookItem.cleanUpStorage()
                myLibraryBookItem.correctState()
                myLibraryBookItem.resetState()
                myLibraryBookItem.isSample = false
                MyLibraryItemDbAdapter.update(myLibraryBookItem)
                RxBus.getDefault().postEvent(MyLibraryItemChangedEvent(myLibraryBookItem, MyLibraryItemChangedEvent.ItemChangeType.SAMPLE_REMOVED))
            }
        }
    }

    /**
     * A stored sample item forces sample mode even when isSample is false, so the item stays a
     * sample on this path. With a stored license: online and expired creates a new license; online
     * with a changed content id drops old content and reuses the license; otherwise the stored
     * license is reused. With no stored item or license a new one is created through the
     * repository. Every branch ends in startDownloadingIfNeeded.
     */
    fun getOpenBookDetails(book: Book, isSample: Boolean): a0_2<OpenBookDetails> {
        var sample = isSample
        val myLibraryBookItem = getMyLibraryBookItem(book)
        if (myLibraryBookItem != null && myLibraryBookItem.isSample) {
            sample = true
        }
        val license = myLibraryBookItem?.license
        return if (myLibraryBookItem != null && license != null) {
            // For example, a license whose rights ended yesterday, seen while online, leads to a
            // new license, and the item is refreshed with it before the download check.
            if (!isOffline() && isExpired(license)) {
                booksRepository.createLicense(book, sample).flatMap { newLicense: License ->
                    getMyLibraryBookItemOrCreate(book, newLicense, sample).flatMap { item: MyLibraryBookItem ->
                        startDownloadingIfNeeded(item, newLicense, sample)
                    }
                }
            } else if (!isOffline() && contentIdHasChanged(myLibraryBookItem, book)) {
                // fromCallable defers the content removal until subscription, so it runs on the
                // subscribing thread instead of while the chain is built.
                Single.fromCallable(Callable {
                    dropBookContent(book)
                }).flatMap { _: Unit ->
                    getMyLibraryBookItemOrCreate(book, license, sample).flatMap { item: MyLibraryBookItem ->
                        startDownloadingIfNeeded(item, license, sample)
                    }
                }
            } else {
                getMyLibraryBookItemOrCreate(book, license, sample).flatMap { item: MyLibraryBookItem ->
                    startDownloadingIfNeeded(item, license, sample)
                }
            }
        } else {
            booksRepository.createLicense(book, sample).flatMap { newLicense: License ->
                getMyLibraryBookItemOrCreate(book, newLicense, sample).flatMap { item: MyLibraryBookItem ->
                    startDownloadingIfNeeded(item, newLicense, sample)
                }
            }
        }
    }

    /**
     * True only when both content ids are present and differ. A missing id on either side counts
     * as unchanged, so no content is dropped.
     */
    private fun contentIdHasChanged(myLibraryBookItem: MyLibraryBookItem, book: Book): Boolean {
        val itemBook = myLibraryBookItem.book
        if (itemBook?.content?.contentId != null) {
            if (book.content?.contentId != null) {
                return itemBook.content?.contentId != book.content?.contentId
            }
        }
        return false
    }

    /**
     * A ready item resolves at once, and an item that is downloading waits for its completion
     * event. Any other item starts a download inside fromCallable and then waits, so the result is
     * emitted only once content is complete.
     */
    internal fun startDownloadingIfNeeded(myLibraryBookItem: MyLibraryBookItem, license: License, isSample: Boolean): a0_2<OpenBookDetails> {
        return if (myLibraryBookItem.isReady) {
            Single.just(OpenBookDetails(myLibraryBookItem, LicenseeWithMessage(license)))
        } else if (myLibraryBookItem.isDownloading) {
            getDownloadingObserver(myLibraryBookItem, license, isSample)
        } else {
            Single.fromCallable(Callable {
                myLibraryBookItem.download(false)
                Unit
            }).flatMap { _: Unit ->
                getDownloadingObserver(myLibraryBookItem, license, isSample)
            }
        }
    }

    /**
     * Listens on the event bus for a BookDownloadComplete about this exact item, then re-reads or
     * creates the catalog item with the license. Details are emitted for the first match only;
     * firstOrError fails if the stream ends without one.
     */
    private fun getDownloadingObserver(myLibraryBookItem: MyLibraryBookItem, license: License, isSample: Boolean): a0_2<OpenBookDetails> {
        val downloadComplete = RxBus.getDefault().observerFor(BookDownloadComplete::class.java).filter { event: BookDownloadComplete ->
            event.myLibraryItem == myLibraryBookItem
        }
        val libraryItem = downloadComplete.flatMapSingle { _: BookDownloadComplete ->
            getMyLibraryBookItemOrCreate(myLibraryBookItem.book!!, license, isSample)
        }
        val details = libraryItem.map { item: MyLibraryBookItem ->
            OpenBookDetails(item, LicenseeWithMessage(license))
        }
        return details.firstOrError()
    }

    /**
     * Upgrading a stored sample to the full book purchases first and then creates a non-sample
     * license. An expired license tries a new license and falls back to renewal. A changed content
     * id drops content, then renews, and otherwise the license is just renewed. In those last two
     * cases the emitted value wraps the license stored before renewal, without a message.
     */
    internal fun getLicenseOrCreate(book: Book, isSample: Boolean): a0_2<LicenseeWithMessage> {
        val myLibraryBookItem = getMyLibraryBookItem(book)
        val license = myLibraryBookItem?.license
        return when {
            myLibraryBookItem != null && license != null -> {
                when {
                    myLibraryBookItem.isSample && !isSample -> {
                        purchaseBook(book, false).flatMap { _: Any? ->
                            createLicense(book, isSample)
                        }
                    }
                    isExpired(license) -> {
                        // Falls back to renewing the license when a new one can't be created
                        createLicense(myLibraryBookItem).onErrorResumeNext { _: Throwable ->
                            renewLicense(myLibraryBookItem)
                        }
                    }
                    contentIdHasChanged(myLibraryBookItem, book) -> {
                        Single.fromCallable(Callable {
                            dropBookContent(book)
                        }).flatMap { _: Unit ->
                            renewLicense(myLibraryBookItem)
                                .map {
                                    LicenseeWithMessage(license)
                                }
                        }
                    }
                    else -> {
                        renewLicense(myLibraryBookItem)
                            .map {
                                LicenseeWithMessage(license)
                            }
                    }
                }
            }
            else -> {
                // No stored item or license: the book is bought if required (samples skip this),
                // then a license is created for it.
                purchaseBook(book, isSample).flatMap { _: Any? ->
                    createLicense(book, isSample)
                }
            }
        }
    }

    private fun createLicense(book: Book, isSample: Boolean): a0_2<LicenseeWithMessage> {
        return booksRepository.createLicense(book, isSample)
            .map {
                LicenseeWithMessage(it)
            }
    }

    /**
     * Carries a renewal message along with the new license. On success the license and its
     * publication reference are set on the in-memory item, but nothing here writes the item to the
     * database.
     */
    internal fun createLicense(bookItem: MyLibraryBookItem, renewLicenseMessage: BookRenewLicenseMessage? = null): Single<LicenseeWithMessage> {
        return bookItem.book?.let {
            booksRepository.createLicense(it, bookItem.isSample).doOnSuccess { data: License ->
                updateUrls(bookItem, data, bookItem.isSample)
            }
                .map { license: License ->
                    LicenseeWithMessage(license, renewLicenseMessage)
                }
        } ?: Single.error(Exception("Create License - book can not be null."))
    }

    private fun isExpired(license: License): Boolean {
        val currentDate = Calendar.getInstance().time
        // A license without an end date compares against 0 and is therefore always expired. For
        // example, an end of 1000 ms and a current time of 2000 ms gives true.
        return currentDate.time > (license.rights.end?.time ?: 0L)
    }

    private fun isOffline(): Boolean {
        val service = serviceManager.primaryService
        // Offline means no network, or the primary service reports offline. A missing primary
        // service alone doesn't count as offline.
        return !NetworkConnectionManager.isNetworkAvailable() || service?.isOffline == true
    }

    private fun openBookDependingOnConnection(book: Book?): a0_2<OpenBookDependingOnService> {
        return when {
            book == null -> Single.error(Exception("Book can not be null."))
            isOffline() -> canOpenOffline(book)
            else -> Single.just(OpenBookDependingOnService.Online)
        }
    }

    /**
     * Offline opening needs a stored item with a license, an offline expiry that is unset or not
     * yet past, and a clock that CheckLicenseHelper doesn't flag as compromised. Any failed check
     * gives BookCanNotBeOpenedOfflineException. For example, an item last refreshed online 15 days
     * ago has an expiry one day in the past and is refused.
     */
    private fun canOpenOffline(book: Book): a0_2<OpenBookDependingOnService> {
        val myLibraryBookItem = getMyLibraryBookItem(book)
        val context = ServiceLocator.getInstance().context

        return when {
            myLibraryBookItem != null -> {
                val clockCompromised = CheckLicenseHelper.isClockCompromised(context)
                val expired = myLibraryBookItem.expirationDate?.before(Calendar.getInstance().time) == true
                val license = myLibraryBookItem.license
                when {
                    license != null && !expired && !clockCompromised -> Single.just(OpenBookDependingOnService.Offline(myLibraryBookItem, license))
                    else -> Single.error(BookCanNotBeOpenedOfflineException())
                }
            }
            else -> Single.error(BookCanNotBeOpenedOfflineException())
        }
    }

    /**
     * A null license leaves the item untouched. Otherwise the URL list is cleared and the new
     * publication reference added, and the sample flag follows isSample. A renew error is cleared,
     * with a MyLibraryEvent posted, only when that flag was set.
     */
    private fun updateUrls(myLibraryBookItem: MyLibraryBookItem, license: License?, isSample: Boolean) {
        license?.let {
            myLibraryBookItem.licenseUrls.clear()
            myLibraryBookItem.addLicenseUrl(it.getPublicationRef())
            myLibraryBookItem.isSample = isSample
            if (myLibraryBookItem.renewError()) {
                myLibraryBookItem.setRenewError(false)
                RxBus.getDefault().postEvent(MyLibraryCatalog.MyLibraryEvent())
            }
            myLibraryBookItem.license = it
        }
    }

    /**
     * Only online refreshes move the expiry forward, so opening a book offline never extends its
     * own offline window. The item is persisted right away.
     */
    private fun updateExpirationDateIfOnline(myLibraryBookItem: MyLibraryBookItem) {
        if (!isOffline()) {
            // The book stays openable offline for 14 more days
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, 14)
            myLibraryBookItem.expirationDate = calendar.time
            MyLibraryItemDbAdapter.update(myLibraryBookItem)
        }
    }

    /**
     * Maps failures to the UI. PaidBookException shows the purchase popup only when a router
     * fragment with a view exists, otherwise nothing is shown. The three availability errors share
     * the expired-license dialog, whose positive button opens the hotspot map. The download limit
     * shows a dialog and logs an analytics event, and anything else shows its message as a toast.
     */
    private fun handleOpenOrDownloadBookThrowable(activity: Activity, routerFragment: RouterFragment?, it: Throwable) {
        when (it) {
            is PaidBookException -> {
                routerFragment?.view?.let { view ->
                    BookPurchasePopup.show(view, BookPurchasePopup.Content.Catalog)
                }
            }
            is BookNotAvailableException, is RenewBookFailedException, is BookCanNotBeOpenedOfflineException -> {
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.books_license_expired_title))
                    .setMessage(activity.getString(R.string.books_license_expired_message))
                    .setPositiveButton(activity.getString(R.string.books_license_expired_button_open_map)) { dialog, _ ->
                        dialog.dismiss()
                        ServiceLocator.getInstance().navigationController.openHotspotMap(routerFragment, null)
                    }
                    .setNegativeButton(activity.getString(R.string.close)) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            }
            is BookDownloadingLimitException -> {
                AlertDialog.Builder(activity)
                    .setMessage(R.string.books_downloading_limit_message)
                    .setNegativeButton(activity.getString(R.string.btn_ok)) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
                ServiceLocator.getInstance().analyticsTracker.PR_BookLimitMessage()
            }
            else -> {
                Toast.makeText(activity, it.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Catalog lookup by issue id. An item of another type with that id yields null, which callers
     * treat as the book not being in the library.
     */
    private fun getMyLibraryBookItem(book: Book): MyLibraryBookItem? {
        val item = ServiceLocator.getInstance().myLibraryCatalog.findItem(book.issueId)
        return if (item is MyLibraryBookItem) item else null
    }

    /**
     * Placeholders are replaced from args; for example, "Renew in {days} days" with days mapped to
     * "3" becomes "Renew in 3 days". doOnMessageClose runs at once when there is no message, or
     * else only from the Close button; the map button dismisses without running it.
     */
    private fun showMessageIfNeeded(activity: Activity, routerFragment: RouterFragment?, openBookDetails: OpenBookDetails, doOnMessageClose: () -> Unit) {
        var alertDialog: AlertDialog? = null
        val renewLicenseMessage = openBookDetails.licenseWithMessage.bookRenewLicenseMessage
        if (renewLicenseMessage != null) {
            var expiredMessage = renewLicenseMessage.defaultValue
            val arguments = renewLicenseMessage.args
            if (arguments != null) {
                arguments.forEach {
                    expiredMessage = expiredMessage.replace("{${it.key}}", it.value)
                }
            }
            alertDialog = AlertDialog.Builder(activity)
                .setMessage(expiredMessage)
                .setPositiveButton(activity.getString(R.string.books_license_expired_button_open_map)) { dialog, _ ->
                    dialog.dismiss()
                    if (routerFragment != null) {
                        ServiceLocator.getInstance().navigationController.openHotspotMap(routerFragment, null)
                    }
                }
                .setNegativeButton(activity.getString(R.string.close)) { dialog, _ ->
                    doOnMessageClose.invoke()
                    dialog.dismiss()
                }
                .show()
        }
        if (alertDialog == null) doOnMessageClose.invoke()
    }

    /**
     * Runs openBookOrDownload with the given sample flag behind a progress dialog. The details go
     * to the caller's callback after any renewal message is closed, and failures go to the shared
     * error handler.
     */
    internal fun openBook(book: Book, isSample: Boolean, activity: Activity, routerFragment: RouterFragment?, doOnMessageClose: (OpenBookDetails) -> Unit, compositeDisposable: a_2) {
        val single = openBookOrDownload(book, isSample)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxProgressDialog<OpenBookDetails>(activity))
        val disposable = ConsumerSingleObserver({ details: OpenBookDetails ->
            showMessageIfNeeded(activity, routerFragment, details) {
                doOnMessageClose.invoke(details)
            }
        }, { error: Throwable ->
            Timber.Forest.e(TAG, error.message ?: "")
            handleOpenOrDownloadBookThrowable(activity, routerFragment, error)
        })
        single.subscribe(disposable)
        compositeDisposable.add(disposable)
    }

    /**
     * Returns the book unchanged when its content is already loaded, otherwise fetches details by
     * cid. A null book fails.
     */
    internal fun getBookWithContent(book: Book?): a0_2<Book> {
        return book?.let {
            if (book.content == null) {
                booksRepository.getBookDetails(book.cid)
            } else {
                Single.just(book)
            }
        } ?: Single.error(Exception("Book can not be null."))
    }

    /**
     * Samples need no purchase and resolve with Unit, while full books check availability first.
     * The element type is left open because callers only wait for success.
     */
    internal fun purchaseBook(book: Book?, isSample: Boolean): a0_2<*> {
        return book?.let {
            if (isSample) {
                Single.just(Unit)
            } else {
                val userBookAvailability = booksRepository.getBookContentAvailability(book)
                userBookAvailability.flatMap { availability: BookContentAvailability ->
                    purchaseBookIfNeeded(book, availability)
                }
            }
        } ?: Single.error<Any>(Exception("Purchase book - book can not be null."))
    }

    /**
     * Available needs nothing, and Free buys the free product through the repository. Paid fails
     * with PaidBookException, which leads to the purchase popup. NoProducts fails with
     * RenewBookFailedException if the book is already in the library, or BookNotAvailableException
     * if not.
     */
    private fun purchaseBookIfNeeded(book: Book, bookContentAvailability: BookContentAvailability): a0_2<*> {
        val myLibraryBookItem = getMyLibraryBookItem(book)
        return when (bookContentAvailability) {
            is BookContentAvailability.Available -> Single.just(Unit)
            is BookContentAvailability.Free -> booksRepository.purchaseBook(bookContentAvailability.bookPurchaseProduct)
            is BookContentAvailability.Paid -> Single.error<Any>(PaidBookException())
            is BookContentAvailability.NoProducts ->
                if (myLibraryBookItem != null) {
                    Single.error<Any>(RenewBookFailedException())
                } else {
                    Single.error<Any>(BookNotAvailableException())
                }
        }
    }

    /**
     * Asks the repository to renew, then creates a new license carrying the returned renewal
     * message, so showMessageIfNeeded can display it.
     */
    internal fun renewLicense(myLibraryBookItem: MyLibraryBookItem): a0_2<LicenseeWithMessage> {
        return myLibraryBookItem.book?.let {
            booksRepository.renewLicense(it).flatMap { value: BookRenewLicenseMessage ->
                createLicense(myLibraryBookItem, value)
            }
        } ?: Single.error(Exception("Renew license - Book can not be null."))
    }
}
