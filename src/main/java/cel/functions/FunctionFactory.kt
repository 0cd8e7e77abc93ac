/*
 * Builds one of several wrapper objects from a list of argument functions, choosing the kind by a
 * numeric selector held in apply. Each instance keeps one selector, so every call on it takes the
 * same branch. Most branches check the list length, cast each element to a one-argument function
 * and pass the functions plus a fixed sub-code to BinaryMapping, UnaryFunction or TernaryMapping.
 * A few pass the raw list to ParamListMapping or ListWrapper. Callers must order the list as the
 * chosen wrapper expects, because elements are taken purely by position.
 */
package cel.functions

import app.screens.ScreenComponents
import app.ui.blocks.UnaryFunction

/**
 * apply is read-only and fixed at construction. The same selector value always yields the same
 * wrapper type and sub-code, whatever list is passed in.
 */
class FunctionFactory(
    @JvmField val apply: Int
) : (Any?) -> Any? {

    /**
     * Every branch first casts input to List<*>, so a null or non-list input throws before any
     * size check runs. The when has an else branch, which means every Int selector produces a
     * result or an exception and none falls through.
     */
    override fun invoke(input: Any?): Any {
        return when (apply) {
            0 -> {
                input as List<*>
                throw NotImplementedError()
            }
            1 -> {
                // Selector 1 shows the pattern that the two-argument branches repeat. For example,
                // a three-element list reports "3" through failAssertion.
                val params = input as List<*>
                // The size check only calls failAssertion and does not leave the branch itself. If
                // that call returns, a one-element list still reaches params[1] and throws
                // IndexOutOfBoundsException, and any elements past the second are ignored.
                if (params.size != 2) {
                    ScreenComponents.failAssertion("Function should have exactly 2 params, but %d were given.", params.size)
                }
                // The cast to a function type checks at runtime only that the element is a
                // one-argument function. Its parameter and result types are erased, so a mismatch
                // shows up only when the function is later called. A null element throws here.
                val first = params[0] as (Any?) -> Any?
                val second = params[1] as (Any?) -> Any?
                BinaryMapping(first, second, 0)
            }
            2 -> {
                val params = input as List<*>
                if (params.size != 2) {
                    ScreenComponents.failAssertion("Function should have exactly 2 params, but %d were given.", params.size)
                }
                val first = params[0] as (Any?) -> Any?
                val second = params[1] as (Any?) -> Any?
                BinaryMapping(first, second, 1)
            }
            3 -> {
                val params = input as List<*>
                if (params.size != 2) {
                    ScreenComponents.failAssertion("Function should have exactly 2 params, but %d were given.", params.size)
                }
                val first = params[0] as (Any?) -> Any?
                val second = params[1] as (Any?) -> Any?
                BinaryMapping(first, second, 2)
            }
            4 -> {
                val params = input as List<*>
                if (params.size != 2) {
                    ScreenComponents.failAssertion("Function should have exactly 2 params, but %d were given.", params.size)
                }
                val first = params[0] as (Any?) -> Any?
                val second = params[1] as (Any?) -> Any?
                BinaryMapping(first, second, 3)
            }
            5 -> {
                val params = input as List<*>
                if (params.size != 2) {
                    ScreenComponents.failAssertion("Function should have exactly 2 params, but %d were given.", params.size)
                }
                val first = params[0] as (Any?) -> Any?
                val second = params[1] as (Any?) -> Any?
                BinaryMapping(first, second, 4)
            }
            6 -> {
                val params = input as List<*>
                if (params.size != 2) {
                    ScreenComponents.failAssertion("Function should have exactly 2 params, but %d were given.", params.size)
                }
                val first = params[0] as (Any?) -> Any?
                val second = params[1] as (Any?) -> Any?
                BinaryMapping(first, second, 5)
            }
            7 -> {
                val params = input as List<*>
                if (params.size != 2) {
                    ScreenComponents.failAssertion("Function should have exactly 2 params, but %d were given.", params.size)
                }
                // The list is handed over whole, without casting its elements, so ParamListMapping
                // receives whatever objects the caller supplied. Selectors 7 and 8 use sub-codes 0
                // and 1.
                ParamListMapping(params, 0)
            }
            8 -> {
                val params = input as List<*>
                if (params.size != 2) {
                    ScreenComponents.failAssertion("Function should have exactly 2 params, but %d were given.", params.size)
                }
                ParamListMapping(params, 1)
            }
            9 -> {
                val params = input as List<*>
                if (params.size != 2) {
                    ScreenComponents.failAssertion("Function should have exactly 2 params, but %d were given.", params.size)
                }
                // BinaryMapping numbering resumes at 6 here because selectors 7 and 8 went to
                // ParamListMapping. Selectors 9, 10 and 11 map to sub-codes 6, 7 and 8.
                val first = params[0] as (Any?) -> Any?
                val second = params[1] as (Any?) -> Any?
                BinaryMapping(first, second, 6)
            }
            10 -> {
                val params = input as List<*>
                if (params.size != 2) {
                    ScreenComponents.failAssertion("Function should have exactly 2 params, but %d were given.", params.size)
                }
                val first = params[0] as (Any?) -> Any?
                val second = params[1] as (Any?) -> Any?
                BinaryMapping(first, second, 7)
            }
            11 -> {
                val params = input as List<*>
                if (params.size != 2) {
                    ScreenComponents.failAssertion("Function should have exactly 2 params, but %d were given.", params.size)
                }
                val first = params[0] as (Any?) -> Any?
                val second = params[1] as (Any?) -> Any?
                BinaryMapping(first, second, 8)
            }
            12 -> {
                val params = input as List<*>
                if (params.size != 1) {
                    ScreenComponents.failAssertion("Function should have exactly 1 params, but %d were given.", params.size)
                }
                // UnaryFunction sub-codes 1 to 6 are spread over selectors 12, 19, 20, 27, 28 and
                // the else branch, in that order.
                val first = params[0] as (Any?) -> Any?
                UnaryFunction(first, 1)
            }
            13 -> {
                val params = input as List<*>
                if (params.size != 2) {
                    ScreenComponents.failAssertion("Function should have exactly 2 params, but %d were given.", params.size)
                }
                // For selectors 13 through 18 the BinaryMapping sub-code is the selector minus
                // four. Selector 13 gives 9 and selector 18 gives 14.
                val first = params[0] as (Any?) -> Any?
                val second = params[1] as (Any?) -> Any?
                BinaryMapping(first, second, 9)
            }
            14 -> {
                val params = input as List<*>
                if (params.size != 2) {
                    ScreenComponents.failAssertion("Function should have exactly 2 params, but %d were given.", params.size)
                }
                val first = params[0] as (Any?) -> Any?
                val second = params[1] as (Any?) -> Any?
                BinaryMapping(first, second, 10)
            }
            15 -> {
                val params = input as List<*>
                if (params.size != 2) {
                    ScreenComponents.failAssertion("Function should have exactly 2 params, but %d were given.", params.size)
                }
                val first = params[0] as (Any?) -> Any?
                val second = params[1] as (Any?) -> Any?
                BinaryMapping(first, second, 11)
            }
            16 -> {
                val params = input as List<*>
                if (params.size != 2) {
                    ScreenComponents.failAssertion("Function should have exactly 2 params, but %d were given.", params.size)
                }
                val first = params[0] as (Any?) -> Any?
                val second = params[1] as (Any?) -> Any?
                BinaryMapping(first, second, 12)
            }
            17 -> {
                val params = input as List<*>
                if (params.size != 2) {
                    ScreenComponents.failAssertion("Function should have exactly 2 params, but %d were given.", params.size)
                }
                val first = params[0] as (Any?) -> Any?
                val second = params[1] as (Any?) -> Any?
                BinaryMapping(first, second, 13)
            }
            18 -> {
                val params = input as List<*>
                if (params.size != 2) {
                    ScreenComponents.failAssertion("Function should have exactly 2 params, but %d were given.", params.size)
                }
                val first = params[0] as (Any?) -> Any?
                val second = params[1] as (Any?) -> Any?
                BinaryMapping(first, second, 14)
            }
            19 -> {
                val params = input as List<*>
                if (params.size != 1) {
                    ScreenComponents.failAssertion("Function should have exactly 1 params, but %d were given.", params.size)
                }
                val first = params[0] as (Any?) -> Any?
                UnaryFunction(first, 2)
            }
            20 -> {
                val params = input as List<*>
                if (params.size != 1) {
                    ScreenComponents.failAssertion("Function should have exactly 1 params, but %d were given.", params.size)
                }
                val first = params[0] as (Any?) -> Any?
                UnaryFunction(first, 3)
            }
            21 -> {
                val params = input as List<*>
                // Selectors 21 and 26 map to TernaryMapping sub-codes 0 and 1. The three elements
                // are cast in list order, so params[2] becomes the third argument.
                if (params.size != 3) {
                    ScreenComponents.failAssertion("Function should have exactly 3 params, but %d were given.", params.size)
                }
                val first = params[0] as (Any?) -> Any?
                val second = params[1] as (Any?) -> Any?
                val third = params[2] as (Any?) -> Any?
                TernaryMapping(first, second, third, 0)
            }
            22 -> {
                val params = input as List<*>
                // Selector 22 performs neither a size check nor element casts. An empty list, or a
                // list holding non-functions, is accepted as is.
                ListWrapper(params)
            }
            23 -> {
                val params = input as List<*>
                // Unlike selectors 7 and 8, selectors 23 and 24 skip the size check.
                // ParamListMapping therefore gets lists of any length, including empty ones, with
                // sub-codes 2 and 3.
                ParamListMapping(params, 2)
            }
            24 -> {
                val params = input as List<*>
                ParamListMapping(params, 3)
            }
            25 -> {
                val params = input as List<*>
                if (params.size != 2) {
                    ScreenComponents.failAssertion("Function should have exactly 2 params, but %d were given.", params.size)
                }
                val first = params[0] as (Any?) -> Any?
                val second = params[1] as (Any?) -> Any?
                BinaryMapping(first, second, 15)
            }
            26 -> {
                val params = input as List<*>
                if (params.size != 3) {
                    ScreenComponents.failAssertion("Function should have exactly 3 params, but %d were given.", params.size)
                }
                val first = params[0] as (Any?) -> Any?
                val second = params[1] as (Any?) -> Any?
                val third = params[2] as (Any?) -> Any?
                TernaryMapping(first, second, third, 1)
            }
            27 -> {
                val params = input as List<*>
                if (params.size != 1) {
                    ScreenComponents.failAssertion("Function should have exactly 1 params, but %d were given.", params.size)
                }
                val first = params[0] as (Any?) -> Any?
                UnaryFunction(first, 4)
            }
            28 -> {
                val params = input as List<*>
                if (params.size != 1) {
                    ScreenComponents.failAssertion("Function should have exactly 1 params, but %d were given.", params.size)
                }
                val first = params[0] as (Any?) -> Any?
                UnaryFunction(first, 5)
            }
            else -> {
                // This branch handles every selector not listed above, including negative values
                // and anything above 28. For example, FunctionFactory(100) builds UnaryFunction
                // sub-code 6, exactly like any other unlisted value.
                val params = input as List<*>
                if (params.size != 1) {
                    ScreenComponents.failAssertion("Function should have exactly 1 params, but %d were given.", params.size)
                }
                val first = params[0] as (Any?) -> Any?
                UnaryFunction(first, 6)
            }
        }
    }

    companion object {
        @JvmField
        val INSTANCE: FunctionFactory = FunctionFactory(0)
    }
}
