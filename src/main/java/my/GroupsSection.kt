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
