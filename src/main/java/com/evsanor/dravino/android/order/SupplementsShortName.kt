/*
 * Adapts a Newspaper to NewspaperIssueDescription: every property value is read from the newspaper
 * once, when this object is built, while hasSupplements asks the newspaper again on each call.
 */
package com.evsanor.dravino.android.order

import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.core.catalog.Newspaper
import java.util.Date

/**
 * NewspaperIssueDescription created from Newspaper class.
 * [Newspaper.getTitle] is replaced with [Newspaper.getSupplementName] when it is set.
 */
internal class SupplementsShortName(private val newspaper: Newspaper) : NewspaperIssueDescription {
	override val issueVersion: Int = newspaper.issueVersion
	override val expungeVersion: String? = newspaper.expungeVersion
	override val previewWidth: Int = newspaper.previewWidth
	override val previewHeight: Int = newspaper.previewHeight
	override val enableSmart: Boolean = newspaper.enableSmart
	override val schedule: String? = newspaper.schedule
	override val serviceName: String? = newspaper.serviceName
	override val isRadioSupported: Boolean = newspaper.isRadioSupported
	override val previewUrl: String? = newspaper.previewUrl
	override val cid: String = newspaper.cid
	/**
	 * The supplement name wins whenever it is non-null, and the title is used only when it is
	 * null, so the result can still be null.
	 */
	override val title: String? = newspaper.supplementName ?: newspaper.title
	override val issueDate: Date? = newspaper.issueDate
	override val isFree: Boolean = newspaper.isFree
	override val isSponsored: Boolean = newspaper.isSponsored

	override fun hasSupplements() = newspaper.hasSupplements()
}
