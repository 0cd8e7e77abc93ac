/*
 * Gson-mapped catalog book that also implements NewspaperIssueDescription, so code written for
 * issue descriptions can handle a book. Issue-only properties return fixed values such as false,
 * null, zero or empty strings. Identifiers come from the numeric id, and the preview URL joins the
 * cover image id to the SmartFlowConfig download URL. Serializable lets instances be passed as
 * serialized objects.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig
import java.io.Serializable
import java.util.Date

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-arg constructor; Gson can
 * use it, leaving absent JSON fields at these defaults.
 */
data class Book(
    @SerializedName("title") override val title: String = "",
    @SerializedName("id") val id: Int = 0,
    @SerializedName("prn") val prn: String? = null,
    @SerializedName("isbn") val isbn: String? = null,
    @SerializedName("language") val language: String? = null,
    @SerializedName("language2") val language2: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("pageCount") val pageCount: Int? = null,
    @SerializedName("publicationDate")
    val publicationDate: Date? = null,
    @SerializedName("content") val content: BookContent? = null,
    @SerializedName("sample") val sample: BookContent? = null,
    @SerializedName("cover") val cover: BookCover? = null,
    @SerializedName("publisher") val publisher: BookPublisher? = null,
    @SerializedName("supplier") val supplier: BookPublisher? = null,
    @SerializedName("series") val series: List<BookSeries>? = null,
    @SerializedName("contributors") val contributors: List<BookContributor>? = null,
    @SerializedName("categories") val categories: List<BookCategory>? = null,
    @SerializedName("isSponsored") override val isSponsored: Boolean = false,
    @SerializedName("isFree") override val isFree: Boolean = false
) :
    NewspaperIssueDescription,
    Serializable {
    /**
     * Books never support radio, and have no service name, schedule, supplements or issue date.
     */
    override val isRadioSupported: Boolean
        get() = false
    override val serviceName: String?
        get() = null
    override val previewUrl: String?
        get() {
            // Null when there is no cover image id or no download URL yet; otherwise the id is appended directly to the
            // configured download URL, so any separator must already be part of that URL.
            return cover?.imageId?.let {
                SmartFlowConfig.getInstance().value?.downloadUrl?.let { url -> "$url$it" }
            }
        }
    /**
     * Preview size is zero and smart mode is off for every book.
     */
    override val previewWidth = 0
    override val previewHeight = 0
    override val enableSmart = false
    override val cid: String
        get() = id.toString()
    override val schedule: String?
        get() = null
    override fun hasSupplements(): Boolean = false
    override val expungeVersion: String
        get() = ""
    override val issueDate: Date?
        get() = null
    override val issueVersion: Int
        get() = 0
    /**
     * Built from cid, so id 42 gives "book_id_42", and the default id 0 gives "book_id_0".
     */
    val issueId: String
        get() = "book_id_$cid"
    val authorName: String
        get() {
            // Takes the first contributor whose isAuthor() is true, falling back to an empty
            // string when the list is null, empty or has no author.
            val author = contributors?.firstOrNull { it.isAuthor() }

            return author?.name ?: ""
        }
}
