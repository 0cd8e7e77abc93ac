package app.participation

/**
 * The participation screen's view model as SessionCollector (kind 10) uses it: the target to
 * register and the screen's view.
 */
interface MisParticipacionViewModel {
    val view: Any?

    fun target(): Any?
}
