/*
 * Turns IssueDataSource replies about issue access and issue downloads into domain objects as
 * RxJava Singles. Each method makes one data-source request and then maps the reply. A Success has
 * its XML passed to one of the two mappers. Any other reply is cast to Error and its exception is
 * thrown, which fails the Single. Downstream operators and subscribers run on the io scheduler
 * after the mapping.
 */
package com.evsanor.dravino.android.core.net.repository

import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.net.datasource.IssueDataSource
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToGetIssuesMapper
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToIssueAccessStatusMapper
import com.evsanor.dravino.android.core.net.model.IssueAccessStatus
import com.evsanor.dravino.android.iap.IapData
import com.evsanor.dravino.android.network.request.Error
import com.evsanor.dravino.android.network.request.Success
import java.util.Date
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

class IssueRepository constructor(
    private val dqDataSource: IssueDataSource,
    private val xmlToGetIssuesMapper: XmlNodeToGetIssuesMapper,
    private val xmlNodeToIssueAccessStatusMapper: XmlNodeToIssueAccessStatusMapper
) {
    /**
     * Returns the access status of the issue for the given date. Only a non-null date reaches the
     * data source.
     */
    fun requestAccessStatus(
        cid: String,
        date: Date?,
        service: Service
    ): Single<IssueAccessStatus> {
        // A null date makes no request and yields no access: nothing to pay, no products, no
        // balance.
        if (date == null) {
            return Single.just(
                IssueAccessStatus(
                    isAccessGranted = false,
                    needPayment = false,
                    iapProducts = mutableListOf(),
                    subscriptionBalance = 0,
                    hasBalance = false,
                    priceFormatted = null
                )
            )
        }

        // The mapper gets both the XML and the reply's command here, unlike the confirmation and
        // purchase variants, which pass only the XML.
        return dqDataSource
            .requestAccessStatus(cid, date, service)
            .map<IssueAccessStatus> { dqResponse ->
                val response = dqResponse.response
                if (response is Success) {
                    return@map xmlNodeToIssueAccessStatusMapper.map(
                        node = response.xml,
                        command = response.dqCommand
                    )
                } else {
                    // A reply that is neither Success nor Error would make this cast throw
                    // ClassCastException, which also fails the Single.
                    throw (response as Error).exception
                }
            }.observeOn(Schedulers.io())
    }

    /**
     * Fetches issue data for a non-null date. includeSupplement and skipDownload go both to the
     * request and to the mapper, and iapData may be null.
     */
    fun requestIssue(
        cid: String,
        date: Date,
        includeSupplement: Boolean,
        service: Service,
        iapData: IapData?,
        skipDownload: Boolean
    ): Single<GetIssuesResponse> {
        return dqDataSource
            .requestIssue(
                cid,
                date,
                includeSupplement,
                service,
                iapData,
                skipDownload
            )
            .map { dqResponse ->
                val response = dqResponse.response
                if (response is Success) {
                    // The date, service and flags come from the caller, not from the reply. The
                    // nullable SKU from iapData fills two argument positions and is null when
                    // iapData is null.
                    xmlToGetIssuesMapper.map(
                        response.xml,
                        date,
                        iapData?.sku,
                        iapData?.sku,
                        service,
                        includeSupplement,
                        skipDownload
                    )
                } else {
                    throw (response as Error).exception
                }
            }.observeOn(Schedulers.io())
    }

    /**
     * Uses the same reply handling as requestAccessStatus but with the confirmation request.
     * Because the date is non-null, there is no shortcut and a request is always made.
     */
    fun requestIssueWithConfirmation(
        cid: String,
        date: Date,
        service: Service
    ): Single<IssueAccessStatus> {
        return dqDataSource
            .requestAccessStatusWithConfirmation(
                cid,
                date,
                service
            )
            .map { dqResponse ->
                val response = dqResponse.response
                if (response is Success) {
                    xmlNodeToIssueAccessStatusMapper.map(
                        response.xml
                    )
                } else {
                    throw (response as Error).exception
                }
            }.observeOn(Schedulers.io())
    }

    /**
     * Requests access together with a purchase attempt. A Success is mapped from the XML alone
     * into an access status.
     */
    fun requestIssueWithPurchaseAttempt(
        cid: String,
        date: Date,
        service: Service
    ): Single<IssueAccessStatus> {
        return dqDataSource
            .requestAccessStatusWithPurchaseAttempt(
                cid,
                date,
                service
            )
            .map { dqResponse ->
                val response = dqResponse.response
                if (response is Success) {
                    xmlNodeToIssueAccessStatusMapper.map(
                        response.xml
                    )
                } else {
                    throw (response as Error).exception
                }
            }.observeOn(Schedulers.io())
    }
}
