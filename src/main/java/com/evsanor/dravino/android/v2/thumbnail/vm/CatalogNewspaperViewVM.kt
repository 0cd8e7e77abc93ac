/*
 * Routes a tap on a catalog newspaper thumbnail to one of three places: opening the issue, opening
 * a document, or an order or details screen. handleClick first checks the library. An issue that
 * is already downloaded goes straight to onClicked. When offline, only an error dialog is shown.
 * When online, it may first offer to turn on auto-download, and every button of that offer ends in
 * onClicked, either directly or through autoDownload's completion callback. onClicked then picks
 * the target, and openOrderView picks between the details screen and the order screen by
 * isArchive.
 */
package com.evsanor.dravino.android.v2.thumbnail.vm

import android.content.Context
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper

import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.autodelivery.repository.AutoDeliverySubscriptionRepository
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity

import io.reactivex.disposables.CompositeDisposable

/**
 * isIssue allows direct opening, isAskingForAutoDownload enables the auto-download prompt,
 * isLinkedService decides whether the service name goes to the order screen, and isArchive sends
 * taps to the details screen instead of a new order.
 */
open class CatalogNewspaperViewVM(
    newspaper: NewspaperIssueDescription,
    subscription: CompositeDisposable,
    baseUrl: String,
    pageWidth: Int,
    pageHeight: Int,
    private val isIssue: Boolean = false,
    private val isAskingForAutoDownload: Boolean = false,
    private val isLinkedService: Boolean = false,
    mode: NewspaperFilter.Mode,
    val isArchive: Boolean = false
) : ThumbnailViewVM(newspaper, subscription, baseUrl, pageWidth, pageHeight, mode) {

    /**
     * Registers an auto-delivery subscription for this cid through the repository. completion runs
     * on success or when the user picks Cancel after an error, and Retry repeats the whole call
     * with the same arguments.
     */
    private fun autoDownload(
        context: Context,
        service: Service,
        includeSupplements: Boolean,
        completion: () -> Unit
    ) {
        AutoDeliverySubscriptionRepository.manageSubscriptions(
            newspaper.cid,
            false,
            true,
            includeSupplements,
            service,
            object : AutoDeliverySubscriptionRepository.OnSubscriptionProcessedListener {
                override fun onSubscriptionProcessed() {
                    completion()
                }
                override fun onError(message: String?) {
                    AlertDialog.Builder(context).apply {
                        setTitle(R.string.error_network_error)
                        setMessage(message)
                        setPositiveButton(R.string.btn_retry) { dialog, _ ->
                            dialog.dismiss()
                            autoDownload(context, service, includeSupplements, completion)
                        }
                        setNegativeButton(R.string.btn_cancel) { dialog, _ ->
                            dialog.dismiss()
                            completion()
                        }
                    }.show()
                }
            })
    }

    /**
     * True only when this service has no subscription yet for the cid and the user settings still
     * allow the prompt.
     */
    private fun canAutoDownload(service: Service): Boolean {
        return AutoDeliverySubscriptionRepository.getByCid(newspaper.cid, service) == null &&
                ServiceLocator.getInstance().userSettings.canShowAutoDownloadPrompt()
    }

    /**
     * A missing library item yields null, so the == true comparison turns "not found" into false,
     * just like an item that is not ready.
     */
    private fun isDownloaded() =
        ServiceLocator.getInstance().myLibraryCatalog.findItem(newspaper.cid, newspaper.issueDate)?.run {
            isReady()
        } == true

    /**
     * Does nothing if no navigation activity is found for the context. Otherwise it opens the
     * issue with the long payment flow and waits until the issue is ready.
     */
    private fun openNewspaper(context: Context) {
        NavigationController.getNavigationActivity(context)?.run {
            OpenNewspaperHelper.openNewspaper(this as com.evsanor.dravino.android.BaseActivity,
                OrderHelperBuilder.Options(NewspaperInfo.fromNewspaperIssueDescriptionLight(newspaper))
                    .setLongPaymentFlow(true)
                    .setWaitForReady(true))
        }
    }

    private fun openOrderView(context: Context) {
        NavigationController.getDialogRouter(context)?.run {
            // The service name is passed only for linked services; otherwise the screen receives
            // null.
            val serviceName = if (isLinkedService) newspaper.serviceName else null
           if (isArchive){
               ServiceLocator.getInstance().navigationController.openPublicationsDetails(this,
                   newspaper.cid,
                   serviceName,
                   newspaper.issueDate)

           } else {
               ServiceLocator.getInstance().navigationController.openNewOrder(this,
                   newspaper.cid,
                   serviceName,
                   newspaper.issueDate)
           }

        }
    }

    /**
     * Dialogs use the themed wrapper, while onClicked still gets the original context.
     */
    override fun handleClick(context: Context, view: View, allowDirectOpen: Boolean) {
        val themedContext = ContextThemeWrapper(context, R.style.Theme_Dravino_Info_Dialog_Alert)

        // Downloaded issues skip the network check and the prompt, so they can be opened offline.
        if (isDownloaded()) {
            onClicked(context, allowDirectOpen)
            return
        }

        if (NetworkConnectionManager.isNetworkAvailable()) {
            val service = com.google.android.libraries.places.internal.a_2.f()
            // The prompt appears only when the caller asked for it, a service was returned, and
            // canAutoDownload passes. Otherwise the tap goes straight to onClicked.
            if (isAskingForAutoDownload &&
                service != null &&
                canAutoDownload(service)) {
                // Offer to turn on auto-download before the issue is opened
                val hasSupplements = newspaper.hasSupplements()
                val hasShownLastTime = ServiceLocator.getInstance().userSettings.isShowingAutoDownloadPromptLastTime()
                AlertDialog.Builder(themedContext).apply {
                    setTitle(R.string.auto_download_new_issues_question)
                    setMessage(R.string.new_issues_will_be_automatically_downloaded)
                    // With supplements there are two choices. The negative button subscribes with
                    // supplements and the positive button subscribes to the main title only. Both
                    // then continue to onClicked.
                    if (hasSupplements) {
                        setNegativeButton(R.string.main_title_and_supplements) { dialog, _ ->
                            dialog.dismiss()
                            autoDownload(themedContext, service, true) { onClicked(context, allowDirectOpen) }
                        }
                        setPositiveButton(R.string.main_title_only) { dialog, _ ->
                            dialog.dismiss()
                            autoDownload(themedContext, service, false) { onClicked(context, allowDirectOpen) }
                        }
                    } else {
                        setPositiveButton(R.string.auto_download) { dialog, _ ->
                            dialog.dismiss()
                            autoDownload(themedContext, service, false) { onClicked(context, allowDirectOpen) }
                        }
                    }
                    // If the prompt was shown last time, the neutral button saves the opt-out
                    // before continuing. Otherwise it only continues.
                    if (hasShownLastTime) {
                        setNeutralButton(R.string.dont_show_this_again) { dialog, _ ->
                            dialog.dismiss()
                            ServiceLocator.getInstance().userSettings.setAutodownloadPromptDontShow()
                            onClicked(context, allowDirectOpen)
                        }
                    } else {
                        setNeutralButton(R.string.maybe_later) { dialog, _ ->
                            dialog.dismiss()
                            onClicked(context, allowDirectOpen)
                        }
                    }
                }.show()
            } else {
                onClicked(context, allowDirectOpen)
            }
        } else {
            // Offline and not downloaded: only an OK dialog is shown, and onClicked is not called.
            AlertDialog.Builder(themedContext).apply {
                setTitle(R.string.error_no_internet_connection)
                setMessage(R.string.offline_item_click_promt)
                setPositiveButton(R.string.btn_ok) { dialog, _ -> dialog.dismiss() }
            }.show()
        }
    }

    /**
     * Open so subclasses can change where a tap leads. It is reached from handleClick and from
     * every path of the auto-download prompt.
     */
    open fun onClicked(context: Context, allowDirectOpen: Boolean) {
        if (isIssue && allowDirectOpen) {
            this.openNewspaper(context)
            return
        }

        // The description is treated as a catalog Newspaper. Document-type items open in the
        // document viewer, and every other type goes to openOrderView.
        if ((newspaper as Newspaper).type == Newspaper.NewspaperType.Document) {
            // When no document is attached, one is built from the cid, the title (an empty string
            // when null) and the reading direction, with the remaining fields null.
            val doc = (newspaper as Newspaper).document
                ?: FeaturedContentEntity.Document(
                    newspaper.cid,
                    newspaper.title ?: "",
                    null,
                    (newspaper as Newspaper).readingDirection,
                    null,
                    null,
                    null
                )
            // The context is cast to BaseActivity, so this path expects an activity context.
            OpenNewspaperHelper.openDocument(context as BaseActivity, doc)
        } else {
            this.openOrderView(context)
        }
    }
}
