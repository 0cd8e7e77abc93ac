/*
 * Publication entry exposed through NewspaperIssueDescriptionLight. Equality and hashing use only
 * cid, so entries that differ in id, title, date or flags but share a cid are treated as one in
 * sets and maps.
 */
package com.evsanor.dravino.android.core.onboarding.model

import com.evsanor.dravino.android.core.NewspaperIssueDescriptionLight
import java.util.Date

data class Publication(
    val id: Int?,
    override val title: String,
    override val cid: String,
    val slug: String?,
    override val issueDate: Date?,
    override val isFree: Boolean,
    override val isSponsored: Boolean = false
) : NewspaperIssueDescriptionLight {
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is Publication) {
            return false
        }
        return cid == other.cid
    }

    override fun hashCode(): Int {
        return cid.hashCode()
    }
}
