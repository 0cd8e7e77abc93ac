/*
 * One side of a match; score is an untyped List<Any> and goals a mutable ArrayList.
 */
package app.content

data class Team(
    val name: String,
    val image: String,
    val score: List<Any>,
    val service: Boolean,
    val goals: ArrayList<Goal>
)
