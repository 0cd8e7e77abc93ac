/*
 * Immutable front page value holding identity, areas, language, publish and update times, section
 * and kickers.
 */
package app.business

data class FrontPageBusiness(
    val id: String?,
    val title: String?,
    val areas: List<Any?>?,
    val language: String?,
    val publishDate: Long,
    val updatedDate: Int,
    val section: String?,
    val graphicKickers:Map<Any?,Any?>,
    val isCachedValue: Boolean,
)
