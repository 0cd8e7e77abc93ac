package com.evsanor.dravino.android.core

/**
 * What a thumbnail shows of an issue, whatever it comes from: a catalog title, a downloaded
 * issue, a book, a featured document or a supplement.
 */
interface NewspaperIssueDescription : NewspaperIssueDescriptionLight {
    val serviceName: String?
    val schedule: String?
    val previewUrl: String?
    val previewWidth: Int
    val previewHeight: Int
    val issueVersion: Int
    val expungeVersion: String?
    val enableSmart: Boolean
    val isRadioSupported: Boolean

    fun hasSupplements(): Boolean
}
