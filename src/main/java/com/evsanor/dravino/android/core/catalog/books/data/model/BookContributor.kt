/*
 * Gson model of a book contributor, with a helper that checks its role codes for the author code.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BookContributor(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("roles") val roles: List<String>? = null
) : Serializable {

    /**
     * A null roles list counts as not an author, never as an error.
     */
    fun isAuthor(): Boolean = roles?.contains(ROLE_AUTHOR) == true

    companion object {
        const val ROLE_AUTHOR = "A01" // AUTHOR
    }
}
