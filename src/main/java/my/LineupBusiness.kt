/*
 * Team lineup whose id, name and logo are required, while coach, the system fields and the untyped
 * starting and substitutes lists may be null.
 */
package my

data class LineupBusiness(
    val id: String,
    val name: String,
    val logo: String,

    val coach: String?,
    val systemId: String?,
    val system: String?,
    val systemShort: String?,
    val starting: ArrayList<*>?,
    val substitutes: ArrayList<*>?
)
