/*
 * Receives a book's content availability and forwards it to the helper's openBook. It passes an
 * OpenBookAfterAvailability callback built from the same library item and activity, plus the
 * shared disposable container.
 */
package com.evsanor.dravino.android.mylibrary

import android.app.Activity
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.catalog.books.data.model.BookContentAvailability
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import io.reactivex.disposables.CompositeDisposable as a_2

internal class OpenBookAvailabilityHandler(
    private val myLibraryBookItem: MyLibraryBookItem,
    private val helper: OpenBookHelper,
    private val activity: Activity,
    private val routerFragment: RouterFragment?,
    private val compositeDisposable: a_2

) : (BookContentAvailability) -> Unit {

    /**
     * The sample flag is true only when the content is not Available and the item is itself a
     * sample. The book must be non-null or this throws.
     */
    override fun invoke(availability: BookContentAvailability) =
        helper.openBook(
            myLibraryBookItem.book!!,
            (availability !is BookContentAvailability.Available)
                    && myLibraryBookItem.isSample,
            activity,
            routerFragment,
            OpenBookAfterAvailability(myLibraryBookItem, activity),
            compositeDisposable
        )

}
