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
{
    /**
     * The form of the live-event "quote" message: its quotes (les.mapping.ResponseMapper); type, pin and description go to the base,
     * visibility, link and tag stay null.
     */
    constructor(
        id: String,
        elementType: String?,
        pinned: Boolean?,
        date: Long?,
        title: String?,
        description: String?,
        quotes: List<QuoteBusiness>
    ) : this(id, title, date, null, null, null, quotes) {
        setMessage(elementType, pinned, description)
    }
}
