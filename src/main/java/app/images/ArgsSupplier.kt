package app.images

/**
 * A page's "shown" callback of the article pager (NewsPagerPage): kind 0 reports [index] to
 * [handler] (the pager's PageEventHandler, which keeps it as the current article).
 */
class ArgsSupplier(private val handler: (Int) -> Unit, private val index: Int, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            else -> handler(index)
        }
    }
}
