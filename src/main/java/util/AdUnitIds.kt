package util

/**
 * The ad unit path of a view: an absolute path (starting with "/") is taken as it is, a relative
 * one goes under [defaultAdUnitId], and a blank one leaves the default.
 */
fun resolveAdUnitId(defaultAdUnitId: String, adUnitId: String): String = when {
    adUnitId.isBlank() -> defaultAdUnitId
    adUnitId.startsWith("/") -> adUnitId
    else -> defaultAdUnitId.trimEnd('/') + "/" + adUnitId.trimStart('/')
}
