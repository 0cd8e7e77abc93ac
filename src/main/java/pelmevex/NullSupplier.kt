/*
 * A no-argument function that returns null on every call.
 */
package pelmevex

object NullSupplier : Function0<Nothing?> {
    override fun invoke(): Nothing? {
        return null
    }
}
