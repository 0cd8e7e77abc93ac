package com.evsanor.dravino.android.core.catalog.books.data.api

import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.search.BookSearchRequestDto


import retrofit2.http.Body as a_2
import retrofit2.http.POST as o_2
import retrofit2.Response as q0_2
import retrofit2.http.Query as t_2
import retrofit2.http.Url as y_2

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
