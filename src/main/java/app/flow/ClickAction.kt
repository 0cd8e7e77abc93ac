package app.flow

/**
 * A click handler that runs the captured [action] (ContentLambda kind 0's image click; kind 8
 * is the only one the code builds).
 */
class ClickAction(val kind: Int, val action: Function0<*>) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
