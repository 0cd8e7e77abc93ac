/*
 * Exposes Math.min over two ints as a function-reference object for kotlin.math min(II)I, with one
 * shared companion instance.
 */
package app.functional

import kotlin.jvm.internal.FunctionReferenceImpl

class MinFunction : FunctionReferenceImpl(2, Class.forName("kotlin.math.MathKt"), "min", "min(II)I", 1), (Int, Int) -> Any? {
    companion object {
        val minFunction = MinFunction()
    }

    override fun invoke(first: Int, second: Int): Int = Math.min(first, second)
}
