/*
 * Runs one of many unrelated bodies from a single function object, with caseIndex fixed at
 * construction selecting the branch on every invoke. Each branch casts p1 and the three captured
 * slots to the types it expects, so an index paired with the wrong captures fails with
 * ClassCastException only when invoke runs. The secondary constructors fix the index to 8, 7 or 17
 * and place their arguments into the slots those branches read. Depending on the branch, invoke
 * returns Unit, null, a Boolean or an object built inside the branch. Any index other than 0
 * through 24 falls to the last branch, which reads p1's ordinal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lambdas2

import android.view.View
import androidx.compose.ui.viewinterop.AndroidViewHolder
import kotlin.jvm.internal.Lambda
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

// A single Function1 whose body is picked by caseIndex; captured1..captured3 hold the values each case works on.
@Suppress("unused")
class CaseLambda(
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?,
    @JvmField val captured3: Any?,
    @JvmField val caseIndex: Int,
) : Function1<Any?, Any?>, Lambda<Any?>(arity = 1) {

    /**
     * Case 8 reads captured1 as the entry list, captured2 as the entry to run last and captured3
     * as the state, so list, item and state go into those slots in that order.
     */
    constructor(list: ArrayList<*>?, item: h0.q_2?, flag: Boolean, state: b1.l1_2?) :
        this(list, item, state, 8)

    /**
     * The type constructor goes first and the arguments second because case 7 casts captured1 to
     * TypeConstructor and captured2 to List; the member scope ends up in captured3.
     */
    constructor(
        arguments: List<*>?,
        memberScope: MemberScope?,
        attributes: TypeAttributes?,
        typeConstructor: TypeConstructor?,
        flag: Boolean,
    ) : this(typeConstructor, arguments, memberScope, 7)

    /**
     * Case 17 compares against captured1, checks captured2's f as the root and delegates to
     * captured3, so the arguments keep their order.
     */
    constructor(node: s1.e0_2?, owner: s1.p_2?, onFound: Function1<*, *>?) :
        this(node, owner, onFound, 17)

    /**
     * p1 must match the branch: a Number for cases 0, 19 and 20, and a cast target such as j2.c1_2
     * or w1.f_2 for most of the others.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val delta = (p1 as Number).toFloat()
                val node = captured1 as d0.o_2
                // When node.q is false the delta is negated before logic.g and logic.d, and the
                // consumed amount is multiplied by the same sign, so consumed and delta are
                // compared in the caller's direction.
                val multiplier = if (node.q) 1f else -1f
                val result = multiplier * delta
                val logic = node.p
                val pixelDelta = logic.d(logic.g(result))
                val state = (captured3 as d0.r2_2).a
                val consumed = logic.f(logic.d(d0.u2_2.a(state, state.h, pixelDelta, 1))) * multiplier
                // Only magnitudes are compared: delta 10 with consumed 4 gives 4 < 10 and cancels
                // the job in captured2 with both numbers in the message, while consumed 10 leaves
                // it running.
                if (abs(consumed) < abs(delta)) {
                    (captured2 as q50.p1_2).cancel(
                        q50.j0_2.a(
                            "Scroll animation cancelled because scroll was not consumed ($consumed < $delta)",
                            null
                        )
                    )
                }
                Unit
            }
            1 -> {
                val dispatcher = captured1 as e.i0_2
                val lifecycleOwner = captured2 as androidx.lifecycle.y_2
                val callback = captured3 as f.g_2
                dispatcher.a(lifecycleOwner, callback)
                // The branch returns an f.c_2 built from the callback and 1; case 2 differs only
                // in the callback type and the 2.
                f.c_2(callback, 1)
            }
            2 -> {
                val dispatcher = captured1 as e.i0_2
                val lifecycleOwner = captured2 as androidx.lifecycle.y_2
                val callback = captured3 as f.n_2
                dispatcher.a(lifecycleOwner, callback)
                f.c_2(callback, 2)
            }
            3 -> {
                val scope = p1 as j2.c1_2
                val node = captured1 as g0.x1_2
                val measureScope: l3.c_2 = captured3 as j2.r0_2
                val placeable = captured2 as j2.d1_2
                // node.o and node.p are converted through measureScope.F, and node.q chooses
                // between j2.c1_2.f and j2.c1_2.d with the same arguments.
                if (node.q) {
                    j2.c1_2.f(scope, placeable, measureScope.F(node.o), measureScope.F(node.p))
                } else {
                    j2.c1_2.d(scope, placeable, measureScope.F(node.o), measureScope.F(node.p))
                }
                Unit
            }
            4 -> {
                val scope = p1 as j2.c1_2
                val node = captured1 as g0.y1_2
                val offset = (node.o.invoke(captured2 as j2.r0_2) as l3.m_2).a
                val placeable = captured3 as j2.d1_2
                if (node.p) {
                    // The Long packs x in the high 32 bits and y in the low 32 bits:
                    // 0x0000000500000003 gives 5 and 3, and toInt on a low half of 0xFFFFFFFF
                    // yields -1, so negative y survives.
                    j2.c1_2.g(scope, placeable, (offset shr 32).toInt(), (offset and 0xFFFFFFFFL).toInt())
                } else {
                    j2.c1_2.i(scope, placeable, (offset shr 32).toInt(), (offset and 0xFFFFFFFFL).toInt(), null, 12)
                }
                Unit
            }
            5 -> {
                val scope = p1 as j2.c1_2
                val node = captured1 as g0.z1_2
                val measureScope: l3.c_2 = captured3 as j2.r0_2
                val placeable = captured2 as j2.d1_2
                // Same as case 3 except that node.s picks the call.
                if (node.s) {
                    j2.c1_2.f(scope, placeable, measureScope.F(node.o), measureScope.F(node.p))
                } else {
                    j2.c1_2.d(scope, placeable, measureScope.F(node.o), measureScope.F(node.p))
                }
                Unit
            }
            6 -> {
                val scope = p1 as j2.c1_2
                val node = captured3 as g0.e2_2
                val padding = node.o
                val measureScope = captured2 as j2.r0_2
                // The left value depends on the layout direction passed to padding.c, while the
                // top from node.o.d() does not; here captured1 holds the placeable, unlike cases 3
                // and 5.
                val leftPx = measureScope.F(padding.c(measureScope.layoutDirection))
                val topPx = measureScope.F(node.o.d())
                j2.c1_2.d(scope, captured1 as j2.d1_2, leftPx, topPx)
                Unit
            }
            7 -> {
                val kotlinTypeRefiner = p1 as KotlinTypeRefiner
                KotlinTypeFactory.a(
                    KotlinTypeFactory.a,
                    captured1 as TypeConstructor,
                    kotlinTypeRefiner,
                    captured2 as List<*>
                )
                null
            }
            8 -> {
                val scope = p1 as j2.c1_2
                val entries = captured1 as ArrayList<*>
                val size = entries.size
                val last = captured2 as h0.q_2?
                var i = 0
                // size is read once before the loop, so entries appended during iteration are not
                // visited.
                while (i < size) {
                    val entry = entries[i] as h0.q_2
                    // Every entry identical (===) to captured2 is skipped in list order and that
                    // item runs once at the end, even if it appears several times or not at all; a
                    // null captured2 just runs every entry once in order.
                    if (entry !== last) {
                        entry.b(scope)
                    }
                    i++
                }
                last?.b(scope)
                // the value is read but not used
                (captured3 as b1.l1_2).value
                Unit
            }
            9 -> {
                val registry = captured1 as k1.i_2
                val key = captured2
                // A repeated key throws before either map changes; otherwise the key leaves
                // registry.a, moves into registry.b with the value, and the branch returns a
                // k1.h_2 built from value, registry, key and 0.
                if (registry.b.containsKey(key)) {
                    throw IllegalArgumentException("Key $key was used multiple times ")
                }
                registry.a.remove(key)
                val value = captured3 as k1.g_2
                registry.b.put(key, value)
                k1.h_2(value, registry, key, 0)
            }
            10 -> {
                val snapshot = p1 as com.google.firebase.firestore.i_2?
                val exists = snapshot?.c != null
                val document = captured1 as com.google.firebase.firestore.g_2
                val docId = captured2 as String
                if (exists) {
                    // For an existing document, o_2.a, the three field names, docId and the number
                    // 2 are passed to d in this order.
                    document.d(
                        com.google.firebase.firestore.o_2.a,
                        "lastUpdate",
                        "createdFrom",
                        docId,
                        "version",
                        2
                    )
                } else {
                    document.c(a0.b3_2.l0(docId))
                }
                Unit
            }
            11 -> {
                val onRouteChanged = captured1 as Function1<Any?, Any?>
                val navStateState = captured2 as b1.l1_2
                val stateBeforeUpdate = captured3 as b1.l1_2
                val currentRoute = p1 as a3.k0_2
                navStateState.value = currentRoute
                // The comparison reads stateBeforeUpdate before it is overwritten two lines later:
                // stored "home" with new "home" makes no call, while stored null with new "home"
                // calls onRouteChanged.
                val routeUnchanged = (stateBeforeUpdate.value as String?) == currentRoute.a.b
                val text = currentRoute.a
                stateBeforeUpdate.value = text.b
                if (!routeUnchanged) {
                    onRouteChanged.invoke(text.b)
                }
                Unit
            }
            12 -> {
                val drawScope = p1 as w1.f_2
                val manager = captured1 as n0.g1_2
                val layoutResult = manager.d()
                if (layoutResult != null) {
                    val canvas = drawScope.i0().j()
                    val selection = (manager.x.value as u2.e1_2).a
                    val composition = (manager.y.value as u2.e1_2).a
                    val highlightColor = manager.w
                    val collapsed = u2.e1_2.b(selection)
                    val textLayout = layoutResult.a
                    val offsetMapping = captured3 as a3.z_2
                    val layoutInput = textLayout.a_7
                    val paint = manager.v
                    // Highlight priority: a non-collapsed selection uses highlightColor, otherwise
                    // a non-collapsed composition uses a tinted style color, otherwise captured2's
                    // range b is drawn with highlightColor if it is not collapsed.
                    if (!collapsed) {
                        paint.o(highlightColor)
                        n0.a2_2.a(canvas, selection, offsetMapping, textLayout, paint)
                    } else if (!u2.e1_2.b(composition)) {
                        val styleColor = layoutInput.b.b()
                        // a style color of 16L falls back to the default color
                        val baseColor = if (styleColor != 16L) styleColor else u1.f0_2.b
                        // The value from u1.f0_2.d(baseColor) is scaled to a fifth before being
                        // combined with baseColor, so 1.0 becomes 0.2.
                        paint.o(u1.f0_2.b(baseColor, u1.f0_2.d(baseColor) * 0.2f))
                        n0.a2_2.a(canvas, composition, offsetMapping, textLayout, paint)
                    } else {
                        val value = captured2 as a3.k0_2
                        if (!u2.e1_2.b(value.b)) {
                            paint.o(highlightColor)
                            n0.a2_2.a(canvas, value.b, offsetMapping, textLayout, paint)
                        }
                    }
                    // Clipping applies only when textLayout.d() is true and layoutInput.f is not
                    // 3.
                    val clip = textLayout.d() && layoutInput.f != 3
                    if (clip) {
                        val layoutSize = textLayout.c
                        // The bounds run from 0L to the width and height unpacked from
                        // layoutSize's high and low 32 bits.
                        val bounds = gw.b_2.n(
                            0L,
                            gw.d_2.n((layoutSize shr 32).toInt(), (layoutSize and 0xFFFFFFFFL).toInt())
                        )
                        // m() runs only when clip is true and is matched by i() in the finally
                        // block, so an exception thrown while drawing still reaches i().
                        canvas.m()
                        u1.z_2.u(canvas, bounds)
                    }
                    val style = layoutInput.b.a
                    // Null decoration, shadow and draw style each fall back to a fixed default, so
                    // the draw calls below never receive null for them.
                    val decoration = style.m ?: f3.y_2.b
                    val foreground = style.a
                    val shadow = style.n ?: u1.y1_2.d
                    val drawStyle = style.p ?: w1.i_2.a
                    try {
                        val brush = foreground.b()
                        val paragraphs = textLayout.b
                        // For foreground equal to f3.c0_2.a, the brush path gets alpha 1f and the
                        // color path gets u1.f0_2.b instead of foreground's own values.
                        if (brush != null) {
                            u2.x_2.h(
                                paragraphs,
                                canvas,
                                brush,
                                if (foreground !== f3.c0_2.a) foreground.alpha else 1f,
                                shadow,
                                decoration,
                                drawStyle
                            )
                        } else {
                            val color = if (foreground !== f3.c0_2.a) foreground.a() else u1.f0_2.b
                            u2.x_2.g(paragraphs, canvas, color, shadow, decoration, drawStyle)
                        }
                    } finally {
                        if (clip) {
                            canvas.i()
                        }
                    }
                }
                Unit
            }
            13 -> {
                val drawer = p1 as n0.r1_2
                val paragraph = captured2 as u2.f_2
                val span = paragraph.a
                val startStyles = (span as u2.v_2).b()
                val startStyle = startStyles?.a
                val flags = (captured3 as n0.i1_2).a
                // Bits 1, 2 and 4 of flags.h() each admit the b, c or d piece of the span's
                // styles, and each present piece is merged through d into the running result; if
                // startStyle is null, combined is just the b piece.
                var combined: u2.s0_2? = if ((flags.h() and 1) != 0) (span as u2.v_2).b()?.b else null
                if (startStyle != null) {
                    combined = startStyle.d(combined)
                }
                var combinedWithSecond: u2.s0_2? = if ((flags.h() and 2) != 0) (span as u2.v_2).b()?.c else null
                if (combined != null) {
                    combinedWithSecond = combined.d(combinedWithSecond)
                }
                // With flags 5, combined is startStyle.d(b), then combined.d(null), then that
                // result merged with d; drawer.a.b is skipped only when every step ends up null.
                var combinedWithThird: u2.s0_2? = if ((flags.h() and 4) != 0) (span as u2.v_2).b()?.d else null
                if (combinedWithSecond != null) {
                    combinedWithThird = combinedWithSecond.d(combinedWithThird)
                }
                if (combinedWithThird != null) {
                    drawer.a.b(combinedWithThird, paragraph.b, paragraph.c)
                }
                Unit
            }
            14 -> {
                val currentRoute = captured2 as m8.n_2
                val navigation = captured1 as l1.w_2
                // The route is added before k1.h_2 is built, so the returned object sees the
                // updated list.
                navigation.add(currentRoute)
                val attestation = captured3 as n8.q_2
                k1.h_2(attestation, currentRoute, navigation, 1)
            }
            15 -> {
                val canvas = (p1 as w1.f_2).i0().j()
                val parentView = captured1 as AndroidViewHolder
                // A GONE view draws nothing; otherwise v is true only around the draw, and when
                // owner j is null only the flag toggles.
                if (parentView.view.visibility != View.GONE) {
                    parentView.v = true
                    val owner = (captured2 as l2.m0_2).j
                    if (owner != null) {
                        val nativeCanvas = u1.e_2.a(canvas)
                        owner.androidViewsHandler
                        (captured3 as AndroidViewHolder).draw(nativeCanvas)
                    }
                    parentView.v = false
                }
                Unit
            }
            16 -> {
                val layoutInput = p1 as s0.u_2
                val textLength = layoutInput.f.a_7.a.b.length
                val builder = captured2 as x.h0_2
                // The range 0 to the full text length covers all of the layout input's text.
                s0.r.n(builder, captured3 as s0.w_2, layoutInput, 0, textLength)
                Unit
            }
            17 -> {
                val currentFocusState = p1 as s1.e0_2
                // Reaching captured1 stops the search with false, reaching the owner's f throws,
                // and any other node lets captured3 decide the Boolean.
                if (currentFocusState == captured1) {
                    false
                } else {
                    if (currentFocusState == (captured2 as s1.p_2).f) {
                        throw IllegalStateException("Focus search landed at the root.")
                    }
                    (captured3 as Function1<Any?, Any?>).invoke(currentFocusState) as Boolean
                }
            }
            18 -> {
                val state = captured3 as b1.l1_2
                val tracker = captured2 as androidx.lifecycle.p_2
                // The observer built from tracker and state is added to the owner's lifecycle, and
                // the branch returns an a0.x0_2 holding the owner and that observer.
                val observer = e.h_2(2, tracker, state)
                val lifecycleOwner = captured1 as androidx.lifecycle.y_2
                lifecycleOwner.lifecycle.a(observer)
                a0.x0_2(14, lifecycleOwner, observer)
            }
            19 -> {
                val tickTimeStamp = (p1 as Number).toLong()
                // the value is read but not used
                x0.a2_2.a
                val start = captured1 as Long?
                val end = captured2 as Long?
                val callback = captured3 as Function2<Any?, Any?, Any?>
                // Both bounds null or both set gives (tick, null); only start set with tick ≥
                // start gives (start, tick), so start 100 and tick 150 give (100, 150); tick 50,
                // or only end set, gives (tick, null).
                if (start == null && end == null || start != null && end != null) {
                    callback.invoke(tickTimeStamp, null)
                } else if (start != null && tickTimeStamp >= start) {
                    callback.invoke(start, tickTimeStamp)
                } else {
                    callback.invoke(tickTimeStamp, null)
                }
                Unit
            }
            20 -> {
                val target = (p1 as Number).toFloat()
                val sheetState = captured2 as x0.y5_2
                val block = x0.s3_2(sheetState, target, null)
                // onDone is attached through invokeOnCompletion, so it runs once the launched job
                // finishes, whether normally, by failure or by cancellation.
                val job = q50.j0_2.t(captured1 as v50.c_2, null, null, block, 3)
                val onDone = captured3 as Function0<*>
                job.invokeOnCompletion(x0.r3_2(sheetState, onDone, 1))
                Unit
            }
            21 -> {
                val current = p1 as x0.c7_2
                val onSecondChange = captured3 as Function1<*, *>
                val density = captured1 as l3.c_2
                val onFirstChange = captured2 as Function1<*, *>
                // captured2 is passed before captured3 to x0.b7_2, reversing the slot order.
                x0.b7_2(current, density, onFirstChange, onSecondChange)
            }
            22 -> {
                val scope = p1 as j2.c1_2
                val lookingAhead = (captured1 as j2.r0_2).A()
                val node = captured2 as y0.j0_2
                // During lookahead the offset comes from node.o.d().c(node.o.h.value), otherwise
                // from node.o.f().
                val offset = if (lookingAhead) {
                    node.o.d().c(node.o.h.value)
                } else {
                    node.o.f()
                }
                val orientation = node.q
                // Horizontal uses the offset as x, Vertical as y, and any other orientation places
                // at (0, 0); roundToInt rounds halves up, so 12.5 becomes 13 and -12.5 becomes
                // -12.
                val offsetX = if (orientation == d0.m1_2.Horizontal) offset else 0f
                val offsetY = if (orientation != d0.m1_2.Vertical) 0f else offset
                j2.c1_2.d(scope, captured3 as j2.d1_2, offsetX.roundToInt(), offsetY.roundToInt())
                Unit
            }
            23 -> {
                val stateList = captured1 as l1.w_2
                val value = captured3 as z.k
                k1.h_2(stateList, captured2, value)
            }
            24 -> {
                val layer = p1 as u1.v1_2
                val apiState = captured1 as a0.l2_2?
                layer.a(if (apiState != null) (apiState.value as Number).toFloat() else 1f)
                val viewScale = captured2 as a0.l2_2?
                layer.f(if (viewScale != null) (viewScale.value as Number).toFloat() else 1f)
                layer.g(if (viewScale != null) (viewScale.value as Number).toFloat() else 1f)
                val origin = captured3 as a0.l2_2?
                layer.l(if (origin != null) (origin.value as u1.k2_2).a else u1.k2_2.b)
                Unit
            }
            else -> {
                val anchorSide = p1 as z.t_2
                val ordinal = anchorSide.ordinal
                var origin: u1.k2_2? = null
                // Ordinal 1 uses captured1 as is, ordinal 0 prefers the start anchor's target and
                // then the end's, ordinal 2 prefers the end and then the start, and any other
                // ordinal throws NoWhenBranchMatchedException.
                when (ordinal) {
                    1 -> origin = captured1 as u1.k2_2?
                    else -> {
                        val startAnchor = captured2 as z.g0_2?
                        val endAnchor = captured3 as z.j0_2?
                        when (ordinal) {
                            0 -> {
                                val startTarget = (startAnchor as z.h0_2).b.d
                                if (startTarget != null) {
                                    origin = u1.k2_2(startTarget.b)
                                } else {
                                    val endTarget = (endAnchor as z.k0_2).c.d
                                    if (endTarget != null) {
                                        origin = u1.k2_2(endTarget.b)
                                    }
                                }
                            }
                            2 -> {
                                val endTarget = (endAnchor as z.k0_2).c.d
                                if (endTarget != null) {
                                    origin = u1.k2_2(endTarget.b)
                                } else {
                                    val startTarget = (startAnchor as z.h0_2).b.d
                                    if (startTarget != null) {
                                        origin = u1.k2_2(startTarget.b)
                                    }
                                }
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                }
                // With no target found, or a null captured1, the result wraps u1.k2_2.b.
                u1.k2_2(origin?.a ?: u1.k2_2.b)
            }
        }
    }
}
