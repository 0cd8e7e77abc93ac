// Stand-in for the EPUB reader SDK's io.flowpub.androidsdk.publication.Publication (not served): its table of contents and
// the text length of each spine document.
package io.flowpub.androidsdk.publication

class Publication(
    val toc: List<Link>,
    val processedResources: List<ProcessedResource>?,
) {
    /**
     * The table-of-contents entry of the document that holds the given position of the whole
     * text (positions run through the documents in spine order); null past the end.
     */
    fun resolveAbsolutePosition(position: Int): Link? {
        var start = 0
        val resource = processedResources?.firstOrNull {
            val inside = position < start + it.textLength
            start += it.textLength
            inside
        } ?: return null
        return flatten(toc).firstOrNull { it.href.substringBefore('#') == resource.href }
    }

    private fun flatten(links: List<Link>): List<Link> = links.flatMap { listOf(it) + flatten(it.children.orEmpty()) }
}
