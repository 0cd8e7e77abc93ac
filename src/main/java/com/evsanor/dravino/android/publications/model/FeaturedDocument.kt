/*
 * Presents a featured document through the NewspaperIssueDescription interface so it can be shown
 * like an issue. Title, cid and thumbnail data come from the wrapped document, and every other
 * property is a fixed value.
 */
package com.evsanor.dravino.android.publications.model

import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity
import java.io.Serializable
import java.util.Date

data class FeaturedDocument(
        val data: FeaturedContentEntity.Document
) : NewspaperIssueDescription, Serializable {
    override val title: String = data.title
    /**
     * Without a thumbnail, the preview URL is empty and the width and height fall back to 0.
     */
    override val previewUrl: String = data.thumbnail?.imageId.orEmpty()
    override val isSponsored: Boolean = false
    override val isRadioSupported: Boolean = false
    override val isFree: Boolean = true
    override val schedule: String? = null
    /**
     * The document's id, turned into text, serves as the cid.
     */
    override val cid: String = data.id.toString()
    override val previewWidth: Int = data.thumbnail?.width ?: 0
    override val previewHeight: Int = data.thumbnail?.height ?: 0
    override val serviceName: String? = null
    override val issueVersion: Int = 0
    override val expungeVersion: String = ""
    override val enableSmart: Boolean = false
    /**
     * No issue date is known here, so the epoch is used.
     */
    override val issueDate: Date = Date(0)

    override fun hasSupplements(): Boolean = false
}
