package app.callbacks2

/**
 * One-argument callbacks that hand their argument on to [target]; [kind] picks the body. 12 is the
 * navigation command NavigationManager queues, run against the controller its collector passes.
 */
@Suppress("UNCHECKED_CAST")
class ForwardingCallback(val target: Any?, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            12 -> (target as (Any?) -> Unit)(p1)
            else -> throw IllegalStateException("ForwardingCallback kind $kind")
        }
    }
}
