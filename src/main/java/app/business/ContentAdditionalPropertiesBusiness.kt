/*
 * Per-content display options; most options are nullable, so readers must handle null as well as
 * false.
 */
package app.business

/**
 * showTime and gameProvider must always be passed, while sourceType, gameStyle and gameSection
 * default to empty strings.
 */
data class ContentAdditionalPropertiesBusiness(
    val showAuthor: Boolean?,
    val italicsTitle: Boolean?,
    val showPagePhoto: Boolean?,
    val noAppVersion: Boolean?,
    val hideApp: Boolean?,
    val showLead: Boolean?,
    val showTime: Boolean,
    val showSubtitle: Boolean?,
    val customVertical: String?,
    val typeCard: String?,
    val numberAuthorsShow: String?,
    val showKicker: Boolean?,
    val headerStyle: String?,
    val centerHeadline: Boolean?,
    val centerBox: Boolean?,
    val imageAspectRatio: Float?,
    val sourceType: String = "",
    val gameStyle: String = "",
    val gameProvider: String,
    val gameSection: String = ""
)
