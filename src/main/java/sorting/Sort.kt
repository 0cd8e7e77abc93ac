package sorting

/** The direction of a [Sort]. */
enum class SortDirection { ASCENDING, DESCENDING }

/** A field a list can be sorted by; [key] is how a request names it. */
fun interface SortField {
    fun key(): String
}

/**
 * A sort order: the field and its direction. ResponseMapper's kind 26 writes it as the request
 * parameter value, the field key followed by "asc" or "desc" (date ascending gives "dateasc").
 */
class Sort(val field: SortField, val direction: SortDirection)
