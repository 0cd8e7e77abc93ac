/*
 * Fetches books from the book catalog service: lookups by id, filtered searches and their
 * continuations, searches grouped by category, and a featured list. Most methods build a
 * JsonRequestHelper from the catalog base URL, the ServiceManager's primary service and a path.
 * They post a body serialized with the null-keeping Gson, or do a plain GET, and map the
 * JsonElement reply through a private parse helper into model types. The two-argument getBooks
 * continues an earlier search by posting its continuation token to the search path's continue
 * endpoint. getFeaturedBooks instead calls BooksServices with an access token and returns a Flow
 * of Result.
 */
package com.evsanor.dravino.android.core.catalog.books.data.dataSource

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.core.catalog.books.data.api.BooksServices
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BookCategory
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksAggregates
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksByCategory
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksByCategoryWithAggregates
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksId
import com.evsanor.dravino.android.core.catalog.books.data.model.search.BookSearchAggregatesRequest
import com.evsanor.dravino.android.core.catalog.books.data.model.search.BookSearchContinuationRequestBody
import com.evsanor.dravino.android.core.catalog.books.data.model.search.BookSearchContributorRequest
import com.evsanor.dravino.android.core.catalog.books.data.model.search.BookSearchFlagDto
import com.evsanor.dravino.android.core.catalog.books.data.model.search.BookSearchRequestDto
import com.evsanor.dravino.android.core.catalog.books.data.model.search.BookSearchResponse
import com.evsanor.dravino.android.core.net.JsonRequestHelper
import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.core.utils.Serializer
import com.evsanor.dravino.android.core.utils.safeApiCallFlow
import kotlin.Result
import kotlinx.coroutines.flow.Flow
import io.reactivex.Single

class BooksRemoteDataSource(
    private val serviceManager: ServiceManager,
    private val booksServices: BooksServices,
    private val onlineServicesAccessTokenProvider: OnlineServicesAccessTokenProvider

) {

    companion object {
        /**
         * Shared by the filtered search and its continuation, which appends "/continue" to it.
         */
        private const val PATH_BOOKS_SEARCH = "v1/books/search"
    }

    // indicating that we pass null values
    private val bookSearchRequestBodyGson = GsonBuilder()
        .serializeNulls()
        .create()

    /**
     * Posts the id container to "v1/books" and expects a JSON array back; parseBooks turns it into
     * a list of Book.
     */
    fun getBooks(booksId: BooksId): Single<List<Book>> {
        return JsonRequestHelper(getBaseUrl(), serviceManager.primaryService, "v1/books")
            .setRequestBody(bookSearchRequestBodyGson, booksId)
            .post()
            .map { result -> parseBooks(result) }
    }

    fun getBooks(
        limit: Int,
        query: String? = null,
        category: List<Int>? = null,
        series: List<Int>? = null,
        publisher: List<Int>? = null,
        language: List<String>? = null,
        contributor: List<Pair<Int, String>>? = null,
        flag: List<BookSearchFlagDto> = emptyList(),
    ): Single<BookPagedResult> {
        // With no primary service no request is made and an empty BookPagedResult is emitted, so
        // callers see an empty page rather than an error.
        if (serviceManager.primaryService == null) return Single.just(BookPagedResult())

        val contributorDto =
            contributor?.map { BookSearchContributorRequest(it.first, it.second) }
        // Only the first requested category becomes the aggregate parent. For example, category
        // [12, 40] filters the search by both ids but asks for aggregates under 12 only. A null or
        // empty list gives a null parent.
        val aggregateCategory = category?.firstOrNull()
        val aggregateRequest = BookSearchAggregatesRequest.create(categoryParentId = aggregateCategory)
        // Arguments are positional, so their order must match the DTO constructor. The two nulls
        // are still written into the body as JSON nulls because this Gson serializes nulls.
        val requestBodyDto = BookSearchRequestDto(
            query,
            language,
            category,
            series,
            contributorDto,
            null,
            limit,
            flag,
            null,
            aggregateRequest,
            publisher
        )

        return JsonRequestHelper(
            getBaseUrl(),
            serviceManager.primaryService,
            PATH_BOOKS_SEARCH
        )
            .setRequestBody(bookSearchRequestBodyGson, requestBodyDto)
            .post()
            .map { result -> parseBooksPagedResult(result) }
    }

    /**
     * The continuation body carries only the token and the limit. It has the same no-service
     * shortcut as the filtered search.
     */
    fun getBooks(limit: Int, continuationToken: String): Single<BookPagedResult> {
        if (serviceManager.primaryService == null) return Single.just(BookPagedResult())

        val requestBodyDto = BookSearchContinuationRequestBody(continuationToken, limit)

        return JsonRequestHelper(
            getBaseUrl(),
            serviceManager.primaryService,
            "$PATH_BOOKS_SEARCH/continue"
        )
            .setRequestBody(bookSearchRequestBodyGson, requestBodyDto)
            .post()
            .map { result -> parseBooksPagedResult(result) }
    }

    private fun getBaseUrl(): String {
        // A missing catalog URL becomes an empty base rather than null.
        return ResourceUrl.BOOK_CATALOG_SERVICE.url.orEmpty()
    }

    /**
     * Base and path are joined with an empty separator, so the base URL must already end with "/"
     * for the path to form a valid address.
     */
    private fun getUrl(path: String): String {
        val baseUrl = ResourceUrl.BOOK_CATALOG_SERVICE.url.orEmpty()
        val separator = ""
        return StringBuilder()
            .append(baseUrl)
            .append(separator)
            .append(path)
            .toString()
    }

    /**
     * Anything other than a JSON object maps to null, which fails the details call (a mapper may
     * not give null).
     */
    private fun parseBook(jsonElement: JsonElement): Book? {
        return if (jsonElement.isJsonObject) {
            Serializer.gson.fromJson(jsonElement, Book::class.java)
        } else null
    }

    /**
     * Non-object replies give null, which getBooksByCategory turns into an empty grouped result.
     */
    private fun parseBookSearchResponse(jsonElement: JsonElement): BookSearchResponse? {
        return if (jsonElement.isJsonObject) {
            Serializer.gson.fromJson(jsonElement, BookSearchResponse::class.java)
        } else null
    }

    private fun parseBooks(jsonElement: JsonElement): List<Book> {
        // The TypeToken keeps the generic element type, so Gson builds Book instances instead of
        // generic maps.
        val type = object : TypeToken<List<Book>>() {}.type
        return Serializer.gson.fromJson(jsonElement, type)
    }

    private fun parseBooksPagedResult(jsonElement: JsonElement): BookPagedResult {
        // A reply that is not an object becomes an empty paged result instead of failing the
        // stream.
        return if (jsonElement.isJsonObject) {
            Serializer.gson.fromJson(jsonElement, BookPagedResult::class.java)
        } else BookPagedResult()
    }

    /**
     * A plain GET with the id placed in the path; the reply goes through parseBook.
     */
    fun getBookDetails(id: String): Single<Book> {
        return JsonRequestHelper(getBaseUrl(), serviceManager.primaryService, "v1/books/$id")
            .get().map { result -> parseBook(result) }
    }

    fun getBooksByCategory(bookSearchRequestBody: BookSearchRequestDto): Single<BooksByCategoryWithAggregates> {
        return JsonRequestHelper(
            getBaseUrl(), serviceManager.primaryService, "v1/books/search/grouped"
        ).setRequestBody(bookSearchRequestBodyGson, bookSearchRequestBody)
            .post().map { result: JsonElement ->
                val searchResponse = parseBookSearchResponse(result)
                // An unparseable reply or one without groups yields no groups and no aggregates.
                if (searchResponse != null && searchResponse.groups != null) {
                    // Groups lacking an id or items are dropped. Each kept group takes its
                    // category from the aggregate with the same id. For example, group 7 uses the
                    // id and name from the data of aggregate 7. With no match, the BookCategory
                    // has a null id and name.
                    val booksByCategory =
                        searchResponse.groups?.filter { it.id != null && !it.items.isNullOrEmpty() }
                            ?.map { group ->
                                val category = searchResponse.meta?.aggregates?.category?.firstOrNull { aggregateCategory ->
                                    aggregateCategory.id != null && aggregateCategory.id == group.id
                                }
                                val bookCategory = BookCategory(category?.data?.id, category?.data?.name)
                                BooksByCategory(
                                    bookCategory, group.items ?: emptyList(),
                                    group.continuationToken
                                )
                            }

                    // Aggregates are built separately from the groups. Every category aggregate
                    // becomes a BookCategory with its slug and count, and every language aggregate
                    // becomes a Language with name, code and count. Missing meta leaves aggregates
                    // null.
                    val aggregates = searchResponse.meta?.aggregates?.let {
                        val categories = it.category?.map { aggregateCategory ->
                            BookCategory(
                                id = aggregateCategory.id,
                                name = aggregateCategory.data.name,
                                slug = aggregateCategory.data.slug,
                                count = aggregateCategory.count,
                                null
                            )
                        }

                        val languages = it.language?.map { aggregateLanguages ->
                            Language(
                                aggregateLanguages.data.name,
                                aggregateLanguages.data.code,
                                aggregateLanguages.count,
                            )
                        }

                        BooksAggregates(
                            categories = categories,
                            language = languages
                        )
                    }

                    // booksByCategory falls back to an empty list so the result never carries a
                    // null list.
                    BooksByCategoryWithAggregates(booksByCategory ?: emptyList(), aggregates)
                } else {
                    BooksByCategoryWithAggregates(emptyList())
                }
            }
    }

    /**
     * Unlike the other methods, this one does not check for a primary service. It builds a full
     * URL with getUrl, asks for 20 featured books, and reads the access token when the call is
     * made. The reply or failure arrives as a Result in the returned Flow.
     */
    fun getFeaturedBooks(): Flow<Result<BookPagedResult>> {
        return safeApiCallFlow {
            booksServices.getBooks(
                url = getUrl("v1/books/search"),
                body = BookSearchRequestDto(
                    size = 20,
                    flag = listOf(BookSearchFlagDto.featured),
                ),
                accessToken = onlineServicesAccessTokenProvider.getAccessToken()
            )
        }
    }
}
