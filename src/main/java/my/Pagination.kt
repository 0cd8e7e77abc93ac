package my

/**
 * The live-event messages page: page number, page count, message count and page size.
 */
data class Pagination(
    val page: Int?,
    val totalPage: Int?,
    val totalMessages: Int?,
    val rowsPerPage: Int?
)
