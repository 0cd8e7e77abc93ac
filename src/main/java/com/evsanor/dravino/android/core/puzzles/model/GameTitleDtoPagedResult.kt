/*
 * Gson-mapped page of game titles: the "items" JSON array becomes the list, and "meta" becomes the
 * paging metadata.
 */
package com.evsanor.dravino.android.core.puzzles.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.core.catalog.books.data.model.PagedResultMetadata

data class GameTitleDtoPagedResult(
    @SerializedName("items")
    val items: List<GameTitleDto>,
    @SerializedName("meta")
    val meta: PagedResultMetadata
)
