package defaults

/**
 * The empty callbacks the navigation helpers (AppUiUtils) pass where their caller gives none: the
 * login's start (13) and success (14) and the registration's analytics (15) and success (16)
 * callbacks. R8 grouped these default lambdas by [kind]; each does nothing.
 */
class DefaultCallback(val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
