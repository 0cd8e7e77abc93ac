package articlebody

/**
 * The remembered handlers of the article body's composables (AppUiUtils): the link taps of a list
 * item (2) and of a paragraph (3), and the two handlers of a labelled input (0 and 1, both the
 * input's value change). Each hands its argument to [callback]. R8 grouped these lambdas by [kind].
 */
@Suppress("UNCHECKED_CAST")
class CallbackAdapter(private val callback: Function1<*, *>, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (callback as (Any?) -> Any?).invoke(value)
    }
}
