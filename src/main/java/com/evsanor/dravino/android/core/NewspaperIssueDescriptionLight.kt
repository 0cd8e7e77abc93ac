package com.evsanor.dravino.android.core

import java.util.Date

/**
 * The little a publication cell needs of an issue: which title, its name and date, and whether it
 * is free or sponsored.
 */
interface NewspaperIssueDescriptionLight {
    val cid: String
    val title: String?
    val issueDate: Date?
    val isFree: Boolean
    val isSponsored: Boolean
}
