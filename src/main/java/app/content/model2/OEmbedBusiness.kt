/*
 * Pairs a base URL with optional HTML for embedding.
 */
package app.content.model2

internal data class OEmbedBusiness(
    val baseUrl: String,
    val html: String?
)
