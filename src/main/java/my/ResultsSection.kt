package my

/**
 * Clase de dominio para una sección de la lista de resutlados.
 */
class ResultsSection(
        id: String?,
        title: String?,
        date: Long?,
        visible: Boolean?,
        url: String?,
        tag: String?,
        val team: TeamResumBusiness?,
        val results: List<Any>) : BaseSection(id, title, date, visible, url, tag)
{
    /**
     * The form of the live-event "last-results" message: the team and its last results (les.mapping.ResponseMapper); type, pin and description go to the base,
     * visibility, link and tag stay null.
     */
    constructor(
        id: String,
        elementType: String?,
        pinned: Boolean?,
        date: Long?,
        title: String?,
        description: String?,
        team: TeamResumBusiness?,
        results: List<ResultGameBusiness>
    ) : this(id, title, date, null, null, null, team, results) {
        setMessage(elementType, pinned, description)
    }
}
