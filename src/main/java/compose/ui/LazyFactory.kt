/*
 * Creates state lazily. sharedInstance yields SharedState.create(), while newInstance, like any
 * kind other than 0, constructs a ComposeState.
 */
package compose.ui

class LazyFactory(private val kind: Int) : Function0<Any?> {

    companion object {
        @JvmField
        val sharedInstance = LazyFactory(0)

        @JvmField
        val newInstance = LazyFactory(1)
    }

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                SharedState.create()
            }

            else -> {
                ComposeState()
            }
        }
    }
}
