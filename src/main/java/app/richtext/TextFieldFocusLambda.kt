/*
 * Bundles two unrelated callbacks behind one function type, with the constructor id choosing which
 * body runs. Only the two companion instances exist. Arguments arrive untyped and are cast, so the
 * layout instance needs a measure scope, measurable and constraints, and the transition instance
 * needs a focus-state segment, a composer and a number.
 */
package app.richtext

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import app.ui.common2.ComposeUiUtils

/**
 * Variant 0 measures and places content with horizontal padding removed,
 * any other variant picks the animation spec for a focus state transition.
 */
class TextFieldFocusLambda private constructor(private val switchingId: Int) :
    Function3<Any?, Any?, Any?, Any> {

    override fun invoke(
        first: Any?,
        second: Any?,
        third: Any?
    ): Any = when (switchingId) {
        0 -> {
            val scope = first as MeasureScope
            val measurable = second as Measurable
            val data = third as Constraints
            val padding = scope.run { FieldDefaults.padding.roundToPx() }
            val doublePadding = padding * 2 // this is to account for left and right padding
            val secondary = ComposeUiUtils.offsetConstraints(
                doublePadding,
                0,
                data
            )

            // The child is measured with the adjusted constraints, then reported doublePadding
            // narrower: padding 16px gives doublePadding 32, so a 300px child reports width 268.
            val secondaryPlaceable = measurable.measure(secondary)
            val width = secondaryPlaceable.width - doublePadding // remove the left and right padding we added

            scope.layout(
                width,
                secondaryPlaceable.height,
                emptyMap()
            ) {
                // Placing the child one padding to the left while the reported width is two
                // paddings short lets the child extend past both edges of this layout.
                secondaryPlaceable.placeRelativeWithLayer(-padding, 0)
            }
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            val segment = first as Transition.Segment<FieldFocusState>
            val composer = second as Composer
            (third as Number).toInt()
            // Start and end must pair, so the spec is chosen between them and only returned after
            // the group closes.
            composer.startReplaceableGroup(-1154662212)
            val spec: Any = with(segment) {
                when {
                    // Cases are checked in order: Focused to UnfocusedEmpty gets a 67 ms tween,
                    // the next two transitions get an 83 ms tween delayed by 67 ms, and every
                    // other transition gets a default spring.
                    FieldFocusState.Focused isTransitioningTo FieldFocusState.UnfocusedEmpty ->
                        tween<Float>(67, easing = a0.i0_2.c)
                    FieldFocusState.UnfocusedEmpty isTransitioningTo FieldFocusState.Focused ||
                            FieldFocusState.UnfocusedNotEmpty isTransitioningTo FieldFocusState.UnfocusedEmpty ->
                        TweenSpec<Float>(
                            83,
                            67,
                            a0.i0_2.c,
                        )
                    else -> spring<Float>()
                }
            }
            composer.endReplaceableGroup()
            spec
        }
    }

    companion object {
        @JvmField
        val INSTANCE_LAYOUT = TextFieldFocusLambda(0)

        @JvmField
        val INSTANCE_TRANSITION = TextFieldFocusLambda(1)
    }
}
