/*
 * Exposes Math.max over two ints as a function-reference object for kotlin.math max(II)I, with one
 * shared companion instance.
 */
package app.functional

import kotlin.jvm.internal.FunctionReferenceImpl

class MaxFunction : FunctionReferenceImpl(2, Class.forName("kotlin.math.MathKt"), "max", "max(II)I", 1), (Int, Int) -> Any? {
    companion object {
        val maxFunction = MaxFunction()
    }

    override fun invoke(first: Int, second: Int): Int = Math.max(first, second)
}
