/*
 * Retrofit endpoint for book search. The caller supplies the full URL, the request DTO is
 * serialized as the POST body, and the access token goes in the query string.
 */
package com.evsanor.dravino.android.core.catalog.books.data.api

import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.search.BookSearchRequestDto


import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.Response
import retrofit2.http.Query
import retrofit2.http.Url

interface BooksServices {
    /**
     * Because the result is wrapped in Response, the HTTP status is exposed and non-2xx replies
     * arrive as values rather than exceptions.
     */
    @POST
    suspend fun getBooks(
        @Url url: String,
        @Body body: BookSearchRequestDto,
        @Query("accessToken") accessToken: String,
    ): Response<BookPagedResult>
}
