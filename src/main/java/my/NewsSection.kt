package my

/**
 * Clase de dominio para una sección de noticias.
 */
class NewsSection(
        id: String?,
        title: String?,
        date: Long?,
        visible: Boolean?,
        url: String?,
        tag: String?,
        val news: List<Any>) : BaseSection(id, title, date, visible, url, tag)
