package my

/**
 * Base of the live-event feed's domain entries (news, quotes, results, stats, groups sections and
 * the message items of les.mapping.ResponseMapper): the entry's id, title, date (epoch millis, the
 * feed's sort key), visibility, link and tag, plus the live-event message's type, pin, description
 * and authors.
 */
abstract class BaseSection(
    val id: String?,
    val title: String?,
    val date: Long?,
    val visible: Boolean?,
    val url: String?,
    val tag: String?
) {
    /** The live-event message's type ("news", "goal", "youtube", ...); null for other entries. */
    var elementType: String? = null

    /** Pinned entries are listed first; an entry that is not marked is not pinned. */
    var pinned: Boolean? = null

    /** The message's text (HTML as the live-event service sends it). */
    var description: String? = null

    /** The message's authors; ResponseMapper sets them after building the entry. */
    var frontAuthors: List<AuthorBusiness>? = null

    /**
     * The live-event message form (les.mapping.ResponseMapper): type, pin and description, no
     * visibility or tag; [url] is the embed's link where the message has one.
     */
    constructor(
        id: String?,
        elementType: String?,
        pinned: Boolean?,
        date: Long?,
        title: String?,
        description: String?,
        url: String? = null
    ) : this(id, title, date, null, url, null) {
        setMessage(elementType, pinned, description)
    }

    /** Sets the live-event message's type, pin and description (the message form's constructors). */
    protected fun setMessage(elementType: String?, pinned: Boolean?, description: String?) {
        this.elementType = elementType
        this.pinned = pinned
        this.description = description
    }
}
