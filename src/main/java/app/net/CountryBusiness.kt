package app.net

/**
 * The country of a live-event game's location: id, name (and its normalized form) and the flag
 * images (small, big, big without shadow, and the old small and big ones).
 */
data class CountryBusiness(
    val id: String?,
    val name: String?,
    val nameNormalized: String?,
    val imgSmall: String?,
    val imgBig: String?,
    val imgBigWithoutShadow: String?,
    val imgSmallOld: String?,
    val imgBigOld: String?
)
