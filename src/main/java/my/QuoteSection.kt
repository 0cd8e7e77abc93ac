package my

/**
 * Clase de dominio para una sección de frases.
 */
class QuoteSection(
        id: String?,
        title: String?,
        date: Long?,
        visible: Boolean?,
        url: String?,
        tag: String?,
        val quote: List<Any>) : BaseSection(id, title, date, visible, url, tag)
