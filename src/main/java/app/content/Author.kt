/*
 * Plain author reference by id, url and name; unlike its neighbours it is not a content item.
 */
package app.content

data class Author(
    val id: String,
    val url: String,
    val name: String
)
