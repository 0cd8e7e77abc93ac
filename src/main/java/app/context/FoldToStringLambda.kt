/*
 * Folds Modifier elements into one string joined by ", ". For example, folding A then B from an
 * empty string gives "A, B".
 */
package app.context

import androidx.compose.ui.Modifier.Element
import kotlin.jvm.internal.Lambda

class FoldToStringLambda : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(acc: Any?, element: Any?): Any {
        val res = acc as String
        val item = element as Element
        return if (res.isEmpty()) item.toString() else "$res, $item"
    }

    companion object {
        @JvmField
        val FOLD_TO_STRING = FoldToStringLambda()
    }
}
