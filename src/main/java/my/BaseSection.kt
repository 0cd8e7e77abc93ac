package my

/**
 * Base of the live-event feed's domain entries (news, quotes, results, stats, groups sections): the
 * entry's id, title, date (epoch millis, the feed's sort key), visibility, link and tag.
 */
abstract class BaseSection(
    val id: String?,
    val title: String?,
    val date: Long?,
    val visible: Boolean?,
    val url: String?,
    val tag: String?
) {
    /** Pinned entries are listed first; an entry that is not marked is not pinned. */
    open val pinned: Boolean? get() = null
}
