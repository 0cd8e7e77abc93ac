package admodels

/**
 * What an interstitial request is made with: its custom targeting (the loader adds "pos" to it),
 * the ad unit under the default one, and the publisher-provided id.
 */
data class AdRequestArgs(
    val customTargeting: MutableMap<String, String> = mutableMapOf(),
    val adUnit: String? = null,
    val publisherId: String? = null
)
