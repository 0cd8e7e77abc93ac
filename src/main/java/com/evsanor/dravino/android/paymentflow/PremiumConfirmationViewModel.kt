/*
 * Stores the confirmation dialog's argument state, which initViewModel fills, and reports whether
 * a specific issue can be opened.
 */
package com.evsanor.dravino.android.paymentflow

import androidx.lifecycle.ViewModel
import com.evsanor.dravino.android.core.Period
import com.evsanor.dravino.android.mylibrary.NewspaperInfo

class PremiumConfirmationViewModel : ViewModel() {

    private var issueSchedule: Period? = null
    var isSkipDownload: Boolean = true
        private set
    /**
     * The true default is overwritten by initViewModel, which the fragment calls before reading
     * this flag.
     */
    var showCancelWarning: Boolean = true
        private set
    private var newspaperInfo: NewspaperInfo? = null

    fun getNewspaperInfo(): NewspaperInfo? = newspaperInfo
    fun getIssueSchedule(): Period? = issueSchedule

    /**
     * Builds a new NewspaperInfo from cid and date; the fragment calls this only after
     * haveIssueInfo returns true.
     */
    fun getNewspaperInfoByCid(): NewspaperInfo = NewspaperInfo.fromCidAndDate(
        newspaperInfo?.cid,
        newspaperInfo?.date
    )

    /**
     * False when newspaperInfo is null or when either its cid or its date is null.
     */
    fun haveIssueInfo(): Boolean = newspaperInfo?.cid != null && newspaperInfo?.date != null

    fun initViewModel(
        newspaperInfo: NewspaperInfo?,
        issueSchedule: Period?,
        isSkipDownload: Boolean,
        showCancelWarning: Boolean
    ) {
        this.newspaperInfo = newspaperInfo
        this.issueSchedule = issueSchedule
        this.isSkipDownload = isSkipDownload
        this.showCancelWarning = showCancelWarning
    }

}
