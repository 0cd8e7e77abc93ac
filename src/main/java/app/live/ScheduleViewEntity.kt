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

    override fun getKey() = id
}
