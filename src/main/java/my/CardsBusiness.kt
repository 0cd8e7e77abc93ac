/*
 * Holds a list of BaseSection cards with optional pagination and an optional nextUrl.
 */
package my

/**
 * This is not a data class, so instances compare by reference and have no copy().
 */
class CardsBusiness(
    val cards: List<BaseSection>,
    val pagination: Pagination?,
    val nextUrl: String?
)
