/*
 * Singleton (Int) -> Unit that ignores its argument, for use wherever an Int callback is required.
 */
package app.live

object IntNoOpFunction : (Int) -> Unit {
    override fun invoke(it: Int) {}
}
