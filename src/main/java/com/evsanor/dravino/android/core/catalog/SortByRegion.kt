package com.evsanor.dravino.android.core.catalog

/**
 * Local titles first: those of the country with the given ISO code (the hot zone's current
 * country) move ahead of the rest, each group keeping its order. No country leaves the list as it is.
 */
fun List<Newspaper>.sortByRegion(countryIsoCode: String?): List<Newspaper> {
    if (countryIsoCode.isNullOrEmpty()) return this
    val (local, other) = partition { it.countryISOCode.equals(countryIsoCode, ignoreCase = true) }
    return local + other
}
