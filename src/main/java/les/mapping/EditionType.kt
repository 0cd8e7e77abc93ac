package les.mapping

/**
 * The brand a live-event view is styled for. The LES view's header-type attribute picks an entry by
 * its index, so the order is fixed: 0 generic, 1 AS, 2 PAIS, 3 SER.
 */
enum class EditionType {
    GENERIC,
    AS,
    PAIS,
    SER
}
