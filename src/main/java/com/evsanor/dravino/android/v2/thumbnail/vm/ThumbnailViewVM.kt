/*
 * Presents one newspaper, book or document issue as a thumbnail tile, producing its image load
 * model, ribbon, title, author and date labels, and the tap action handed to the download-progress
 * view model. Subclasses supply handleClick and may override booksRepository, openBookHelper,
 * adjustBitmap, isSmartEnabled and ribbonType. createBitmap chooses among a preview URL, a
 * document thumbnail URL and a page-one URL built from baseUrl. buildDownloadProgressVM wires a
 * callback that pauses, resumes, downloads or opens the issue depending on its download state. The
 * mutable newspaper property is read fresh at each call, except in the lazy values, which cache
 * their first result.
 */
package com.evsanor.dravino.android.v2.thumbnail.vm

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.core.Period
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ThumbnailUrl
import com.evsanor.dravino.android.core.UserSubscriptionStatus
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver
import com.evsanor.dravino.android.core.graphics.glide.GlideThumbnailUrl
import com.evsanor.dravino.android.core.isSampleIssue
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig
import com.evsanor.dravino.android.thumbnail.NewspaperDownloadProgress
import java.text.SimpleDateFormat
import java.util.Locale
import com.bumptech.glide.load.model.GlideUrl
import io.reactivex.disposables.CompositeDisposable

/**
 * Base for thumbnail tile models. pageWidth sets the requested image width, pageHeight is exposed
 * as height, and subscription is passed to the download view model and the book helper.
 */
@Suppress("UNCHECKED_CAST")
abstract class ThumbnailViewVM(
    var newspaper: NewspaperIssueDescription,
    val subscription: CompositeDisposable,
    val baseUrl: String,
    val pageWidth: Int,
    val pageHeight: Int,
    val mode: NewspaperFilter.Mode
) {

    companion object {
        /**
         * Shared by all instances; the US locale keeps the eight-digit year-month-day output
         * independent of the device locale.
         */
        val urlFormatter = SimpleDateFormat("yyyyMMdd", Locale.US)
    }

    val height: Int
        get() = pageHeight

    /**
     * Both default to null, so unless a subclass overrides them the book branches of the tap
     * callback do nothing.
     */
    open val booksRepository: BooksRepository? = null
    open val openBookHelper: OpenBookHelper? = null

    /**
     * Returns the bitmap unchanged; overriding this is the hook for altering it.
     */
    open fun adjustBitmap(bitmap: Bitmap): Bitmap = bitmap

    /**
     * Evaluated once on first access, so reassigning newspaper later does not change the title; a
     * null title becomes an empty string.
     */
    val title by lazy { newspaper.title ?: "" }

    private val thumbnailUrl = ThumbnailUrl()

    /**
     * Read once when the view model is constructed.
     */
    private val showFreeRibbon = ServiceLocator.getInstance().appConfiguration.oemParams.showFreeIcon

    /**
     * Cached on first access like title, so later reassignment of newspaper is not reflected.
     */
    open val isSmartEnabled by lazy {
        newspaper.enableSmart
    }

    /**
     * The lambda reads the newspaper property when a tap arrives, so it follows any reassignment
     * made after this view model is built. Of the callback's arguments, only activity and state
     * are used.
     */
    open fun buildDownloadProgressVM(): DownloadProgressVM = DownloadProgressVM(
        newspaper, subscription, booksRepository = booksRepository
    ) { activity, _, state ->
        when {
            // A tap on a running download pauses it.
            state.status == NewspaperDownloadProgress.StateEnum.Downloading -> {
                state.item?.pauseDownloading()
            }
            state.status == NewspaperDownloadProgress.StateEnum.Cloud -> {
                // The check is false both for a paused item and a null item, so either goes to the
                // resume branch. An unpaused issue that is neither Book nor MyLibraryBookItem
                // falls through the inner when and the tap does nothing.
                if (state.item?.isPaused == false) {
                    val dialogRouter = NavigationController.getDialogRouter(activity)
                    // The local val snapshots the var so the is checks can smart-cast it.
                    when (val newspaper = newspaper) {
                        is Book -> {
                            // The book opens only when the activity has a dialog router, although
                            // the main router is what gets passed.
                            if (dialogRouter != null) {
                                openBookHelper?.openBookOrDownload(
                                    newspaper, activity, NavigationController.getMainRouter(
                                        activity
                                    ), subscription
                                )
                            }
                            return@DownloadProgressVM
                        }
                        is MyLibraryBookItem -> {
                            // A library item without a linked book is skipped.
                            val book = newspaper.book
                            if (dialogRouter != null && book != null) {
                                openBookHelper?.openBookOrDownload(
                                    book,
                                    activity,
                                    NavigationController.getMainRouter(activity),
                                    subscription
                                )
                            }
                            return@DownloadProgressVM
                        }
                    }
                } else {
                    // For a null item the safe call makes this a no-op.
                    state.item?.resumeDownloading(false)
                    return@DownloadProgressVM
                }
            }
            else -> {
                // Document issues bypass the book and newspaper paths and only start a document
                // download.
                if ((newspaper as? Newspaper)?.type == Newspaper.NewspaperType.Document) {
                    var document = (newspaper as Newspaper).document

                    // When the issue has no document, a minimal one is built from its cid, title
                    // (empty if null) and reading direction, with the other fields null.
                    document = document ?: FeaturedContentEntity.Document(
                        newspaper.cid, newspaper.title ?: "",
                        null, (newspaper as Newspaper).readingDirection,
                        null, null, null)

                    OpenNewspaperHelper.downloadDocument(document)

                    return@DownloadProgressVM

                } else {
                    // Same book handling as the cloud branch, reached here for every state other
                    // than Downloading and Cloud.
                    val dialogRouter = NavigationController.getDialogRouter(activity)
                    when (val newspaper = newspaper) {
                        is Book -> {
                            if (dialogRouter != null) {
                                openBookHelper?.openBookOrDownload(
                                    newspaper, activity, NavigationController.getMainRouter(
                                        activity
                                    ), subscription
                                )
                            }
                            return@DownloadProgressVM
                        }
                        is MyLibraryBookItem -> {
                            val book = newspaper.book
                            if (dialogRouter != null && book != null) {
                                openBookHelper?.openBookOrDownload(
                                    book,
                                    activity,
                                    NavigationController.getMainRouter(activity),
                                    subscription
                                )
                            }
                            return@DownloadProgressVM
                        }
                    }
                }

                // Reached only for non-document issues that are neither Book nor
                // MyLibraryBookItem; the issue to open is identified by cid, date, service name
                // and schedule period.
                val newspaperInfo = NewspaperInfo()
                newspaperInfo.cid = this.newspaper.cid
                newspaperInfo.date = this.newspaper.issueDate
                newspaperInfo.serviceName = this.newspaper.serviceName
                newspaperInfo.schedule = (Newspaper.getSchedulePeriod(this.newspaper.schedule))
                OpenNewspaperHelper.openNewspaper(activity as BaseActivity?, newspaperInfo)

            }
        }
    }

    /**
     * Returns a Glide load model or null. The first matching case wins, so a preview URL overrides
     * both the document and the page-URL paths.
     */
    open fun createBitmap(): Any? {
        return when {
            newspaper.previewUrl != null -> {
                // The width is passed through ImageSizeResolver.findNearestByWidth rather than
                // using pageWidth directly.
                val url = thumbnailUrl.create(
                    newspaper.previewUrl!!, ThumbnailUrl.Parameters(
                        width = ImageSizeResolver.findNearestByWidth(pageWidth)
                    )
                )
                GlideUrl(url)
            }
            (newspaper as? Newspaper)?.type == Newspaper.NewspaperType.Document -> {
                // The base comes from the current SmartFlowConfig value; the document thumbnail id
                // is appended directly after it, and "?" plus the cid goes in as the second
                // argument.
                val config: SmartFlowConfig? = SmartFlowConfig.getInstance().value as SmartFlowConfig?
                val thumbnailUrl: String? = config?.downloadUrl
                GlideThumbnailUrl.thumbnailUrl(
                    String.format("%s%s", thumbnailUrl, (this.newspaper as Newspaper).documentThumbnailImageId),
                    "?" + this.newspaper.cid
                )
            }
            else -> {
                // The night edition's thumbnail is used unless only the latest issue dates are shown
                val issueDescription = when (newspaper) {
                    is Newspaper ->{
                        val nightEdition = (newspaper as Newspaper).nightEdition

                        if (nightEdition != null && mode != NewspaperFilter.Mode.LatestIssueDates)
                            nightEdition else newspaper
                    }
                    else -> newspaper
                }

                // Page 1 of the chosen issue is requested, keyed by its cid, issue date,
                // issueVersion and expungeVersion, so a picked night edition supplies its own
                // values.
                val pair = thumbnailUrl.createAsPair(
                    baseUrl, ThumbnailUrl.Parameters(
                        cid = issueDescription.cid, page = 1, date = issueDescription.issueDate,
                        version = issueDescription.issueVersion,
                        expungeVersion = issueDescription.expungeVersion,
                        width = ImageSizeResolver.findNearestByWidth(pageWidth)
                    )
                )
                // When createAsPair yields null, no load model is returned.
                if (pair == null) {
                    null
                } else {
                    GlideThumbnailUrl.thumbnailUrl(pair.first, pair.second)
                }
            }
        }
    }

    /**
     * Only the two book types carry an author; every other issue gives an empty string.
     */
    val author
        get() = when (val newspaper = newspaper) {
            is Book -> newspaper.authorName
            is MyLibraryBookItem -> newspaper.authorName
            else -> ""
        }

    /**
     * The base ribbonType getter returns only None, SampleIssue, Free or Sponsored.
     */
    enum class RibbonType {
        None, Free, SampleIssue, SampleBook, Sponsored, New
    }

    /**
     * Each subclass defines what a tap on the tile does.
     */
    abstract fun handleClick(activity: Context, thumbnailView: View, allowDirectOpen: Boolean)

    /**
     * Recomputed on every read, querying the hotzone controller and subscription repository each
     * time. Order matters: a sample issue beats Free, and Free beats Sponsored. Example: a free,
     * sponsored issue with the free icon enabled, seen by a user whose hotzone status is active,
     * skips Free and shows Sponsored.
     */
    open val ribbonType: RibbonType
        get() {

            val hotzoneController = ServiceLocator.getInstance().hotzoneController

            // True only when the controller exists, is enabled and its last status is active; any
            // null along the way gives false.
            val isTrialOrPremium =

                (hotzoneController?.isEnabled ?: false) && ((hotzoneController?.lastStatus?.isActive) ?: false)

            // A null service skips the subscription lookup and leaves isService false.
            val service: Service? = com.google.android.libraries.places.internal.a_2.f()

            val unlimitedSubscription: Resource<UserSubscriptionStatus>?

            unlimitedSubscription =

                service?.let {ServiceLocator.getInstance().subscriptionRepository.subscription(it)}

            // Missing data or a null resource also count as not unlimited.
            val isService: Boolean = unlimitedSubscription?.data()?.isUnlimited ?: false

        return when {
            newspaper.isSampleIssue() -> RibbonType.SampleIssue
            newspaper.isFree && showFreeRibbon && !isTrialOrPremium && !isService -> RibbonType.Free
            newspaper.isSponsored -> RibbonType.Sponsored
            else -> RibbonType.None

            }
        }

    /**
     * A null issue date gives an empty string. Monthly and Irregular schedules show the full month
     * name and year; every other schedule uses the date_format_1 string resource. Both formats use
     * the device locale.
     */
    fun getDateFormatted(context: Context): String =
        newspaper.issueDate?.let { issueDate ->
            if (Newspaper.getSchedulePeriod(newspaper.schedule) != Period.Irregular
                && Newspaper.getSchedulePeriod(newspaper.schedule) != Period.Monthly) {
                SimpleDateFormat(
                    context.getString(R.string.date_format_1),
                    Locale.getDefault()
                ).format(issueDate)
            } else {
                SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(issueDate)
            }
        } ?: ""

    fun isTheSameIssue(item: NewspaperIssueDescription): Boolean {
        // Only cid and issueDate are compared, so two versions of one issue match, as do two
        // issues with equal cid and null dates.
        return this.newspaper.cid == item.cid && this.newspaper.issueDate == item.issueDate
    }
}
