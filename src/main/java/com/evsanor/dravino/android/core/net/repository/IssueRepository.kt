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
import j20.a0_2
import java.util.Date
import io.reactivex.schedulers.Schedulers

class IssueRepository constructor(
    private val dqDataSource: IssueDataSource,
    private val xmlToGetIssuesMapper: XmlNodeToGetIssuesMapper,
    private val xmlNodeToIssueAccessStatusMapper: XmlNodeToIssueAccessStatusMapper
) {
    fun requestAccessStatus(
        cid: String,
        date: Date?,
        service: Service
    ): a0_2<IssueAccessStatus> {
        // A null date makes no request and yields no access, with errorServer set, zero pages and
        // empty data.
        if (date == null) {
            return a0_2.h(
                IssueAccessStatus(
                    hasAccess = false,
                    errorServer = true,
                    error = arrayListOf(),
                    pages = 0,
                    excluded = false,
                    data = ""
                )
            )
        }

        return dqDataSource
            .requestAccessStatus(cid, date, service)
            .i<IssueAccessStatus> { dqResponse ->
                val response = dqResponse.response
                if (response is Success) {
                    // Only this method passes the command along with the XML; the confirmation and
                    // purchase variants map the XML alone.
                    return@i xmlNodeToIssueAccessStatusMapper.map(
                        xmlNode = response.xml,
                        forDqAccessStatusCommand = response.dqCommand
                    )
                } else {
                    // Any response that is not Success is treated as Error and its exception is
                    // thrown from the lambda. Any other response type would raise
                    // ClassCastException instead.
                    throw (response as Error).exception
                }
            }.j(Schedulers.io())
    }

    fun requestIssue(
        cid: String,
        date: Date,
        includeSupplement: Boolean,
        service: Service,
        iapData: IapData?,
        skipDownload: Boolean
    ): a0_2<GetIssuesResponse> {
        return dqDataSource
            .requestIssue(
                cid,
                date,
                includeSupplement,
                service,
                iapData,
                skipDownload
            )
            .i { dqResponse ->
                val response = dqResponse.response
                if (response is Success) {
                    // The same sku fills two mapper arguments. Both are null when iapData is null.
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
                    // Failures are rethrown rather than mapped, so no GetIssuesResponse is built
                    // for an error.
                    throw (response as Error).exception
                }
            }.j(Schedulers.io())
    }

    fun requestIssueWithConfirmation(
        cid: String,
        date: Date,
        service: Service
    ): a0_2<IssueAccessStatus> {
        return dqDataSource
            .requestAccessStatusWithConfirmation(
                cid,
                date,
                service
            )
            .i { dqResponse ->
                val response = dqResponse.response
                if (response is Success) {
                    xmlNodeToIssueAccessStatusMapper.map(
                        response.xml
                    )
                } else {
                    // Same failure handling as the other requests: the Error's exception is
                    // thrown, not mapped to a status.
                    throw (response as Error).exception
                }
            }.j(Schedulers.io())
    }

    fun requestIssueWithPurchaseAttempt(
        cid: String,
        date: Date,
        service: Service
    ): a0_2<IssueAccessStatus> {
        return dqDataSource
            .requestAccessStatusWithPurchaseAttempt(
                cid,
                date,
                service
            )
            .i { dqResponse ->
                val response = dqResponse.response
                if (response is Success) {
                    xmlNodeToIssueAccessStatusMapper.map(
                        response.xml
                    )
                } else {
                    throw (response as Error).exception
                }
            }.j(Schedulers.io())
    }
}
