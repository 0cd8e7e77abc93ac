package app.context

import androidx.compose.ui.Modifier.Element
import kotlin.jvm.internal.Lambda

class NotFunctionElementPredicate : Lambda<Boolean>(1), Function1<Any?, Boolean> {
    /**
     * The cast throws for non-Element input; FunctionElement yields false.
     */
    override fun invoke(element: Any?) = element as Element !is FunctionElement

    companion object {
        @JvmField
        val NOT_FUNCTION_ELEMENT = NotFunctionElementPredicate()
    }
}
