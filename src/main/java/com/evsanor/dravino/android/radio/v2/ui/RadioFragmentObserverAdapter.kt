/*
 * Adapts a one-argument function into a lifecycle Observer that passes each changed value straight
 * to it, with equality and hashing taken from the wrapped function.
 */
package com.evsanor.dravino.android.radio.v2.ui

import androidx.lifecycle.Observer

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

private class RadioFragmentObserverAdapter(private val function: Function1<Any?, Unit>) :
    Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Any observer that exposes a function delegate qualifies, whatever its class.
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int = function.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
