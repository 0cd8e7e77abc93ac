/*
 * Holds up to three captured values and a kind number in one two-argument function; invoke casts
 * the values back to the types that kind expects and passes them to a different callee for each
 * kind. The secondary constructors fix the kind and the order in which values are stored, so field
 * order can differ from parameter order, as in kinds 5 and 8 where the state is stored first.
 * Except in kind 7, arg1 is cast to b1.m_2 and passed on, and arg2 is only ever read as bits.
 * Every path returns Unit.
 */
package contextmenu

import animation.v1_2
import androidx.compose.ui.platform.AndroidComposeView
import androidx.lifecycle.y_2
import app.ui2.m1_2
import app.ui2.t1_2
import composition.l1_2
import composition.x_2
import app.lambdas2.f4_2
import f2.f0_2
import bitflags.c2_2
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import l2.b2_2
import m2.f1_2
import m2.n1_2
import n0.a1_2
import q50.j0_2
import s0.d0_2
import s0.e0_2
import s0.g1_2
import s0.h1_2
import s0.n0_2
import s0.x1_2

class ContextMenuComposableLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    // Selects which of the merged bodies runs.
    val kind: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Kind 1 keeps the content lambda third and wraps it anew on each call before it reaches
     * menuColumn.
     */
    constructor(scope: ContextMenuScope, modifier: n1.r, content: (ContextMenuScope) -> Unit) :
        this(scope, modifier, content, 1)

    constructor(first: Any?, second: Any?, function: Function<*>, flags: Int, kind: Int) :
        this(first, second, function, kind)

    /**
     * Kind 8: state is stored first and modifier second, the reverse of the parameter order.
     */
    constructor(modifier: n1.r, state: h1_2, content: j1.b_2) :
        this(state, modifier, content, 8)

    /**
     * Kind 5: flags is not stored, and invoke puts modifier back ahead of state when it calls
     * a1_2.f.
     */
    constructor(modifier: n1.r, state: x1_2, content: j1.b_2, flags: Int) :
        this(state, modifier, content, 5)

    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = arg1 as b1.m_2
                // Unlike kind 1, third is passed on as it is, and the last argument is x_2.J(385)
                // rather than the literal 384.
                ToolbarContainer.menuColumn(first as ContextMenuScope, second as n1.r, third as j1.b_2, composer, x_2.J(385))
            }
            1 -> {
                val composer = arg1 as b1.m_2
                // The else body runs unless the low two bits of arg2 equal 2 and B() is true; for
                // example arg2 = 6 gives 6 and 3 = 2, so O() may run instead, while arg2 = 7 gives
                // 3 and the body runs.
                if (((arg2 as Number).toInt() and 3) == 2 && (composer as b1.q_2).B()) {
                    composer.O()
                } else {
                    val scope = first as ContextMenuScope
                    // Binds the stored content to the scope through m1_2 and passes it to j1.c_2.d
                    // with a fixed integer.
                    val content = j1.c_2.d(1156688164, m1_2(third as (ContextMenuScope) -> Unit, scope), composer)
                    ToolbarContainer.menuColumn(scope, second as n1.r, content, composer, 384)
                }
            }
            2 -> {
                val composer = arg1 as b1.m_2
                if (((arg2 as Number).toInt() and 3) == 2 && (composer as b1.q_2).B()) {
                    composer.O()
                } else {
                    val args = Arrays.copyOf(third as Array<Any?>, 0)
                    g3.a_2.c(first as String, second as String, composer, args)
                }
            }
            3 -> {
                val composer = arg1 as b1.m_2
                if (((arg2 as Number).toInt() and 3) == 2 && (composer as b1.q_2).B()) {
                    composer.O()
                } else {
                    val view = first as AndroidComposeView
                    n1_2.a(view, second as f1_2, third as j1.b_2, composer, 0)
                }
            }
            4 -> {
                val composer = arg1 as b1.m_2
                // Same callee as kind 3, but first is cast to b2_2 and arg2 is not tested.
                n1_2.a(first as b2_2, second as f1_2, third as j1.b_2, composer, x_2.J(1))
            }
            5 -> {
                val composer = arg1 as b1.m_2
                a1_2.f(second as n1.r, first as x1_2, third as j1.b_2, composer, x_2.J(385))
            }
            6 -> {
                val composer = arg1 as b1.m_2
                gw.b_2.l(first as m8.n_2, second as k1.i_2, third as j1.b_2, composer, x_2.J(385))
            }
            7 -> {
                // Here arg1 is a number, not a composer; it is converted to Float, captured with
                // second and third in the block, and the block goes to j0_2.t with first as the
                // CoroutineScope.
                val value = (arg1 as Number).toFloat()
                val block = n8.x_2(value, second as v1_2, third as m8.n_2, null)
                j0_2.t(first as CoroutineScope, null, null, block, 3)
            }
            8 -> {
                val composer = arg1 as b1.m_2
                if (((arg2 as Number).toInt() and 3) == 2 && (composer as b1.q_2).B()) {
                    composer.O()
                } else {
                    val state = first as h1_2
                    // base is used twice: as the start of the pointer chain, and then, possibly
                    // replaced, as the tail appended to withKeys.
                    var base: n1.r = n1.r.Companion
                    val onPointer = d0_2(state, 3)
                    // Built inside out: the f0_2.a step is added only when state.d() is true, then
                    // the layout, the two focus steps and the foundation step wrap it in that
                    // order.
                    val focused = androidx.compose.foundation.d_2.a(
                        androidx.compose.ui.focus.a_2.c(
                            androidx.compose.ui.focus.a_2.b(
                                androidx.compose.ui.layout.a_2.d(
                                    if (state.d()) f0_2.a(base, Unit, s0.f1_2(state, onPointer, null)) else base,
                                    e0_2(state, 4),
                                ),
                                state.h,
                            ),
                            e0_2(state, 5),
                        ),
                        true,
                        null,
                    )
                    val onKey = e0_2(state, 6)
                    val withKeys = androidx.compose.ui.input.key.a_2.a(
                        f0_2.a(focused, 8675309, n0_2(onKey, null)),
                        e0_2(state, 7),
                    )
                    // Only a non-empty selection adds the extra modifier.
                    if (state.c() != null && state.g()) {
                        val selection = state.e()
                        // The extra step needs a differing from b and t1_2.a() true; with a = b =
                        // 5, base stays the companion.
                        if ((selection != null && selection.a != selection.b) && t1_2.a()) {
                            base = n1.a_2.a(base, f4_2(state, 7))
                        }
                    }
                    val combined = withKeys.n(base)
                    // The caller's modifier from second comes first, then the focus and key chain,
                    // then the optional selection step.
                    val full = (second as n1.r).n(combined)
                    nr.c_2.o(full, j1.c_2.d(1375295262, n0.t_2(third as j1.b_2, state), composer), composer, 48)
                }
            }
            9 -> {
                val composer = arg1 as b1.m_2
                if (((arg2 as Number).toInt() and 3) == 2 && (composer as b1.q_2).B()) {
                    composer.O()
                } else {
                    // Reads the u1.f0_2 held in the l1_2, passes its a field through u1.f0_2.d and
                    // t0.t_2.a.a, and hands the result to x_2.a with the wrapped content.
                    val provided = t0.t_2.a.a(u1.f0_2.d(((first as l1_2).value as u1.f0_2).a))
                    val layout = second as c2_2
                    val content = third as Function3<*, *, *, *>
                    x_2.a(provided, j1.c_2.d(-1699085201, t0.n_2(layout, content, 1), composer), composer, 56)
                }
            }
            10 -> {
                val composer = arg1 as b1.m_2
                k60.b_2.n(first as androidx.lifecycle.p_2, second as y_2, third as () -> Unit, composer, x_2.J(7))
            }
            else -> {
                val composer = arg1 as b1.m_2
                if (((arg2 as Number).toInt() and 3) == 2 && (composer as b1.q_2).B()) {
                    composer.O()
                } else {
                    // Every kind outside 0 to 10, negatives included, lands here.
                    val container = androidx.compose.ui.layout.a_2.c(n1.r.Companion, "Container")
                    val state = first as l1_2
                    // state::value is passed as a reference, so the value is read when g1_2 calls
                    // it, not when this line runs.
                    val modifier = androidx.compose.ui.draw.a_2.c(container, g1_2(14, state::value, second as c2_2))
                    val measurePolicy = g0.s_2.e(n1.b_2.b, true)

                    // Emits a layout node holding the content.
                    val composerImpl = composer as b1.q_2
                    val hash = composerImpl.P
                    val locals = composerImpl.m()
                    val materialized = n1.a_2.c(composer, modifier)
                    val factory = l2.k.b
                    composerImpl.Y()
                    // O decides whether l(factory) or h0() runs; the F calls that follow write the
                    // measure policy, locals and modifier only after that choice.
                    if (composerImpl.O) {
                        composerImpl.l(factory)
                    } else {
                        composerImpl.h0()
                    }
                    x_2.F(composer, measurePolicy, l2.k.g)
                    x_2.F(composer, locals, l2.k.f)
                    val setHash = l2.k.j
                    // qi.e_2.v runs when O is true or K() differs from the hash read before Y().
                    if (composerImpl.O || composerImpl.K() != hash) {
                        qi.e_2.v(hash, composerImpl, hash, setHash)
                    }
                    x_2.F(composer, materialized, l2.k.d)
                    (third as j1.b_2).invoke(composer, 0)
                    composerImpl.p(true)
                }
            }
        }
        return Unit
    }
}
