/*
 * Turns a list of active licenses into an observable that emits each license in list order and
 * then completes; an empty list completes at once.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.BookActiveLicense
import io.reactivex.Observable
import io.reactivex.ObservableSource
internal object ActiveBooksToSingle : (List<BookActiveLicense>) -> ObservableSource<BookActiveLicense> {
    override operator fun invoke(activeBooksProducts: List<BookActiveLicense>): ObservableSource<BookActiveLicense> =
        Observable.fromIterable(activeBooksProducts)
}
