/*
 * A timestamp block item whose toString prints the name Timestamp instead of its class name.
 */
package app.header2

data class Timestamp2(
    val timestamp: String,
    val lastUpdate: String?,
    val buttonTextId: Int?
) : BlockItem() {

    override fun toString(): String =
        "Timestamp(timestamp=$timestamp, lastUpdate=$lastUpdate, buttonTextId=$buttonTextId)"
}
