/*
 * Describes a catalog category that can nest a parent category. Gson fills it from JSON, and it is
 * Serializable so it can be passed whole. toString flattens it into a dot-separated string, and a
 * private parser reads five fields back.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BookCategory(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("count") val count: Int? = null,
    @SerializedName("parent") val parent: BookCategory? = null
) : Serializable {

    // Dot-separated form: id.name.slug.count.parent
    override fun toString(): String = "$id.$name.$slug.$count.${parent?.toString()}"

    companion object {
        /**
         * For example, "1.Fiction.fiction.12.null" splits into five items, giving id 1 and count
         * 12. The parent is built from "null", which has one item and so becomes an empty
         * BookCategory.
         */
        private fun createFromString(categoryString: String): BookCategory {
            val items = categoryString.split('.')
            // Any other item count returns a BookCategory with every field null.
            return if (items.size == 5) BookCategory(
                items[0].toIntOrNull(),
                items[1],
                items[2],
                items[3].toIntOrNull(),
                createFromString(items[4])
            ) else BookCategory()
        }
    }
}
