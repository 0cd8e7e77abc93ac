package app.score

/** The side a match score or stat favours: the local team or the away team. */
enum class CurrentTeamScore {
    LOCAL,
    AWAY
}
