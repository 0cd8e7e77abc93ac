package com.evsanor.dravino.android.order

import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.core.catalog.Newspaper
import java.util.Date

/**
 * NewspaperIssueDescription created from Newspaper class.
 * [Newspaper.getTitle] is replaced with [Newspaper.getSupplementName] when it is set.
 */
internal class SupplementsShortName(private val newspaper: Newspaper) : NewspaperIssueDescription {
	/**
	 * Values are read once here, so these getters return the newspaper's state when this object
	 * was built.
	 */
	private val issueVersion: Int = newspaper.issueVersion
	private val expungeVersion: String? = newspaper.expungeVersion
	private val previewWidth: Int = newspaper.previewWidth
	private val previewHeight: Int = newspaper.previewHeight
	private val enableSmart: Boolean = newspaper.enableSmart
	private val schedule: String? = newspaper.schedule
	private val serviceName: String? = newspaper.serviceName
	private val isRadioSupported: Boolean = newspaper.isRadioSupported
	private val previewUrl: String? = newspaper.previewUrl
	private val cid: String = newspaper.cid
	/**
	 * Only a null supplement name falls back to the newspaper title.
	 */
	private val title: String? = newspaper.supplementName ?: newspaper.title
	private val issueDate: Date? = newspaper.issueDate
	private val isFree: Boolean = newspaper.isFree
	private val isSponsored: Boolean = newspaper.isSponsored

	override fun getCid() = cid
	override fun getEnableSmart() = enableSmart
	override fun getExpungeVersion() = expungeVersion
	override fun getIssueDate() = issueDate
	override fun getIssueVersion() = issueVersion
	override fun getPreviewHeight() = previewHeight
	override fun getPreviewUrl() = previewUrl
	override fun getPreviewWidth() = previewWidth
	override fun getSchedule() = schedule
	override fun getServiceName() = serviceName
	override fun getTitle() = title
	/**
	 * Unlike the other getters, this asks the newspaper on every call instead of using a stored
	 * value.
	 */
	override fun hasSupplements() = newspaper.hasSupplements()
	override fun isFree() = isFree
	override fun isRadioSupported() = isRadioSupported
	override fun isSponsored() = isSponsored
}
