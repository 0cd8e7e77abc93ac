// Stand-in for the EPUB reader SDK's io.flowpub.androidsdk.publication.Locator (not served): a point in a publication.
package io.flowpub.androidsdk.publication

data class Locator(
    val href: String,
    val type: String? = null,
    val locations: Location? = null,
    val publicationSize: Int? = null,
    val resourceSize: Int? = null,
)
