/*
 * Action that, when run, passes the reading location's local locator, which may be null, to the
 * supplied open function.
 */
package com.evsanor.dravino.android.publications.books.fragment

import com.evsanor.dravino.android.publications.books.model.BookReadingLocation
import io.flowpub.androidsdk.publication.Locator

class OpenLocalLocationAction(private val openPublication: (Locator?) -> Unit,
                              private val readingLocation: BookReadingLocation): () -> Unit {
    override fun invoke() {
        // The locator is read at call time, not when the action is built.
        openPublication.invoke(readingLocation.local)
    }
}
