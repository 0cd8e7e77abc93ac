// Stand-in for the EPUB reader SDK's processed resource (not served): a spine document and the length of its text.
package io.flowpub.androidsdk.publication

data class ProcessedResource(
    val href: String,
    val textLength: Int,
)
