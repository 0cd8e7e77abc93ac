package com.jalrevex.jalrevex.domains.news

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One entry of a list element in an article body: its text and the type of the list it belongs to
 * (the mappers pass the list's type). Parcelable, as TopicBody.List writes each entry with
 * writeParcelable.
 */
@Parcelize
data class ElementListItem(
    val content: String,
    val typeList: String
) : Parcelable
