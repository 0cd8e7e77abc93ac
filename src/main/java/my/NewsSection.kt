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
{
    /**
     * The form of the live-event "news" message: the news it links (les.mapping.ResponseMapper); type, pin and description go to the base,
     * visibility, link and tag stay null.
     */
    constructor(
        id: String,
        elementType: String?,
        pinned: Boolean?,
        date: Long?,
        title: String?,
        description: String?,
        newsList: List<NewsBusiness>
    ) : this(id, title, date, null, null, null, newsList) {
        setMessage(elementType, pinned, description)
    }
}
