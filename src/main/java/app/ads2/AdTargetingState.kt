package app.ads2

import java.util.TimeZone

/**
 * Process-wide state and tables of [AdTargeting] (the values of the compiled companion that
 * [BidConstants] shows). The counters and caches change only inside AdTargeting's synchronized
 * block.
 */
object AdTargetingState {
    /** Thirty-six symbols, 0 to 9 then a to z: index i holds the base-36 digit for i. */
    val HEX_DIGITS: List<String> = listOf(
        "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f", "g", "h",
        "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"
    )

    val FALSE_VALUES: Set<String> = setOf("false")
    val TRUE_VALUES: Set<String> = setOf("true")

    /** Slot ids by "1_" + int id + size class + device class + position; letter case matters. */
    val slotIds: Map<String, String> = mapOf(
        "1_3211" to "0u", "1_3221" to "0w", "1_3311" to "0y", "1_3321" to "10",
        "1_3611" to "12", "1_3621" to "14", "1_3811" to "16", "1_3821" to "18",
        "1_3z11" to "3u", "1_3z21" to "3w", "1_3711" to "4u", "1_3721" to "4w",
        "1_3231" to "4y", "1_3331" to "50", "1_3631" to "52", "1_3731" to "54",
        "1_3831" to "56", "1_3z31" to "58"
    )

    /** The weight lists of the random slots: 900 then ten 10s, and 900 then five 20s. */
    val sizeLists: Lazy<List<List<Int>>> = lazy {
        listOf(listOf(900, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10), listOf(900, 20, 20, 20, 20, 20))
    }

    /** The time zone the hour keys are read in. */
    val timeZone: Lazy<TimeZone> = lazy { TimeZone.getDefault() }

    /** Header-bidding bidder codes listed in every request. */
    val bidderCodes: Lazy<List<String>> = lazy { emptyList() }

    /** Prices of the Amazon price slots, by slot. */
    val priceTable: Lazy<Map<String, Double>> = lazy { emptyMap() }

    var expiry: Long = 0L
    var cachedSlots: List<String> = emptyList()
    var appId: String? = null
    var downloadRetryExpiry: Long = 0L
    var downloadRetryIndexString: String? = ""
    var counter: Int = 0
    /** Requests counted per lowercase unit name, in insertion order. */
    val cache: LinkedHashMap<String, Int> = LinkedHashMap()
}
