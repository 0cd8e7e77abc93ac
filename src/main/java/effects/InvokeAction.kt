package effects

/**
 * A remembered effect callback that runs [action]; AppUiUtils' follow suggestions run the empty
 * screen's view analytics with it on each resume (15). R8 grouped these lambdas by [kind].
 */
class InvokeAction(val kind: Int, private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
