package app.player

/**
 * The player's small callbacks that R8 merged into one class, told apart by [id]. The one the
 * sources build is 23: the express screen's text-to-speech "unavailable" report, which that
 * screen does not show, so it ignores the content id it is given.
 */
class PlayerCallback(val id: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // id 23: nothing to report on the express screen.
    }
}
