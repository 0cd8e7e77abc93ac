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
