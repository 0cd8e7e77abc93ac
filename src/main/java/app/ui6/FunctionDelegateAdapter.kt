/*
 * Wraps a ForwardingCallback as a FunctionAdapter. Two adapters compare equal when their delegates
 * are equal, and the hash code follows the delegate so equal adapters hash alike.
 */
package app.ui6

import app.callbacks2.ForwardingCallback
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionDelegateAdapter(
    private val delegate: ForwardingCallback
) : FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = delegate

    override fun equals(other: Any?): Boolean {
        return if (other is FunctionDelegateAdapter && other != null) {
            // Compares against the other adapter's functionDelegate, which is its wrapped
            // ForwardingCallback.
            delegate == other.functionDelegate
        } else false
    }

    override fun hashCode(): Int {
        return delegate.hashCode()
    }
}
