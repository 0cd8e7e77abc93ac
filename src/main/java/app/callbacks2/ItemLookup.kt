/*
 * Maps a list index to null after reading that element or, in variant 14, writes the whole list
 * into a semantics receiver. The list and variant are fixed by the constructor, and invoke picks
 * its behaviour from the variant. Every variant value except 14, including values above 17,
 * behaves the same way.
 */
package app.callbacks2

import kotlin.jvm.internal.Lambda
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString

/**
 * Per-index lookups for lazy lists: they read the item at the given index and report no content type.
 * Variant 14 instead stores the list in a semantics property of the given receiver.
 */
class ItemLookup : Lambda<Any?>, Function1<Any?, Any?> {
    val variant: Int
    val items: List<*>

    /**
     * super(1) records an arity of one for the Lambda base.
     */
    constructor(list: List<*>, variant: Int) : super(1) {
        this.variant = variant
        items = list
    }

    override fun invoke(arg: Any?): Any? {
        val items = this.items
        return when (variant) {
            0 -> {
                // The element is read and dropped, so the only effect is that an index outside 0
                // until size throws IndexOutOfBoundsException. For example, with three items,
                // index 3 throws and index 2 returns null.
                items[(arg as Number).toInt()]
                null
            }
            1 -> {
                items[(arg as Number).toInt()]
                null
            }
            2 -> {
                items[(arg as Number).toInt()]
                null
            }
            3 -> {
                items[(arg as Number).toInt()]
                null
            }
            4 -> {
                items[(arg as Number).toInt()]
                null
            }
            5 -> {
                items[(arg as Number).toInt()]
                null
            }
            6 -> {
                items[(arg as Number).toInt()]
                null
            }
            7 -> {
                items[(arg as Number).toInt()]
                null
            }
            8 -> {
                items[(arg as Number).toInt()]
                null
            }
            9 -> {
                items[(arg as Number).toInt()]
                null
            }
            10 -> {
                items[(arg as Number).toInt()]
                null
            }
            11 -> {
                items[(arg as Number).toInt()]
                null
            }
            12 -> {
                items[(arg as Number).toInt()]
                null
            }
            13 -> {
                items[(arg as Number).toInt()]
                null
            }
            14 -> {
                val receiver = arg as SemanticsPropertyReceiver
                // The cast is unchecked, so elements that are not AnnotatedString are not rejected
                // here. Each call sets the receiver's Text property to this same list and returns
                // Unit.
                val key = SemanticsProperties.Text
                @Suppress("UNCHECKED_CAST")
                receiver[key] = items as List<AnnotatedString>
                Unit
            }
            15 -> {
                items[(arg as Number).toInt()]
                null
            }
            16 -> {
                items[(arg as Number).toInt()]
                null
            }
            17 -> {
                items[(arg as Number).toInt()]
                null
            }
            else -> {
                items[(arg as Number).toInt()]
                null
            }
        }
    }
}
