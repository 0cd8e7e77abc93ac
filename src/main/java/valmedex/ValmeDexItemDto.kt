/*
 * Holds disabled and paid as Int values together with a version and a Date; equality and hashing
 * use all four.
 */
package valmedex

import java.util.Date

data class ValmeDexItemDto(
    val disabled: Int,
    val paid: Int,
    val version: String,
    val date: Date,
)
