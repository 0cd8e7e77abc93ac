// Stand-in for the EPUB reader SDK's io.flowpub.androidsdk.publication.Link (not served): a table-of-contents entry.
package io.flowpub.androidsdk.publication

data class Link(
    val href: String,
    val title: String? = null,
    val children: List<Link>? = null,
)
