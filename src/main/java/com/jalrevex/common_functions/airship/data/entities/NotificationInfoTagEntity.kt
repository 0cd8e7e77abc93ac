package com.jalrevex.common_functions.airship.data.entities

/**
 * One notification tag as the alert screens list it: check is its state by default, checkTag the
 * push tags turned on when it is checked, uncheckTag those for unchecked.
 */
data class NotificationInfoTagEntity(
    val id: String,
    val title: String,
    val check: Boolean,
    val type: Type,
    val checkTag: List<String>,
    val uncheckTag: List<String>,
) {
    /** value: the user's collection a followed author or tag is saved in; empty for the edition's categories. */
    enum class Type(val value: String) { DEFAULT(""), AUTHOR("authors"), TAG("tags") }
}
