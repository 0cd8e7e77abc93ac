/*
 * Extends FlowListener with two callbacks for presses on a section header's image or label. The
 * label callback also passes the pressed view and an optional cid, title and latest issue date.
 */
package com.evsanor.dravino.android.reading.nativeflow.flows

import android.view.View

import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionHeaderBlock

import java.util.Date

interface ExtendedFlowListener : FlowListener {

    fun onSectionHeaderImagePressed(type: SectionHeaderBlock.SectionType, view: View)

    /**
     * cid, title and latestIssueDate are nullable, so implementations must handle headers that
     * lack them.
     */
    fun onSectionHeaderLabelPressed(
        type: SectionHeaderBlock.SectionType,
        view: View,
        cid: String?,
        title: String?,
        latestIssueDate: Date?
    )
}
