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
