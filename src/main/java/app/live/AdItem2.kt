package app.live

/**
 * A live-feed leaders card: its name and tag, the two emblems and the rows listed under them, and
 * its pin.
 */
class AdItem2(
    val id: String,
    val name: String,
    val tag: String,
    val imageLeft: String?,
    val imageRight: String?,
    val items: List<Any>,
    val pinned: Boolean
) : LabelHolder(id)
