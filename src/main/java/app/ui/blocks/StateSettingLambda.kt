/*
 * Turns each incoming value into a write on one shared MutableState, with branch choosing how the
 * value is read and what is stored. Most branches return Unit; branch 1 returns a
 * DisposableHandler built around the state, and branch 6 returns the view kept in the state.
 */
package app.ui.blocks

import android.content.Context

import com.jalrevex.jalrevex.R

import app.home4.LesContainerView
import compose.DisposableHandler
import focus.FocusState
import geometry.Offset
import graphics.Color2
import images.PointerInputChange
import runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

import kotlin.Pair
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

class StateSettingLambda(
    @JvmField val state: MutableState<Any?>,
    @JvmField val branch: Int
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (branch) {
            0 -> {
                val hasFocus = (value as FocusState).isFocused
                state.value = hasFocus
            }
            1 -> {
                value as DisposableEffectScope
                return DisposableHandler(state, 6)
            }
            2 -> {
                val setter: Function0<Unit> = value as Function0<Unit>
                state.value = setter
            }
            3 -> {
                // Stores the opposite of the incoming value, not of the current state: passing
                // true writes false.
                val isOpen = !(value as Boolean)
                state.value = isOpen
            }
            4 -> {
                value as PointerInputChange
                val colorPair = Pair(Color2(Color2.defaultValue), R.drawable.empty)
                state.value = colorPair
            }
            5 -> {
                val clickEvent = value as Offset
                // The Offset is not read; each call flips the stored Boolean, and a state that
                // does not hold a Boolean makes the cast throw.
                state.value = !(state.value as Boolean)
            }
            6 -> {
                val context = value as Context

                // Creates the view once and caches it: the first call with an empty state builds
                // and stores it, and later calls return that same instance without writing the
                // state.
                val currentValue = state.value
                var bannerView = currentValue as LesContainerView?

                if (currentValue == null) {
                    bannerView = LesContainerView(context)
                    state.value = bannerView
                }

                return bannerView
            }
            else -> {
                val text = value as String
                state.value = text
            }
        }
        return Unit
    }
}
