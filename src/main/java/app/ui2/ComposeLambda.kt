/*
 * Builds one of three modifiers during composition. The public constructor used fixes a private
 * mode number, which selects the branch. Each branch opens a replace group with its own key, reads
 * composition locals and remembered values, and returns the resulting modifier after closing that
 * group. Only the composer argument is read; the first and third arguments are ignored. Remembered
 * values are handed out by position within the group, so the order and number of rememberedValue
 * and changed calls in each branch must stay the same on every recomposition.
 */
package app.ui2

import app.borders.BorderStates
import app.callbacks.CaseLambda
import androidx.compose.ui.Modifier
import app.functional.ScrollerState
import app.functional.ScrollerTarget
import app.interaction.TextFieldStateHolder
import app.lambdas2.DeltaScrollTarget
import app.lambdas2.Orientation
import app.lambdas2.ScrollTarget
import app.lambdas2.StateReaderLambda
import app.styling.BorderSettings
import app.styling.StyleDefaults
import motion.LayoutDirection
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import platform.LocalLayoutDirection
import composition.ComposerRemember
import androidx.compose.runtime.Composer
import androidx.compose.foundation.interaction.MutableInteractionSource

/**
 * Composed-modifier lambda; the constructor used selects which modifier is built.
 */
class ComposeLambda private constructor(
    val other: Int,
    val ownsValues: Any?,
    val direction: Boolean,
    val forwardValues: Any?
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Mode 2: the interaction source and border settings are used to build a remembered border.
     */
    constructor(flow: MutableInteractionSource, direction: Boolean, values: BorderSettings) : this(2, flow, direction, values)
    /**
     * Mode 1: the scroller state and interaction source are used to build a scroll modifier.
     */
    constructor(values: ScrollerState, direction: Boolean, flow: MutableInteractionSource) : this(1, values, direction, flow)
    /**
     * Mode 0: the String is passed on as text and the Function0 as the callback.
     */
    constructor(value: String, valueCount: Boolean, direction: Function0<*>) : this(0, value, valueCount, direction)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The empty sentinel is compared by identity to tell a slot that was never filled apart
        // from a stored value.
        val empty = ComposerRemember.empty
        val composer = p2 as Composer
        when (other) {
            0 -> {
                composer.startReplaceGroup(-756081143)
                val consume = composer.consume(androidx.compose.foundation.e_2.a) as Indication
                val interactionSource: MutableInteractionSource?
                if (consume is NoIndication) {
                    composer.startReplaceGroup(617140216)
                    composer.endReplaceGroup()
                    interactionSource = null
                } else {
                    composer.startReplaceGroup(617248189)
                    val rememberedValue = composer.rememberedValue()
                    // On first composition createGestureState both creates the source and stores
                    // it, so later compositions get the same instance back.
                    interactionSource = (if (rememberedValue === empty) {
                        ComputeHelpers.createGestureState(composer)
                    } else {
                        rememberedValue
                    }) as MutableInteractionSource
                    composer.endReplaceGroup()
                }
                // The result of this call is returned unchanged as the modifier for mode 0.
                val hostInputFactory = androidx.compose.foundation.c_2.a(
                    Modifier.Companion,
                    interactionSource,
                    consume,
                    this.direction,
                    this.ownsValues as String,
                    null,
                    this.forwardValues as Function0<*>
                )
                composer.endReplaceGroup()
                return hostInputFactory
            }

            1 -> {
                composer.startReplaceGroup(805428266)
                val isRtl = composer.consume(LocalLayoutDirection) == LayoutDirection.Rtl
                val scrollerState = this.ownsValues as ScrollerState
                // verticalOrLtr is true for a vertical orientation or when the layout is not right-to-left.
                val verticalOrLtr = scrollerState.orientation.value as Orientation == Orientation.Vertical || !isRtl
                // The CaseLambda is recreated whenever the scroller state instance changes, and
                // otherwise reused.
                val changed = composer.changed(scrollerState)
                var rememberedValue = composer.rememberedValue()
                if (changed || rememberedValue === empty) {
                    rememberedValue = CaseLambda(scrollerState, 26)
                    composer.updateRememberedValue(rememberedValue)
                }
                // The wrapper is refreshed on each composition, so the target built below always
                // sees the newest lambda without being recreated.
                val updatedState = ComposeUpdater.rememberUpdated(rememberedValue as Function1<*, *>, composer)
                var rememberedTarget = composer.rememberedValue()
                // The DeltaScrollTarget is created only once, on first composition, and afterwards
                // reads the lambda through the updated state.
                if (rememberedTarget === empty) {
                    val deltaTarget = DeltaScrollTarget(StateReaderLambda(updatedState, 1))
                    composer.updateRememberedValue(deltaTarget)
                    rememberedTarget = deltaTarget
                }
                val scrollTarget = rememberedTarget as ScrollTarget
                // Using or instead of || makes both changed calls run every time, which keeps the
                // positional slots they consume in step.
                val targetChanged = composer.changed(scrollTarget) or composer.changed(scrollerState)
                var rememberedScroller = composer.rememberedValue()
                if (targetChanged || rememberedScroller === empty) {
                    rememberedScroller = ScrollerTarget(scrollTarget, scrollerState)
                    composer.updateRememberedValue(rememberedScroller)
                }
                val scrollableElement = androidx.compose.foundation.gestures.a_2.b(
                    Modifier.Companion,
                    rememberedScroller as ScrollerTarget,
                    scrollerState.orientation.value as Orientation,
                    null,
                    this.direction && scrollerState.progress.floatValue() != 0.0f,
                    verticalOrLtr,
                    null,
                    this.forwardValues as MutableInteractionSource,
                    null
                )
                composer.endReplaceGroup()
                return scrollableElement
            }

            else -> {
                composer.startReplaceGroup(-891038934)
                // The current Boolean value from the holder is read once per composition and
                // passed as the third argument to rememberBorder.
                val muteState = TextFieldStateHolder.get(this.ownsValues as MutableInteractionSource, composer, 0).value as Boolean
                val borderSettings = this.forwardValues as BorderSettings
                val focusedThickness = StyleDefaults.focusedThickness
                val unfocusedThickness = StyleDefaults.unfocusedThickness
                val border = BorderStates.rememberBorder(
                    this.direction, false, muteState, borderSettings, focusedThickness, unfocusedThickness, composer, 0
                )
                // The border state is read through StateReaderLambda rather than read here.
                val drawWithContent = androidx.compose.ui.draw.a_2.c(Modifier.Companion, StateReaderLambda(border, 8))
                composer.endReplaceGroup()
                return drawWithContent
            }
        }
    }
}
