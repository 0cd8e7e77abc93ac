/*
 * Audio media item that overrides MediaBusiness author and agency.
 */
package app.business

/**
 * Of its own fields, only url, duration and contractId can be reassigned.
 */
data class AudioBusiness(
    val audioId: String?, val accountNameId: String?,
    val title: String?, val podcastName: String?,
    var url: String?, var duration: Long?,
    var contractId: String? = null,
    val caption: String?,
    override val author: String?,
    override val agency: String?
) : MediaBusiness()
