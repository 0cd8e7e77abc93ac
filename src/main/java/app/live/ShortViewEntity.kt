/*
 * Minimal card that keeps just its id as a property and passes it to LabelHolder.
 */
package app.live

class ShortViewEntity(
    val id: String,
    s: String
) : LabelHolder(id)
