/*
 * Has the same fields as DefaultViewEntity plus a highlight flag; as a data class, equality
 * compares every constructor field.
 */
package app.live

data class GenericJJOOViewEntity(
    val id: String,
    val type: String,
    val date: String?,
    val pinned: Boolean,
    val title: String,
    val description: String,
    val minute: String,
    val highlight: Boolean
) : LabelHolder(id)
