package my

/**
 * Clase de dominio para una sección de grupos.
 */
class GroupsSection(
        id: String?,
        title: String?,
        date: Long?,
        visible: Boolean?,
        url: String?,
        tag: String?,
        val groups: List<Any>) : BaseSection(id, title, date, visible, url, tag)
{
    /**
     * The form of the live-event "result-list-football" message: its groups of scores (les.mapping.ResponseMapper); type, pin and description go to the base,
     * visibility, link and tag stay null.
     */
    constructor(
        id: String,
        elementType: String?,
        pinned: Boolean?,
        date: Long?,
        title: String?,
        description: String?,
        groups: List<GroupBusiness>
    ) : this(id, title, date, null, null, null, groups) {
        setMessage(elementType, pinned, description)
    }
}
