package my

/**
 * Clase de dominio para una sección de estadisticas.
 */
class StatsSection(
        id: String?,
        title: String?,
        date: Long?,
        visible: Boolean?,
        url: String?,
        tag: String?,
        val primaryText: String?,
        val secondaryText: String?,
        val stats: List<Any>) : BaseSection(id, title, date, visible, url, tag)
{
    /**
     * The form of the live-event "stats-football" message: the two teams' logos (as the primary and secondary text) and the stats (les.mapping.ResponseMapper); type, pin and description go to the base,
     * visibility, link and tag stay null.
     */
    constructor(
        id: String,
        elementType: String?,
        pinned: Boolean?,
        date: Long?,
        title: String?,
        description: String?,
        logoLocal: String?,
        logoAway: String?,
        stats: List<StatBusiness>
    ) : this(id, title, date, null, null, null, logoLocal, logoAway, stats) {
        setMessage(elementType, pinned, description)
    }
}
