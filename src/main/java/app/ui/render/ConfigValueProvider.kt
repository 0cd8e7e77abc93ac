package app.ui.render

/**
 * No-argument callbacks; [kind] picks the body. 7 is the start callback of the login that
 * LoginNavigationCollector restarts after password recovery or email activation: nothing runs
 * before the login screen opens.
 */
class ConfigValueProvider(val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            7 -> Unit
            else -> throw IllegalStateException("ConfigValueProvider kind $kind")
        }
    }
}
