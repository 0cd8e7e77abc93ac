/*
 * Holds one side of a scoreboard: name, image, score list, service flag and goals.
 */
package app.content.model2

internal data class Team(
    val name: String,
    val image: String,
    val score: List<Int>,
    val service: Boolean,
    val goals: List<Goal>
)
