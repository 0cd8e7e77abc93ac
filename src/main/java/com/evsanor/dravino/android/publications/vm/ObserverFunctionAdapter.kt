/*
 * Adapts a plain function into a LiveData Observer, passing each emitted value straight to it.
 * Equality and hashing follow the wrapped function, so wrapping the same function twice gives
 * equal observers.
 */
package com.evsanor.dravino.android.publications.vm

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(private val function: (Any?)->Unit): Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*>
        = function

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        // This accepts any Observer that is also a FunctionAdapter, not only instances of this
        // class.
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
