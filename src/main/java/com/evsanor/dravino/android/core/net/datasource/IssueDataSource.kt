/*
 * Builds the XML bodies of "get-issues" requests for a service and sends them through the request
 * helper as Rx Singles. Every body starts with the content id and the issue date formatted as
 * yyyy-MM-dd, and each method then adds the flags for its case. For press-display services every
 * method also adds the advertising and vendor ids. It also adds a force-update-ids flag when the
 * Branch helper's stored state asks for one, and clears that state, so only the next request built
 * carries it.
 */
package com.evsanor.dravino.android.core.net.datasource

import android.content.Context
import android.text.TextUtils
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.analytics.branch.BranchAnalyticsDqHelper
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.iap.IapData
import com.evsanor.dravino.android.network.request.DqRequest
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.evsanor.dravino.android.network.request.DqResponse
import io.reactivex.Single

class IssueDataSource(private val appConfiguration: AppConfiguration,
                      private val requestHelper: DqRequestHelper,
                      private val isGooglePlayEnabled: Boolean,
                      private val generalInfo: GeneralInfo,
                      private val context: Context) {

    companion object {
        /**
         * This is a getter, so each access creates a new formatter; SimpleDateFormat is not
         * thread-safe, and no instance is shared between callers.
         */
        private val dateFormat: SimpleDateFormat
            get() = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }

    /**
     * Plain access check: emulate is always set, and google-store is added only when direct
     * payment is disabled in the app configuration.
     */
    fun requestAccessStatus(cid: String, date: Date, service: Service): Single<DqResponse> {
        val body = StringBuilder()
                .append("<CID>").append(cid).append("</CID><issueDate>").append(dateFormat.format(date))
                .append("</issueDate><emulate>1</emulate>")

        if (!appConfiguration.features.enableDirectPayment) {
            body.append("<google-store>1</google-store>")
        }

        if (service.isPressDisplay) {
            body.append("<advertising-id>${generalInfo.aAId}</advertising-id>")
            body.append("<vendor-id>${generalInfo.androidId}</vendor-id>")

            with(BranchAnalyticsDqHelper(context)) {
                // The flag is cleared as soon as it is written into the body, whatever the
                // request's outcome, so a second call then omits it.
                if (forceUpdatingIds()) {
                    body.append("<force-update-ids>1</force-update-ids>")
                    setForceUpdatingIds(false)
                }
            }
        }

        return requestHelper.sendRequestAsync(DqRequest(
                service.dqActivationInfo, "get-issues",
                body.toString()))
    }

    /**
     * Like requestAccessStatus but without emulate or google-store, and with
     * enable-purchase-confirmed set to 1.
     */
    fun requestAccessStatusWithPurchaseAttempt(cid: String,
                                               date: Date,
                                               service: Service): Single<DqResponse> {

        val body = StringBuilder()
                .append("<CID>").append(cid).append("</CID><issueDate>").append(dateFormat.format(date))
                .append("</issueDate>")

        body.append("<enable-purchase-confirmed>1</enable-purchase-confirmed>")

        if (service.isPressDisplay) {
            body.append("<advertising-id>${generalInfo.aAId}</advertising-id>")
            body.append("<vendor-id>${generalInfo.androidId}</vendor-id>")

            with(BranchAnalyticsDqHelper(context)) {
                if (forceUpdatingIds()) {
                    body.append("<force-update-ids>1</force-update-ids>")
                    setForceUpdatingIds(false)
                }
            }
        }

        return requestHelper.sendRequestAsync(DqRequest(
                service.dqActivationInfo, "get-issues",
                body.toString()))
    }

    /**
     * Same body as requestAccessStatusWithPurchaseAttempt except that enable-purchase-confirmed is
     * 0.
     */
    fun requestAccessStatusWithConfirmation(cid: String,
                                               date: Date,
                                               service: Service): Single<DqResponse> {

        val body = StringBuilder()
                .append("<CID>").append(cid).append("</CID><issueDate>").append(dateFormat.format(date))
                .append("</issueDate>")

        body.append("<enable-purchase-confirmed>0</enable-purchase-confirmed>")

        if (service.isPressDisplay) {
            body.append("<advertising-id>${generalInfo.aAId}</advertising-id>")
            body.append("<vendor-id>${generalInfo.androidId}</vendor-id>")

            with(BranchAnalyticsDqHelper(context)) {
                if (forceUpdatingIds()) {
                    body.append("<force-update-ids>1</force-update-ids>")
                    setForceUpdatingIds(false)
                }
            }
        }

        return requestHelper.sendRequestAsync(DqRequest(
                service.dqActivationInfo, "get-issues",
                body.toString()))
    }

    /**
     * The issue request body is held as an immutable String and rewrapped in a StringBuilder for
     * each addition.
     */
    fun requestIssue(cid: String,
                     date: Date,
                     includeSupplement: Boolean,
                     service: Service,
                     iapData: IapData?, skipDownload: Boolean): Single<DqResponse> {

        var body = StringBuilder()
                .append("<CID>").append(cid).append("</CID><issueDate>").append(dateFormat.format(date))
                .append("</issueDate>").append(if (includeSupplement)
                    "<include-supplements>1</include-supplements>"
                else if (skipDownload) "<skip-message-queue>1</skip-message-queue>" else "")
                .toString()

        // This is gated by the constructor flag, not by the app configuration as in
        // requestAccessStatus.
        if (isGooglePlayEnabled) {
            body += "<google-store>1</google-store>"

            // sku and token are sent only as a pair, and userid only with them and only when
            // non-empty (TextUtils.isEmpty treats null and "" alike).
            if (iapData?.sku != null && iapData.token != null) {
                body = StringBuilder(body).append(String.format("<sku>%s</sku>", iapData.sku))
                        .append(String.format("<token>%s</token>", iapData.token))
                        .toString()
                if (!TextUtils.isEmpty(iapData.userId)) {
                    body = StringBuilder(body).append(String.format("<userid>%s</userid>", iapData.userId)).toString()
                }
            }
        }

        // These are the same press-display ids and one-shot force flag as in the access-status
        // methods, appended after any store fields.
        if (service.isPressDisplay) {
            body = StringBuilder(body).append("<advertising-id>").append(generalInfo.aAId).append("</advertising-id>")
                    .append("<vendor-id>").append(generalInfo.androidId).append("</vendor-id>")
                    .toString()

            with(BranchAnalyticsDqHelper(context)) {
                if (forceUpdatingIds()) {
                    body += "<force-update-ids>1</force-update-ids>"
                    setForceUpdatingIds(false)
                }
            }
        }
        return requestHelper.sendRequestAsync(DqRequest(
                service.dqActivationInfo, "get-issues", body))
    }
}
