package app.live

/**
 * getKey returns id; feed is not kept, and teams is a read-only List.
 */
class ScheduleViewEntity(
        val id: String,
        feed: String,
        val pinned: Boolean,
        val date: String,
        val title: String,
        val teams: List<String>
) : LabelHolder(id) {

    /** The card's author (name, photo and the date line under it); empty when the card has none. */
    var authorName: String = ""
    var authorImage: String = ""
    var authorDate: String = ""

    override fun getKey() = id
}
