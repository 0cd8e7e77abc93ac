// Stand-in for the EPUB reader SDK's io.flowpub.androidsdk.publication.Location (not served): where in a resource a locator points.
package io.flowpub.androidsdk.publication

data class Location(
    val position: Int? = null,
    val relativePosition: Int? = null,
    val partialCfi: String? = null,
)
