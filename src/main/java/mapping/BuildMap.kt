package mapping

/**
 * The event variables a vendor receives: entries with an empty value are left out and named
 * once in a warning on standard output.
 */
fun Map<String, String>.buildMap(sdkName: String, eventName: String): Map<String, String> {
    val (filled, empty) = toList().partition { it.second.isNotEmpty() }
    if (empty.isNotEmpty()) {
        println("[NortiaAnalytics] [WARNING] $sdkName, evento $eventName: campos vacíos ${empty.joinToString(", ") { it.first }}")
    }
    return filled.toMap()
}
