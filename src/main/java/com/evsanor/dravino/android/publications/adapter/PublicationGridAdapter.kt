/*
 * Passes every constructor argument straight to PublicationAdapter and adds no behaviour of its
 * own. A secondary constructor also builds one from an existing adapter.
 */
package com.evsanor.dravino.android.publications.adapter

import android.graphics.Point

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.mylibrary.OpenBookHelper

import io.reactivex.disposables.CompositeDisposable

open class PublicationGridAdapter(baseUrl: String,
                                           pageSize: Point,
                                           isLinearLayout: Boolean,
                                           subscription: CompositeDisposable,
                                           mode: NewspaperFilter.Mode,
                                           openBookHelper: OpenBookHelper? = null,
                                           booksRepository: BooksRepository? = null) : PublicationAdapter(baseUrl, pageSize, isLinearLayout, subscription, mode, openBookHelper, booksRepository) {
    /**
     * Copies all seven configuration values from the given adapter, sharing the same subscription
     * and helper objects rather than creating new ones.
     */
    constructor(adapter: PublicationAdapter) : this(adapter.baseUrl, adapter.pageSize, adapter.isLinearLayout, adapter.subscription, adapter.mode, adapter.openBookHelper, adapter.booksRepository)
}
