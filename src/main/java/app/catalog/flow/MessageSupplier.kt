package app.catalog.flow

/**
 * No-argument callbacks over an optional captured value; [kind] picks the body. 9 is the success
 * callback of the login a sign-in link starts (NavigationManager.handleDeepLink): the link opens
 * nothing after it.
 */
class MessageSupplier(val captured: Any?, val kind: Int) : () -> Any? {
    constructor(kind: Int) : this(null, kind)

    override fun invoke(): Any? {
        return when (kind) {
            9 -> Unit
            else -> throw IllegalStateException("MessageSupplier kind $kind")
        }
    }
}
