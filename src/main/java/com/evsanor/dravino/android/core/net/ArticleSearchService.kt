/*
 * Builds one article search request from SearchParams and returns its JSON response as a Single.
 * Free text and fixed options are always sent. Author, language, country and hide-similar filters
 * are added only when they have a value. Either a named period or an explicit start/end range is
 * sent, never both. Paging uses the caller's continuation token and limit.
 */
package com.evsanor.dravino.android.core.net

import com.evsanor.dravino.android.search.SearchParams
import kotlin.jvm.JvmStatic
import com.google.gson.JsonElement
import io.reactivex.Single

object ArticleSearchService {
    @JvmStatic
    @JvmOverloads
    fun getArticles(
        params: SearchParams,
        limit: Int,
        continuationToken: Int,
        sorting: ArticleSearchSorting = ArticleSearchSorting.Relevance
    ): Single<JsonElement> {
        val builder = JsonRequestHelper(com.google.android.libraries.places.internal.a_2.f(), "v2/search")
            .appendQueryParameter("Query", params.text)
            .appendQueryParameter("DocumentsType", "1")
            .appendQueryParameter("ArticleSearchFields", "All")
            .appendQueryParameter("AdditionalFields", "All")
            .appendQueryParameter("ShortTextLength", textPreviewLength.toString())

        if (params.getDataParameter("author").isNotEmpty())
            builder.appendQueryParameter("Author", params.getDataParameter("author"))

        val languages = params.getDataParameter("languages")
        // Languages is also skipped when it holds the literal text "null", so an unset value that
        // was turned into a string is not sent as a filter.
        if (languages.isNotEmpty() && languages != "null")
            builder.appendQueryParameter("Languages", languages)

        if (params.getDataParameter("countries").isNotEmpty())
            builder.appendQueryParameter(
                "Countries",
                params.getDataParameter("countries")
            )

        // With no start and no stop, Period is sent, taken from "date" and defaulting to
        // "AllTime". If either one is set, both StartDate and EndDate are sent and Period is not.
        // For example, start set and stop empty sends StartDate with its value and an empty
        // EndDate.
        if (params.getDataParameter("start").isEmpty() && params.getDataParameter("stop")
                .isEmpty()
        ) builder.appendQueryParameter("Period", params.getDataParameter("date", "AllTime"))
        else {
            builder.appendQueryParameter("StartDate", params.getDataParameter("start"))
                .appendQueryParameter("EndDate", params.getDataParameter("stop"))
        }

        if (params.getDataParameter("hideSimilar").isNotEmpty())
            builder.appendQueryParameter("HideSame", params.getDataParameter("hideSimilar"))


        // Only Relevance maps to "Relevance"; every other value, which today is just Date, maps to
        // "Date".
        val sortOrder =
            if (sorting == ArticleSearchSorting.Relevance)
                "Relevance"
            else
                "Date"

        builder.appendQueryParameter("SortOrder", sortOrder)
            .appendQueryParameter("ContinuationToken", continuationToken.toString())
            .appendQueryParameter("Limit", limit.toString())

        return builder.get()

    }

    /**
     * Sent as ShortTextLength on every search.
     */
    private const val textPreviewLength = 200

}
