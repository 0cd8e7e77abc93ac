/*
 * A titled group of scores; the List<*> leaves the element type unspecified.
 */
package my

data class GroupBusiness(
    val title: String?,
    val scores: List<*>?
)
