/*
 * Holds one page of issues with paging metadata; unlike the category page, its item list is
 * declared non-null.
 */
package com.evsanor.dravino.android.core.puzzles.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.core.catalog.books.data.model.PagedResultMetadata

data class GameIssueDtoPagedResult(
    @SerializedName("items")
    val items: List<GameIssueDto> ,
    @SerializedName("meta")
    val meta: PagedResultMetadata

)
