/*
 * Holds one record's name, path, optional source and priority.
 */
package app.ads2

data class RecordKey(
    val name: String,
    val path: String,
    val source: String?,
    val priority: Int
) {
    /**
     * The label prints the four fields under short one-letter keys.
     */
    override fun toString(): String = "HB(b=$name, p=$path, s=$source, a=$priority)"
}
