/*
 * Joins two Modifier values into one node of a chain. fold visits left before right, contains
 * needs both sides to match and anyGet needs either. toString folds the elements into a bracketed,
 * comma-separated list with FoldToStringLambda.
 */
package app.context

import app.ui2.ComputeHelpers

class CombinedContext2(
    val left: Modifier,
    val right: Modifier,
) : Modifier {
    override fun <R> fold(initial: R, operation: Function2<R, ContextElement, R>) =
        right.fold(left.fold(initial, operation), operation)

    override operator fun contains(predicate: Function1<ContextElement, Boolean>) =
        left.contains(predicate) && right.contains(predicate)

    override operator fun equals(other: Any?): Boolean {
        if (other !is CombinedContext2) return false
        return left == other.left && right == other.right
    }

    /**
     * The hash depends on order, like equals, which compares the two sides in order.
     */
    override fun hashCode(): Int {
        return left.hashCode() + right.hashCode() * 31
    }

    override fun anyGet(predicate: Function1<ContextElement, Boolean>) =
        left.anyGet(predicate) || right.anyGet(predicate)

    override fun toString() =
        ComputeHelpers.appendStringAndChar(
            StringBuilder("["),
            fold<Any?>("", FoldToStringLambda.FOLD_TO_STRING) as String,
            ']',
        )
}
