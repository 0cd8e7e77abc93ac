package com.evsanor.dravino.android.core.catalog.books.data.api

import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.search.BookSearchRequestDto

import d70.q0_2

import g70.a_2
import g70.o_2
import g70.t_2
import g70.y_2

interface BooksServices {
    /**
     * This is a suspend function, so it must be called from a coroutine or another suspend
     * function.
     */
    @o_2
    suspend fun getBooks(
        @y_2 url: String,
        @a_2 body: BookSearchRequestDto,
        @t_2("accessToken") accessToken: String,
    ): q0_2<BookPagedResult>
}
