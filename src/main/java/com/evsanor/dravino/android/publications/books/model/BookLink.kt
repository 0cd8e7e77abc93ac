/*
 * Pairs a publication link with a nesting level that defaults to 0.
 */
package com.evsanor.dravino.android.publications.books.model

import io.flowpub.androidsdk.publication.Link

data class BookLink(
    val link: Link,
    val nestingLevel: Int = 0
)
